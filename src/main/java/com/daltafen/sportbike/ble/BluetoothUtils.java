package com.daltafen.sportbike.ble;

public class BluetoothUtils {

    /**
     * 字节数组转16进制字符串, bytes separated by a space: {0xFF, 0x0A} gives "FF 0A". Null gives "".
     */
    public static String byteArray2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
