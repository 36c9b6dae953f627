package com.daltafen.sportbike.ble;

/**
 * Implemented by BleService; nothing is read from it yet.
 */
public interface Constants {
}
