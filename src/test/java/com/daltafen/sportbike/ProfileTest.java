package com.daltafen.sportbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.daltafen.sportbike.entity.PersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the profile form (PersonInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** One row of the wheel at mdpi: 18sp text * 2.2 = 39.6, rounded to 40 px. */
    private static final int ROW = 40;

    private static PersonInfoActivity start(Intent intent) {
        return Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a field, returns the picker's wheel. */
    private static WheelView openPicker(Activity a, int field) {
        a.findViewById(field).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.wheelview);
    }

    /** Drags the wheel by rows (positive: later entries), slowly so it does not fling. */
    private static void drag(View wheel, int rows) {
        float y0 = 400;
        float y1 = y0 - rows * ROW;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, y1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_MOVE, 100, y1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 100, y1, 0));
        FakeMeter.idle();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confim).performClick();
        FakeMeter.idle();
    }

    /** Job 1: name, sex, unit and a picked age are saved by Register, which opens the menu; a new form shows them. */
    @Test
    public void registerSavesProfileAndOpensMenu() {
        PersonInfoActivity activity = start(new Intent());
        ((EditText) activity.findViewById(R.id.nameText)).setText("Ann");
        activity.findViewById(R.id.button3).performClick();
        activity.findViewById(R.id.button4).performClick();
        WheelView wheel = openPicker(activity, R.id.ageText);
        drag(wheel, 5);
        assertEquals(35, wheel.getCurrentItem());
        confirm();
        assertEquals("35", text(activity, R.id.ageText));

        activity.findViewById(R.id.registerButton).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        PersonInfo saved = MyApplication.getPersonInfo();
        assertEquals("Ann", saved.getNickName());
        assertFalse(saved.isMan());
        assertTrue(saved.isMetric());
        assertTrue(saved.isInit());
        assertEquals(35, saved.getAge());
        assertEquals(170f, saved.getMetricHeight(), 0.001f);
        assertEquals(60f, saved.getMetricWeight(), 0.001f);

        PersonInfoActivity again = start(new Intent());
        assertEquals("Ann", text(again, R.id.nameText));
        assertEquals("35", text(again, R.id.ageText));
        assertEquals("170cm", text(again, R.id.heightText));
        assertEquals("60kg", text(again, R.id.weightText));
    }

    /** Job 1: an age of 0 (entry 0 of the wheel) shows the age toast and saves nothing. */
    @Test
    public void zeroAgeShowsToast() {
        PersonInfoActivity activity = start(new Intent());
        WheelView wheel = openPicker(activity, R.id.ageText);
        drag(wheel, -60);
        assertEquals(0, wheel.getCurrentItem());
        confirm();

        activity.findViewById(R.id.registerButton).performClick();

        assertEquals(activity.getString(R.string.reg_age_plocher), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(MyApplication.getPersonInfo().isInit());
    }

    /** Job 1: Skip opens the scan screen. */
    @Test
    public void skipOpensScan() {
        PersonInfoActivity activity = start(new Intent());
        activity.findViewById(R.id.skipButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothConnActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Job 1: opened from the menu the nav bar shows and Back finishes; on first start it is gone. */
    @Test
    public void navBarOnlyFromMenu() {
        PersonInfoActivity first = start(new Intent());
        assertEquals(View.GONE, first.findViewById(R.id.nav_bar).getVisibility());

        Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra("isSettingPush", true);
        PersonInfoActivity pushed = start(fromMenu);
        assertEquals(View.VISIBLE, pushed.findViewById(R.id.nav_bar).getVisibility());
        pushed.findViewById(R.id.nav_left_item).performClick();
        assertTrue(pushed.isFinishing());
    }

    /** Job 1 rules: pickers open on the stored value; Confirm converts to the other unit; switching units redraws. */
    @Test
    public void pickerPositionsAndUnitConversions() {
        PersonInfoActivity activity = start(new Intent());
        assertEquals(30, openPicker(activity, R.id.ageText).getCurrentItem());
        confirm();

        activity.findViewById(R.id.button4).performClick();
        assertEquals("170cm", text(activity, R.id.heightText));
        assertEquals("60kg", text(activity, R.id.weightText));
        WheelView height = openPicker(activity, R.id.heightText);
        assertEquals(80, height.getCurrentItem());
        drag(height, 10);
        confirm();
        assertEquals("180cm", text(activity, R.id.heightText));

        activity.findViewById(R.id.button5).performClick();
        assertEquals("71in", text(activity, R.id.heightText));
        assertEquals("132lb", text(activity, R.id.weightText));
        WheelView weight = openPicker(activity, R.id.weightText);
        assertEquals(82, weight.getCurrentItem());
        confirm();
        activity.findViewById(R.id.button4).performClick();
        assertEquals("180cm", text(activity, R.id.heightText));
        assertEquals("60kg", text(activity, R.id.weightText));
        activity.findViewById(R.id.button5).performClick();

        activity.findViewById(R.id.registerButton).performClick();
        PersonInfo saved = MyApplication.getPersonInfo();
        assertFalse(saved.isMetric());
        assertEquals(180f, saved.getMetricHeight(), 0.001f);
        assertEquals(70.87f, saved.getBritishHeight(), 0.01f);
        assertEquals(132f, saved.getBritishWeight(), 0.001f);
        assertEquals(59.87f, saved.getMetricWeight(), 0.01f);
    }
}
