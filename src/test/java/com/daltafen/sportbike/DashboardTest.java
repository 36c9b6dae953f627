package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.bluetooth.BluetoothFragmentOne11;
import com.daltafen.sportbike.bluetooth.MatrixView;
import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.entity.PersonInfo;
import com.daltafen.sportbike.util.AppDataUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** NEW_FRAME with byte 15 (bit 0 running, F_MODE above it) and byte 61 (the f flags) set. */
    static byte[] newFrame(int state, int flags) {
        byte[] frame = FakeMeter.bytes(NEW_FRAME);
        frame[15] = (byte) state;
        frame[61] = (byte) flags;
        return frame;
    }

    /** Whether the fragment's 500 ms matrix ticker is posted on its handler. */
    static boolean ticking(Fragment fragment) throws ReflectiveOperationException {
        Field handler = fragment.getClass().getDeclaredField("handler");
        Field runnable = fragment.getClass().getDeclaredField("mRunnable");
        handler.setAccessible(true);
        runnable.setAccessible(true);
        return ((Handler) handler.get(fragment)).hasCallbacks((Runnable) runnable.get(fragment));
    }

    /** The ticker stops when the fragment's view is destroyed and runs again with its next view. */
    static void assertTickerFollowsView(FragmentManager manager, Fragment fragment) throws Exception {
        assertTrue(ticking(fragment));
        manager.beginTransaction().detach(fragment).commitNow();
        assertFalse(ticking(fragment));
        manager.beginTransaction().attach(fragment).commitNow();
        assertTrue(ticking(fragment));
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

    /**
     * Job 5, later packets undo earlier ones: the E1 prompt (flag bit 4) ends once the flag is
     * clear, and F_MODE 0 blinks the program box again after another mode stopped its blink.
     */
    @Test
    public void newMeterPacketsEndE1AndRestartProgramBlink() {
        open("1");
        View program = activity.findViewById(R.id.ll_program);

        meter.send(newFrame(0, 0x10));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_middle).getVisibility());
        meter.send(newFrame(0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_middle).getVisibility());
        assertNotNull(program.getAnimation());

        meter.send(newFrame(5 << 1, 0));
        assertNull(program.getAnimation());
        meter.send(newFrame(0, 0));
        assertNotNull(program.getAnimation());
    }

    /**
     * Job 5, item 1 dashboards: the matrix ticker stops with the fragment's view and starts with
     * the next, in BluetoothFragmentOne and in BluetoothFragmentOne11, whose item 4 fat test
     * (program 16) shows the sex icon in place of the level.
     */
    @Test
    public void matrixTickersFollowTheirViews() throws Exception {
        open("1");
        FragmentManager manager = ((AppCompatActivity) activity).getSupportFragmentManager();
        assertTickerFollowsView(manager, manager.findFragmentById(R.id.frameLayout));

        AppCompatActivity host = Robolectric.buildActivity(BluetoothConnection2.class).setup().get();
        BluetoothFragmentOne11 one11 = new BluetoothFragmentOne11();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, one11).commitNow();
        BleResponseModel model = new BleResponseModel();
        model.setValueWithString(("fa 04 10" + NEW_FRAME.substring(8)).replace(" ", ""));
        one11.onBleReceive(model);
        assertEquals(View.VISIBLE, host.findViewById(R.id.mIconSex).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_level).getVisibility());
        assertTickerFollowsView(host.getSupportFragmentManager(), one11);
    }

    /**
     * Job 5, the LED matrix: a custom grid smaller than the matrix lights only its own cells, not
     * the levels set before it; while playing, draws in a row leave one repaint pending, not one
     * each.
     */
    @Test
    public void matrixLightsOnlyTheCustomGridAndKeepsOneRepaint() {
        Activity host = Robolectric.buildActivity(BluetoothConnection2.class).setup().get();
        int[] repaints = {0};
        MatrixView matrix = new MatrixView(host) {
            @Override
            public void invalidate() {
                repaints[0]++;
                super.invalidate();
            }
        };
        host.setContentView(matrix);
        List<Integer> cells = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                cells.add(paint.getColor());
            }
        };

        matrix.setPositions(new int[]{8, 8, 8, 8, 8, 8, 8, 8, 8, 8});
        matrix.setPositionsCustom(new int[][]{{1, 1, 1, 1, 1, 1, 1, 1}});
        matrix.playState(true);
        matrix.draw(canvas);
        matrix.draw(canvas);
        assertEquals(160, cells.size());
        assertEquals(16, Collections.frequency(cells, host.getColor(R.color.matrixColor)));

        repaints[0] = 0;
        idleFor(500);
        assertEquals(1, repaints[0]);
    }

    /**
     * Job 6: old meter frames fill the six tiles, ODO for type -3 and COUNT for -9 (metric), and
     * show no toast.
     */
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
        assertEquals(0, ShadowToast.shownToastCount());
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
