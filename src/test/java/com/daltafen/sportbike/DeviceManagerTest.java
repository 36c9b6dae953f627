package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.devicemanger.DeviceManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    private BleService service;
    private FakeMeter newMeter;
    private FakeMeter oldMeter;
    private ActivityController<DeviceManagerActivity> screen;
    private DeviceManagerActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        FakeMeter.resetApp(0);
        service = FakeMeter.startService();
        newMeter = new FakeMeter("00:00:00:00:00:01", "New1");
        newMeter.advertise(service, "SPORT01");
        oldMeter = new FakeMeter("00:00:00:00:00:04", "Old4");
        oldMeter.advertise(service, "SPORT04");
        screen = Robolectric.buildActivity(DeviceManagerActivity.class).setup();
        activity = screen.get();
        list = activity.findViewById(R.id.list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private String started() {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent.getComponent().getClassName();
    }

    private View spinner() {
        return activity.findViewById(R.id.mProgressBar);
    }

    /** Job 3: the list shows the scanned meters; a tap on a new meter connects and its reply sets the item. */
    @Test
    public void newMeterTapConnectsAndReplyOpensSetting() {
        assertEquals(2, list.getChildCount());
        assertEquals("New1", ((TextView) list.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        assertEquals("Old4", ((TextView) list.getChildAt(1).findViewById(R.id.device_name)).getText().toString());
        MyApplication.is567Device = true;

        list.getChildAt(0).performClick();
        FakeMeter.idle();
        assertEquals(View.VISIBLE, spinner().getVisibility());
        assertNull(started());
        newMeter.accept();
        assertNull(newMeter.lastWritten());
        newMeter.send(FakeMeter.bytes("fa 02 00 00 00 ec"));

        assertEquals(2, MyApplication.item);
        assertFalse(MyApplication.is567Device);
        assertFalse(MyApplication.isOldOrNewDevice);
        assertEquals("00:00:00:00:00:01", MyApplication.devStr);
        assertEquals(SettingActivity.class.getName(), started());
        assertEquals(View.GONE, spinner().getVisibility());
    }

    /** Job 3 rule: back from the menu, a new tap connects again and waits for the meter's reply to open it again. */
    @Test
    public void tapAfterComingBackWaitsForReplyAgain() {
        list.getChildAt(0).performClick();
        newMeter.accept();
        newMeter.send(FakeMeter.bytes("fa 02 00 00 00 ec"));
        assertEquals(SettingActivity.class.getName(), started());
        screen.pause().stop().restart().start().resume();

        list.getChildAt(0).performClick();
        FakeMeter.idle();
        assertNull(started());
        newMeter.accept();
        newMeter.send(FakeMeter.bytes("fa 03 00 00 00 ec"));
        assertEquals(3, MyApplication.item);
        assertEquals(SettingActivity.class.getName(), started());
    }

    /** Job 3: a reply from an item 5/6/7 meter marks it as a 567 device. */
    @Test
    public void item567MarksDevice() {
        list.getChildAt(0).performClick();
        newMeter.accept();
        newMeter.send(FakeMeter.bytes("fa 06 00 00 00 ec"));
        assertEquals(6, MyApplication.item);
        assertTrue(MyApplication.is567Device);
    }

    /** Job 3: an old meter opens SettingActivity on tap, without waiting for a reply. */
    @Test
    public void oldMeterOpensSettingOnTap() {
        list.getChildAt(1).performClick();
        FakeMeter.idle();
        assertTrue(MyApplication.isOldOrNewDevice);
        assertEquals(4, MyApplication.oldDeviceType);
        assertEquals("SPORT04", MyApplication.oldDeviceStr);
        assertEquals(SettingActivity.class.getName(), started());
    }

    /** Job 3: the tapped meter's kind decides its handshake, not the kind of the meter listed last. */
    @Test
    public void oldMeterTappedAfterNewOneListedGetsHandshake() {
        new FakeMeter("00:00:00:00:00:02", "New2").advertise(service, "SPORT01");
        list.getChildAt(1).performClick();
        oldMeter.accept();
        List<String> writes = oldMeter.recordWrites();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(writes.contains("ffaaec"));
        oldMeter.send(FakeMeter.bytes("fc 12 34 56 78 ec"));
        assertArrayEquals(FakeMeter.bytes("ff bb 6d 4c 3b 26 ec"), oldMeter.lastWritten());
    }

    /** Job 3: with no answer in 10 s the spinner hides and a toast says so. */
    @Test
    public void noAnswerInTenSecondsHidesSpinner() {
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, spinner().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, spinner().getVisibility());
        assertEquals("设备连接中，请耐心等待或者重试", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    /** Job 3: "connect" clears the scanned lists and goes back to scanning. */
    @Test
    public void connectButtonRescans() {
        activity.findViewById(R.id.connection_blue_btn).performClick();
        assertTrue(service.mScanleBleDeviceList.isEmpty());
        assertTrue(service.mScanLeDeviceList.isEmpty());
        assertEquals(BluetoothConnActivity.class.getName(), started());
    }
}
