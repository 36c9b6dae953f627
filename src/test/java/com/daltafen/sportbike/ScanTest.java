/*
 * Checks the scan screen, BluetoothConnActivity, and the scan filter in BleService by moving
 * Robolectric's main-looper clock in whole seconds. Robolectric only records a service start, so
 * the tests build BleService themselves from that intent; the screen's scan then runs on this
 * instance. FakeMeter.bluetoothReady must run before the screen is built for the scan path.
 * Without it, the screen requests Bluetooth permissions and starts no service. The filter test
 * feeds advertisements straight into the service's scan callback and compares its device list with
 * the broadcasts it sent.
 */
package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daltafen.sportbike.ble.BLEDevice;
import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.devicemanger.DeviceManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private Application app;

    @Before
    public void reset() {
        // Kept per test for shadowOf lookups of started services and broadcasts.
        app = RuntimeEnvironment.getApplication();
        // Uses item 0 here, unlike the 1 that the dashboard tests use.
        FakeMeter.resetApp(0);
    }

    private static void wait(int seconds) {
        // Runs every main-looper post due within the given seconds while moving the fake clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Job 2: the scan screen starts the service, scans 5 s with a countdown, then opens the device list. */
    @Test
    public void startsServiceScansFiveSecondsThenListsDevices() {
        FakeMeter.bluetoothReady();
        BluetoothConnActivity activity = Robolectric.buildActivity(BluetoothConnActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BleService.class.getName(), started.getComponent().getClassName());

        // Created from the recorded intent; the scanner check below shows that the screen's scan
        // runs on this instance.
        BleService service = Robolectric.buildService(BleService.class, started).create().get();
        TextView count = activity.findViewById(R.id.blue_conn1_count);
        ShadowActivity shadow = shadowOf(activity);
        // Timeline traced: after 1 s the scan is registered and the count shows 5, after 2 s it
        // shows 4, and after 5 s it shows 1 with no list yet. After 6 s it shows 0, the device
        // list is open, the scan callback is removed and the scan-over toast is shown.
        wait(1);
        assertTrue(shadowOf(FakeMeter.adapter().getBluetoothLeScanner()).getScanCallbacks()
                .contains(service.mScanCallback));
        assertEquals("5", count.getText().toString());
        wait(1);
        assertEquals("4", count.getText().toString());
        wait(3);
        assertEquals("1", count.getText().toString());
        assertNull(shadow.getNextStartedActivity());
        wait(1);
        assertEquals("0", count.getText().toString());
        assertEquals(DeviceManagerActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(shadowOf(FakeMeter.adapter().getBluetoothLeScanner()).getScanCallbacks()
                .contains(service.mScanCallback));
        assertEquals(app.getString(R.string.scan_over), ShadowToast.getTextOfLatestToast());
    }

    /** Job 2 rule: a screen left before its start or countdown ends opens no device list; back, it counts 5 s again. */
    @Test
    public void pausedScreenOpensNoDeviceListUntilResumed() {
        FakeMeter.bluetoothReady();
        ActivityController<BluetoothConnActivity> screen = Robolectric.buildActivity(BluetoothConnActivity.class).setup();
        Robolectric.buildService(BleService.class, shadowOf(app).getNextStartedService()).create();
        // Paused before the countdown can finish. 6 s is the whole span the first test needs to
        // open the list, so nothing opening here means the pause stopped it.
        screen.pause();
        wait(6);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        screen.resume();
        wait(2);
        // Paused again mid-countdown, and then another full 6 s is waited out.
        screen.pause();
        wait(6);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        screen.resume();
        // 5 s after the last resume, with no pause following, are enough to open the list.
        wait(5);
        assertEquals(DeviceManagerActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: on Android 12+ without Bluetooth permissions the screen asks for them first. */
    @Test
    public void asksForBluetoothPermissions() {
        // No bluetoothReady call here, so the screen takes the permission path.
        BluetoothConnActivity activity = Robolectric.buildActivity(BluetoothConnActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                request.requestedPermissions);
        // No service start is recorded while the request is pending.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Job 2: the scan filter keeps "SPORT0" + 1/3/4/9 once each, reads the old type from byte 15, broadcasts each. */
    @Test
    public void scanFilterKeepsOnlySportMeters() {
        // Started directly, with no screen involved.
        BleService service = FakeMeter.startService();
        FakeMeter old3 = new FakeMeter("00:00:00:00:00:03", "Old3");
        old3.advertise(service, "SPORT03");
        // The flag follows the last accepted advertisement: true after SPORT03, false after
        // SPORT01.
        assertTrue(service.isOldOrNewDevice);
        FakeMeter new1 = new FakeMeter("00:00:00:00:00:01", "New1");
        new1.advertise(service, "SPORT01");
        assertFalse(service.isOldOrNewDevice);
        new FakeMeter("00:00:00:00:00:04", "Old4").advertise(service, "SPORT04");
        new FakeMeter("00:00:00:00:00:09", "Old9").advertise(service, "SPORT09");
        // A second advertisement from New1 adds no entry and no broadcast.
        new1.advertise(service, "SPORT01");
        // Other SPORT0 digits, other names, a null device name and a record cut short are each
        // left out of the list.
        new FakeMeter("00:00:00:00:00:02", "Two").advertise(service, "SPORT02");
        new FakeMeter("00:00:00:00:00:05", "Five").advertise(service, "SPORT05");
        new FakeMeter("00:00:00:00:00:0A", "Other").advertise(service, "BIKE001");
        new FakeMeter("00:00:00:00:00:0B", null).advertise(service, "SPORT01");
        FakeMeter shortRecord = new FakeMeter("00:00:00:00:00:0C", "Short");
        // The advertisement bytes are cut to 16; the list below shows that such a record is
        // dropped.
        byte[] record = Arrays.copyOf(FakeMeter.advertisement("SPORT01"), 16);
        // Bypasses advertise() to deliver the short record through the same callback, with
        // callback type 1, rssi -50 and timestamp 0.
        service.mScanCallback.onScanResult(1, new ScanResult(shortRecord.device, ScanRecord.parseFromBytes(record), -50, 0));
        // Lets posted work finish before the list and broadcasts are read.
        FakeMeter.idle();

        List<String> listed = new ArrayList<>();
        for (BLEDevice d : service.mScanleBleDeviceList) {
            // Each device is flattened to its name, type flag, old type and advertised string, so
            // one list compare covers all of them.
            listed.add(d.getDevName() + " " + d.isOldOrNewDevice + " " + d.oldDeviceType + " " + d.oldDeviceStr);
        }
        // Entries keep first-seen order, and the type is the digit after SPORT0, which is 1 for
        // the new meter too.
        assertEquals(Arrays.asList("Old3 true 3 SPORT03", "New1 false 1 SPORT01", "Old4 true 4 SPORT04",
                "Old9 true 9 SPORT09"), listed);
        List<String> broadcast = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Only device broadcasts are kept; one arrives per listed device, in the same order as
            // the list.
            if ("ACTION_BLUETOOTH_DEVICE".equals(i.getAction())) {
                broadcast.add(i.getStringExtra("name") + " " + i.getStringExtra("address"));
            }
        }
        assertEquals(Arrays.asList("Old3 00:00:00:00:00:03", "New1 00:00:00:00:00:01", "Old4 00:00:00:00:00:04",
                "Old9 00:00:00:00:00:09"), broadcast);
    }
}
