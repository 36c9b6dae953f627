/*
 * Robolectric tests drive BleService against FakeMeter devices and check the bytes it writes,
 * advancing the main looper's clock to fire its timed writes. A fresh service is started before
 * each test. connectOldMeter advertises, connects and accepts one old meter. The tests cover the
 * old meter's query and verify handshake, polling across a disconnect, service setup when two
 * connects overlap, and the foreground notification and Bluetooth state broadcasts.
 */
package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.daltafen.sportbike.ble.BleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {

    private BleService service;

    @Before
    public void setUp() {
        FakeMeter.resetApp(0);
        service = FakeMeter.startService();
    }

    /** The old meter "Old3" (type 3) listed, connected and accepting. */
    private FakeMeter connectOldMeter() {
        FakeMeter meter = new FakeMeter("00:00:00:00:00:03", "Old3");
        meter.advertise(service, "SPORT03");
        MyApplication.oldDeviceType = 3;
        // The connect callback is empty; these tests read results only from what the meter
        // receives.
        service.connect(meter.address, r -> { });
        meter.accept();
        return meter;
    }

    /** Job 3: an old meter gets the 1 s query frame, the verify request at 2 s, and its challenge answered. */
    @Test
    public void oldMeterQueryAndVerifyHandshake() {
        FakeMeter meter = connectOldMeter();
        // The assertions below count only frames written after this point, so nothing sent during
        // the connect itself is in the list.
        List<String> writes = meter.recordWrites();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("fffd0300ec"), writes);
        // After two seconds there are three writes: the query twice, plus the ffaaec verify
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, writes.size());
        assertEquals(2, Collections.frequency(writes, "fffd0300ec"));
        assertTrue(writes.contains("ffaaec"));

        // No looper idling happens between send and lastWritten, so each challenge must be
        // answered synchronously. The two differing challenges get differing answers.
        meter.send(FakeMeter.bytes("fc 00 00 00 02 ec"));
        assertArrayEquals(FakeMeter.bytes("ff bb 00 12 34 62 ec"), meter.lastWritten());
        meter.send(FakeMeter.bytes("fc 40 00 00 01 ec"));
        assertArrayEquals(FakeMeter.bytes("ff bb 80 12 34 5c ec"), meter.lastWritten());
    }

    /** Job 3 rule: an old meter's query polling stops when it disconnects and runs once a second after it reconnects. */
    @Test
    public void oldMeterPollingStopsOnDisconnect() {
        FakeMeter meter = connectOldMeter();
        List<String> writes = meter.recordWrites();
        meter.disconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds pass with no query frame, which shows the poll timer was cancelled rather
        // than left running.
        assertFalse(writes.contains("fffd0300ec"));

        service.connect(meter.address, r -> { });
        meter.accept();
        // Recording starts fresh after the reconnect. Exactly one query at 1.5 s shows a single
        // timer, not a leftover one from the first connection plus a new one.
        writes = meter.recordWrites();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("fffd0300ec"), writes);
    }

    /** Job 3 rule: a meter's services found after another meter was connected are set up on that meter itself. */
    @Test
    public void servicesSetUpOnTheDiscoveringMeter() {
        FakeMeter first = new FakeMeter("00:00:00:00:00:03", "Old3");
        FakeMeter second = new FakeMeter("00:00:00:00:00:04", "Old4");
        // The service field is set directly, and neither meter is advertised.
        service.isOldOrNewDevice = true;
        service.connect(first.address, r -> { });
        service.connect(second.address, r -> { });
        // Both connects are issued before first accepts, so the service has already moved on to
        // second when first's services come up. The setup frame must still be written to first.
        first.accept();
        assertArrayEquals(FakeMeter.bytes("ff fd 01 0c 03 0d 00 00 00 ec"), first.lastWritten());
    }

    /** Job 15: the service runs in the foreground with its channel; Bluetooth off is switched on, on starts a scan. */
    @Test
    public void foregroundAndBluetoothSwitchedBackOn() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowService shadow = shadowOf(service);
        assertNotNull(shadow.getLastForegroundNotification().getSmallIcon());
        assertFalse(shadow.isForegroundStopped());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("11111"));

        BluetoothAdapter adapter = FakeMeter.adapter();
        // The adapter is disabled before the STATE_OFF broadcast; once the looper runs, the
        // service must have enabled it again.
        adapter.disable();
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        FakeMeter.idle();
        assertTrue(adapter.isEnabled());

        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        FakeMeter.idle();
        // STATE_ON must register the service's own mScanCallback with the LE scanner, which means
        // a scan was started.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().contains(service.mScanCallback));
    }
}
