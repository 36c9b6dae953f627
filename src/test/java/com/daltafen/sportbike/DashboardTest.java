package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.bluetooth.MatrixView;
import com.daltafen.sportbike.entity.PersonInfo;
import com.daltafen.sportbike.util.AppDataUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The workout dashboard (BluetoothActivity) fed by a connected meter: jobs 5, 6 and 7.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** Item 1, program 5 (P-5), stopped; 12:34, speed 300, dist 600, pulse 120, cal 300, rpm 80,
     * target 140; odo 12, level 7, age 30, watt 100. */
    static final String NEW_FRAME =
            "fa 01 05 0c 22 01 2c 02 58 78 01 2c 00 50 8c 00 00 00"
            + " 00 00 00 0c 07 00 00 00 00 00 1e 00 64 00 00 00 00 00"
            + " 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00"
            + " 00 00 00 00 00 00 00 00 00 00";

    BleService service;
    FakeMeter meter;
    Activity activity;

    @Before
    public void setUp() {
        FakeMeter.resetApp(1);
        profile(true);
        resetClickDebounce();
    }

    /**
     * ButterKnife's click debounce is a static flag re-enabled by a posted runnable, which a test
     * that ends right after a click leaves unrun: set it back.
     */
    static void resetClickDebounce() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap as the click listener gets it, then the main looper runs (re-enabling the debounce). */
    static void click(View view) {
        view.performClick();
        FakeMeter.idle();
    }

    static void profile(boolean metric) {
        PersonInfo info = new PersonInfo();
        info.setMetric(metric);
        AppDataUtils.synPersonInfoData(info, RuntimeEnvironment.getApplication());
    }

    /** A meter of the given kind advertised and connected, then the dashboard opened. */
    void open(String kind) {
        service = FakeMeter.startService();
        meter = new FakeMeter("00:11:22:33:44:55", "SPORT0" + kind);
        meter.advertise(service, "SPORT0" + kind);
        service.connect(meter.address, r -> { });
        meter.accept();
        activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(out.length() == 0 ? "" : " ").append(String.format("%02x", b & 0xFF));
        }
        return out.toString();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** Job 5: a new meter's frame fills tiles, program, level and matrix; keys write their frames. */
    @Test
    public void newMeterFrameFillsDashboardAndKeysWriteFrames() throws Exception {
        open("1");
        assertEquals("ff ed 04 f0 bc", hex(meter.lastWritten()));

        meter.send(FakeMeter.bytes(NEW_FRAME));
        idleFor(600);

        assertEquals("TIME", text(R.id.left_item1_label));
        assertEquals("12:34 ", text(R.id.left_item1_tv));
        assertEquals("DIST(KM)", text(R.id.left_item2_label));
        assertEquals("6.00 ", text(R.id.left_item2_tv));
        assertEquals("30.0 ", text(R.id.left_item3_tv));
        assertEquals("100 ", text(R.id.left_item4_tv));
        assertEquals("140 ", text(R.id.left_item5_tv));
        assertEquals("SPEED(KM)", text(R.id.right_item1_label));
        assertEquals("30.0 ", text(R.id.right_item1_tv));
        assertEquals("12.0", text(R.id.right_item2_tv));
        assertEquals("80", text(R.id.right_item3_tv));
        assertEquals("AGE", text(R.id.right_item4_label));
        assertEquals("30", text(R.id.right_item4_tv));
        assertEquals("120", text(R.id.right_item5_tv));
        assertEquals("P-5", text(R.id.tv_program_index));
        assertEquals("7", text(R.id.tv_level));
        Field positions = MatrixView.class.getDeclaredField("positions");
        positions.setAccessible(true);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 7, 6, 5},
                (int[]) positions.get(activity.findViewById(R.id.matrix_view)));

        click(activity.findViewById(R.id.bt_start));
        assertEquals("ff fd 01 03 00 00 ec", hex(meter.lastWritten()));

        View up = activity.findViewById(R.id.bt_up);
        touch(up, MotionEvent.ACTION_DOWN);
        touch(up, MotionEvent.ACTION_UP);
        idleFor(500);
        assertEquals("ff fd 01 06 00 03 ec", hex(meter.lastWritten()));

        View down = activity.findViewById(R.id.bt_down);
        touch(down, MotionEvent.ACTION_DOWN);
        idleFor(500);
        assertEquals("ff fd 01 09 00 06 ec", hex(meter.lastWritten()));
        touch(down, MotionEvent.ACTION_UP);
        assertEquals("ff fd 01 0a 00 07 ec", hex(meter.lastWritten()));
    }

    /** Job 6: old meter frames fill the six tiles, ODO for type -3 and COUNT for -9 (metric). */
    @Test
    public void oldMeterFramesFillTiles() {
        MyApplication.isOldOrNewDevice = true;
        MyApplication.item = 0;
        open("3");

        meter.send(FakeMeter.bytes("fc 00 03 00 1e 00 a0 01 2c 48 00 64 00 28 00 01 00 ec"));
        assertEquals("TIME", text(R.id.left_item1_label));
        assertEquals("00:30 ", text(R.id.left_item1_tv));
        assertEquals("DIST(KM)", text(R.id.left_item2_label));
        assertEquals("3.00 ", text(R.id.left_item2_tv));
        assertEquals("CAL", text(R.id.left_item3_label));
        assertEquals("10.0 ", text(R.id.left_item3_tv));
        assertEquals("SPEED(KM)", text(R.id.right_item1_label));
        assertEquals("16.0 ", text(R.id.right_item1_tv));
        assertEquals("ODO", text(R.id.right_item2_label));
        assertEquals("3.0 ", text(R.id.right_item2_tv));
        assertEquals("PULSE", text(R.id.right_item3_label));
        assertEquals("72 ", text(R.id.right_item3_tv));

        meter.send(FakeMeter.bytes("fc 00 09 00 1f 00 a0 01 2c 00 00 64 00 28 00 01 00 ec"));
        assertEquals("00:31 ", text(R.id.left_item1_tv));
        assertEquals("COUNT", text(R.id.right_item1_label));
        assertEquals("160 ", text(R.id.right_item1_tv));
        assertEquals("RPM", text(R.id.right_item2_label));
        assertEquals("40 ", text(R.id.right_item2_tv));
        assertEquals("P ", text(R.id.right_item3_tv));
    }

    /** Job 6, units: an imperial profile shows miles and divides speed, distance and ODO by 1.6. */
    @Test
    public void oldMeterImperialDividesByOnePointSix() {
        profile(false);
        MyApplication.isOldOrNewDevice = true;
        MyApplication.item = 0;
        open("4");

        meter.send(FakeMeter.bytes("fc 00 04 00 1e 00 a0 01 40 48 00 64 00 28 00 01 00 ec"));
        assertEquals("DIST(MILE)", text(R.id.left_item2_label));
        assertEquals("2.00 ", text(R.id.left_item2_tv));
        assertEquals("SPEED(MILE)", text(R.id.right_item1_label));
        assertEquals("10.0 ", text(R.id.right_item1_tv));
        assertEquals("ODO", text(R.id.right_item2_label));
        assertEquals("2.0 ", text(R.id.right_item2_tv));
        assertEquals("10.0 ", text(R.id.left_item3_tv));
    }

    /** Job 7: item 5 frames fill the tiles and level; MODE, RESET and SET write their key frames. */
    @Test
    public void item5FramesFillTilesAndButtonsWriteFrames() {
        MyApplication.item = 5;
        MyApplication.is567Device = true;
        open("1");

        meter.send(FakeMeter.bytes("fa 05 00 00 2d 00 c8 01 f4 5a 00 64 00 3c 00 0f 00 32 19 82 01"));
        assertEquals("TIME", text(R.id.item1_ll));
        assertEquals("00:45 ", text(R.id.item1_tv));
        assertEquals("DIST(KM)", text(R.id.item2_ll));
        assertEquals("5.00 ", text(R.id.item2_tv));
        assertEquals("10.0 ", text(R.id.item3_tv));
        assertEquals("TARGET HR", text(R.id.item4_ll));
        assertEquals("130 ", text(R.id.item4_tv));
        assertEquals("SPEED(KM)", text(R.id.item5_ll));
        assertEquals("20.0 ", text(R.id.item5_tv));
        assertEquals("ODO", text(R.id.item6_ll));
        assertEquals("15.0 ", text(R.id.item6_tv));
        assertEquals("PULSE", text(R.id.item7_ll));
        assertEquals("90 ", text(R.id.item7_tv));
        assertEquals("25%", text(R.id.tv_level));

        click(activity.findViewById(R.id.bt_mode));
        assertEquals("ff fd 05 02 00 03 ec", hex(meter.lastWritten()));
        click(activity.findViewById(R.id.bt_reset));
        assertEquals("ff fd 05 01 00 02 ec", hex(meter.lastWritten()));
        click(activity.findViewById(R.id.bt_set));
        assertEquals("ff fd 05 03 00 04 ec", hex(meter.lastWritten()));
    }

    /** Job 7, item 7: its shorter frame fills time, count, cal, rpm, target and pulse. */
    @Test
    public void item7FrameFillsItsTiles() {
        MyApplication.item = 7;
        MyApplication.is567Device = true;
        open("1");

        meter.send(FakeMeter.bytes("fa 07 00 01 05 00 96 00 00 00 00 32 00 46 78 00"));
        assertEquals("01:05 ", text(R.id.item1_tv));
        assertEquals("COUNT", text(R.id.item2_ll));
        assertEquals("150 ", text(R.id.item2_tv));
        assertEquals("5.0 ", text(R.id.item3_tv));
        assertEquals("RPM", text(R.id.item5_ll));
        assertEquals("70 ", text(R.id.item5_tv));
        assertEquals("TARGET HR", text(R.id.item6_ll));
        assertEquals("120 ", text(R.id.item6_tv));
        assertEquals("P ", text(R.id.item7_tv));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mLevelView).getVisibility());
    }
}
