/*
 * Holds one scanned Bluetooth LE peripheral: its name, its address, the platform BluetoothDevice
 * handle, raw broadcast text, a database id and flags for older device variants. The name, address
 * and handle come in through the constructor, and everything except the handle can be changed
 * later through setters. Two instances count as the same device whenever their addresses match.
 */
package com.daltafen.sportbike.ble;

import android.bluetooth.BluetoothDevice;

public class BLEDevice {

    private String devName;
    private String devAddress;
    private String broadcastDataString;
    private int deviceType;
    private long id;

    private BluetoothDevice mBleDevice;
    public boolean isOldOrNewDevice;
    public String oldDeviceStr;
    public int oldDeviceType;

    /**
     * Package-private type codes, kept next to the deviceType field.
     */
    int UnKownType=0;
    int MusicBulb=1;

    public BLEDevice(String devName, String devAddress,BluetoothDevice bluetoothDevice){
        super();
        this.devName = devName;
        this.devAddress = devAddress;
        mBleDevice=bluetoothDevice;
    }

    public BluetoothDevice getmBleDevice() {
        return mBleDevice;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevAddress(String devAddress) {
        this.devAddress = devAddress;
    }

    public void setBroadcastDataString(String broadcastDataString) {
        this.broadcastDataString = broadcastDataString;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevAddress() {
        return devAddress;
    }

    public String getBroadcastDataString() {
        return broadcastDataString;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        BLEDevice bleDevice = (BLEDevice) o;
        return devAddress.equals(bleDevice.devAddress);
    }

    @Override
    public int hashCode() {
        return devAddress.hashCode();
    }
}
