/*
 * Connects through the BleService singleton to the device named by the "devStr" intent extra, then
 * shows connection broadcasts and sends seven-byte command frames from button clicks. bleReceiver
 * turns each received byte array into hex and appends it to the on-screen log kept in contentStr.
 * doClick maps view ids to command bytes for sendVelocity, or clears that log. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.daltafen.sportbike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.ble.BluetoothUtils;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    private TextView bluetoothTV;
    private TextView receiveDataTV;
    /**
     * Hex text of every frame received since start or the last clear; null means empty, so the
     * first frame replaces it rather than being appended.
     */
    private String contentStr;
    private BleService mBleService;
    /**
     * Dispatches on the action string; an action handled here is only delivered if
     * makeIntentFilter also adds it. ACTION_BLUETOOTH_DEVICE is accepted but changes nothing.
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("ACTION_BLUETOOTH_DEVICE")){
                //Bluetooth Devices: nothing to do
            } else if(intent.getAction().equals("ACTION_GATT_CONNECTED")){
                // connected
                Log.e(TAG , "主页的 ～～～onReceive: 连接成功");
                Toast.makeText(getApplicationContext() , R.string.device_connected,
                        Toast.LENGTH_SHORT).show();
                bluetoothTV.setText(R.string.device_connected);
            } else if (intent.getAction().equals("ACTION_GATT_DISCONNECTED")) {
                // 断开
                Log.e(TAG , "主页的 ～～～onReceive: 失去连接");
                Toast.makeText(getApplicationContext() , R.string.device_disconnected,
                        Toast.LENGTH_SHORT).show();
                bluetoothTV.setText(R.string.device_disconnected);
            } else if (intent.getAction().equals("ACTION_SCAN_FINISHED")) {
                // 扫描结束
                Log.e(TAG , "主页的 ～～～onReceive: 扫描结束");
                Toast.makeText(getApplicationContext() , R.string.scan_over,
                        Toast.LENGTH_SHORT).show();
            } else if (intent.getAction().equals("ACTION_MANAGE_COMMAND")) {
                // 命令(指令 )
                if (intent.hasExtra("data")) {
                    // Bytes become two lowercase hex digits each, e.g. {0x01, 0xA2} gives "01a2".
                    String data = bytesToHexString(
                                intent.getByteArrayExtra("data"));
                    // 处理返回信息
                    Log.e(TAG , "主页的 ～～～sz~~onReceive: data" + data);
                    // Frames are joined with no separator: after "01a2", a frame {0x03} makes the
                    // view show "01a203".
                    contentStr = contentStr == null ? data : contentStr + data;
                    receiveDataTV.setText(contentStr);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Intent intent = getIntent();
        mBleService = BleService.getInstance();
        // The connect callback ignores its status, so this screen learns of connection changes
        // only through bleReceiver.
        String devStr = intent.getStringExtra("devStr");
        // 连接蓝牙
        mBleService.connect(devStr, blueToothStatus -> {
        });

        mBleService.getConnectDevices();

        // onReceive runs on the main thread after onCreate returns, so both TextViews below are
        // assigned before any broadcast uses them.
        registerReceiver(bleReceiver, makeIntentFilter());

        bluetoothTV = findViewById(R.id.bluetoothTV);
        receiveDataTV = findViewById(R.id.receiveDataTV);
    }


    private static IntentFilter makeIntentFilter() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BLUETOOTH_DEVICE");
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_SCAN_FINISHED");
        intentFilter.addAction("ACTION_MANAGE_COMMAND");
        return intentFilter;
    }

    /**
     * Returns null for a null or empty array. Masking with 0xFF turns -1 into 255, so it prints
     * "ff" and not "ffffffff". Values under 16 get a leading 0, e.g. 10 gives "0a".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    /**
     * Each button id sends one fixed command byte; clearDataButton resets contentStr to null so
     * the next frame starts a new log.
     */
    public void doClick(View view) {
        switch (view.getId()){
            case R.id.ENTER:
                sendVelocity(4);
                break;
            case R.id.RECOVERY:
                sendVelocity(5);
                break;
            case R.id.STSTOP:
                sendVelocity(3);
                break;
            case R.id.UP:
                sendVelocity(6);
                break;
            case R.id.bodyFat:
                sendVelocity(2);
                break;
                case R.id.down:
                sendVelocity(1);
                break;
                case R.id.clearDataButton:
                contentStr = null;
                receiveDataTV.setText("");
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate so no broadcast reaches the destroyed activity.
        unregisterReceiver(bleReceiver);
        super.onDestroy();
    }

    /**
     * Writes the frame only when mScanLeDeviceList is non-empty; otherwise it is logged and
     * dropped.
     */
    private void sendVelocity(int id){
        // frame: header ff fd, length, command, 00, checksum, end ec
        byte[] cmd = new byte[7];
        cmd[0] =(byte)0xff;
        cmd[1] =(byte)0xfd;
        cmd[2]=01;//长度
        cmd[3]=(byte)id;
        cmd[4]=00;
        // Low byte of the sum of bytes 0 to 4. Signed bytes give the same low byte: for id 4, -1 +
        // -3 + 1 + 4 + 0 = 1, and 0xff+0xfd+0x01+0x04 = 0x201, so cmd[5] is 0x01.
        cmd[5] = (byte) ((cmd[0] + cmd[1] + cmd[2] + cmd[3] + cmd[4]) & 0xff);
        cmd[6] =(byte)0xec;
        Log.e(TAG , "cmdStr~~~~~~~~~~" + BluetoothUtils.byteArray2HexStr(cmd));

        if (mBleService.mScanLeDeviceList.size() > 0){
            mBleService.writeCharacteristic("0000fff0-0000-1000-8000-00805f9b34fb",
                    "0000fff5-0000-1000-8000-00805f9b34fb", cmd);
        } else {
            Log.e(TAG , "onTouch: 未连接");
        }

    }
}
