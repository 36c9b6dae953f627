package com.daltafen.sportbike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.db.GreenDaoManager;
import com.daltafen.sportbike.db.model.RecordStepBean;
import com.daltafen.sportbike.record.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Job 8: the workout record (BluetoothActivity saves it, RecordActivity shows it). */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Before
    public void reset() {
        FakeMeter.resetApp(1);
    }

    private static String day(int daysBack, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static final String RUNNING_FRAME =
            // item 1, time 0x5a:0x1e (90 min 30 s), cal 0x012c (300 tenths), state 01 (running)
            "fa 01 00 5a 1e 00 00 00 00 00 01 2c 00 00 00 01 00 00"
            + " 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00"
            + " 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00"
            + " 00 00 00 00 00 00 00 00 00 00";

    private FakeMeter meter;

    /** A running frame of the given item with these two speed (or count) bytes. */
    private static byte[] running(int item, String speed) {
        return FakeMeter.bytes(RUNNING_FRAME.replace("fa 01 00 5a 1e 00 00", "fa 0" + item + " 00 5a 1e " + speed));
    }

    /** A connected new meter, the dashboard started, and one running frame received. */
    private ActivityController<BluetoothActivity> dashboardAfterRunningFrame() {
        BleService service = FakeMeter.startService();
        meter = new FakeMeter("00:11:22:33:44:66", "SPORT01");
        meter.advertise(service, "SPORT01");
        service.connect(meter.address, r -> { });
        meter.accept();
        ActivityController<BluetoothActivity> dashboard =
                Robolectric.buildActivity(BluetoothActivity.class).setup();
        meter.send(FakeMeter.bytes(RUNNING_FRAME));
        return dashboard;
    }

    /** Job 8: a running workout frame is saved on stop, and RecordActivity shows today's hours and calories. */
    @Test
    public void runningWorkoutSavedAndShown() {
        dashboardAfterRunningFrame().pause().stop();

        List<RecordStepBean> rows = GreenDaoManager.getRecordStepBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(5430, rows.get(0).time);
        assertEquals(30.0f, rows.get(0).cal, 0.001f);
        assertEquals(day(0, "yyyy/MM/dd"), rows.get(0).dateStr);

        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals("1", record.mTvTime.getText().toString());
        assertEquals("30.0", record.mTvCalories.getText().toString());
        assertEquals(day(0, "yyyy-MM-dd"), ((TextView) record.findViewById(R.id.nav_title)).getText().toString());
    }

    /** Job 8 rule: a dashboard stopped twice (screen off and on) keeps one record of the workout, not two. */
    @Test
    public void secondStopReplacesTheRecord() {
        ActivityController<BluetoothActivity> dashboard = dashboardAfterRunningFrame();
        dashboard.pause().stop().restart().start().resume();
        dashboard.pause().stop();

        assertEquals(1, GreenDaoManager.getRecordStepBeanDao().loadAll().size());
    }

    /** Job 8 rule: the record keeps the fastest sample (items 1, 2, 5) or the highest count (3, 4, 6), not the last frame. */
    @Test
    public void recordKeepsFastestSampleOrHighestCount() {
        ActivityController<BluetoothActivity> dashboard = dashboardAfterRunningFrame();
        meter.send(running(1, "01 2c"));
        meter.send(running(1, "00 64"));
        dashboard.pause().stop();

        MyApplication.item = 3;
        dashboard = Robolectric.buildActivity(BluetoothActivity.class).setup();
        meter.send(running(3, "00 32"));
        meter.send(running(3, "00 64"));
        meter.send(running(3, "00 50"));
        dashboard.pause().stop();

        List<RecordStepBean> rows = GreenDaoManager.getRecordStepBeanDao().loadAll();
        assertEquals(30.0f, rows.get(0).speed, 0.001f);
        assertEquals(100, rows.get(1).count);
    }

    private static void insert(int daysBack, int time, float cal) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        RecordStepBean bean = new RecordStepBean();
        bean.item = 1;
        bean.time = time;
        bean.cal = cal;
        bean.date = c.getTimeInMillis();
        bean.dateStr = new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
        GreenDaoManager.getRecordStepBeanDao().insert(bean);
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 8 rules: the title arrows and a bar tap change the day within the 15-day window. */
    @Test
    public void arrowsAndBarsChangeTheDay() throws Exception {
        insert(3, 7200, 12.5f);
        insert(20, 18000, 40f);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = record.findViewById(R.id.nav_title);
        View chart = record.findViewById(R.id.chartView);
        float left = 2;
        float right = title.getWidth() - 2;

        Field data = chart.getClass().getDeclaredField("data");
        data.setAccessible(true);
        Integer[] bars = new Integer[15];
        Arrays.fill(bars, 0);
        bars[11] = 7200;
        assertEquals(Arrays.asList(bars), data.get(chart));

        for (int i = 0; i < 3; i++) {
            tap(title, left, 10);
        }
        assertEquals(day(3, "yyyy-MM-dd"), title.getText().toString());
        assertEquals("2", record.mTvTime.getText().toString());
        assertEquals("12.5", record.mTvCalories.getText().toString());
        tap(title, right, 10);
        assertEquals(day(2, "yyyy-MM-dd"), title.getText().toString());
        assertEquals("0", record.mTvTime.getText().toString());
        tap(title, right, 10);
        tap(title, right, 10);
        tap(title, right, 10);
        assertEquals(day(0, "yyyy-MM-dd"), title.getText().toString());
        assertEquals("no data!", ShadowToast.getTextOfLatestToast());

        // Robolectric does not draw the window; the chart keeps its bar areas only once drawn.
        chart.draw(new Canvas());
        // bar 1 spans x 202..232 (70 px gutter + 10 + 122 per slot), y 0..axis+15
        tap(chart, 215, 100);
        assertEquals(day(13, "yyyy-MM-dd"), title.getText().toString());
        tap(title, left, 10);
        assertEquals(day(14, "yyyy-MM-dd"), title.getText().toString());
        ShadowToast.reset();
        tap(title, left, 10);
        assertEquals(day(14, "yyyy-MM-dd"), title.getText().toString());
        assertEquals("no data!", ShadowToast.getTextOfLatestToast());
    }

    /** Job 8 rule: the value labels follow the bars' scale, from the top (1.5 x the longest day) down to 0 at the axis. */
    @Test
    public void chartLabelsFollowBarScale() {
        insert(0, 7200, 12.5f);
        View chart = Robolectric.buildActivity(RecordActivity.class).setup().get().findViewById(R.id.chartView);
        List<String> labels = new ArrayList<>();
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (x == 0) labels.add(text);
            }
        });
        assertEquals(Arrays.asList("10800.0", "7200.0", "3600.0", "0.0"), labels);
    }
}
