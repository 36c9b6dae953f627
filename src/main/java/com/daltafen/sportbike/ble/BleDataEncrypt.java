/*
 * Plain holder for an encoded payload: its length, its values as shorts and a random value.
 */
package com.daltafen.sportbike.ble;

public class BleDataEncrypt {
    public int length;
    public short[] mEncryptData;
    public int  random;
}
