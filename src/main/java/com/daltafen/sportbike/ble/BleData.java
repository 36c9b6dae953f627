/*
 * Plain holder for one payload: a length byte, the data bytes and a message byte.
 */
package com.daltafen.sportbike.ble;

public class BleData {
    public byte length;
    public byte[]  mData;
    public byte message;
}
