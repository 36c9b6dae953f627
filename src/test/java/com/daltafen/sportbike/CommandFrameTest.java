package com.daltafen.sportbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.daltafen.sportbike.ble.BleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * Frames BluetoothActivity writes when opened: the start frame and the program jump frames.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandFrameTest {
    FakeMeter meter;

    @Before
    public void setUp() {
        FakeMeter.resetApp(0);
        BleService service = FakeMeter.startService();
        meter = new FakeMeter("00:11:22:33:44:66", "SPORT01");
        meter.advertise(service, "SPORT01");
        service.connect(meter.address, r -> { });
        meter.accept();
    }

    /** The dashboard for a picked program (from 0 fixed, 1 heart, 2 custom), created and resumed. */
    ActivityController<BluetoothActivity> open(int item, int from, int position) {
        MyApplication.item = item;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothActivity.class)
                .putExtra(BluetoothActivity.INTENT_FROM, from)
                .putExtra(BluetoothActivity.INTENT_DATA, position);
        return Robolectric.buildActivity(BluetoothActivity.class, intent).create().start().resume();
    }

    String jumpAfter200ms(int item, int from, int position) {
        open(item, from, position).visible();
        DashboardTest.idleFor(200);
        return DashboardTest.hex(meter.lastWritten());
    }

    /** Job 9: the start frame at once for items 1-4, the jump 200 ms later: fixed +1, heart +13/+18, custom +16/+21. */
    @Test
    public void programJumpFramesFollowKindAndItem() {
        open(1, 0, 2);
        assertEquals("ff ed 04 f0 bc", DashboardTest.hex(meter.lastWritten()));
        DashboardTest.idleFor(200);
        assertEquals("ff fd 01 00 03 00 ec", DashboardTest.hex(meter.lastWritten()));

        assertEquals("ff fd 01 00 0d 0a ec", jumpAfter200ms(1, 1, 0));
        assertEquals("ff fd 02 00 13 11 ec", jumpAfter200ms(2, 1, 1));
        assertEquals("ff fd 03 00 10 0f ec", jumpAfter200ms(3, 2, 0));
        assertEquals("ff fd 04 00 18 18 ec", jumpAfter200ms(4, 2, 3));
    }

    /** Start frame only for items 1-4; a jump without a program position sends nothing. */
    @Test
    public void noStartFrameForItem5AndNoJumpWithoutPosition() {
        MyApplication.item = 5;
        Robolectric.buildActivity(BluetoothActivity.class).setup();
        assertNull(meter.lastWritten());

        assertEquals("ff ed 04 f0 bc", jumpAfter200ms(1, 0, -1));
    }
}
