package com.daltafen.sportbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.daltafen.sportbike.daystep.DayStepActivity;
import com.daltafen.sportbike.daystep.views.DayStepCircleProgress;
import com.daltafen.sportbike.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Jobs 12 and 14: day steps, game and the empty BluetoothConnection2 screen. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /** Job 12: the day-steps circle shows 10 %. */
    @Test
    public void dayStepsCircleAtTenPercent() throws Exception {
        DayStepActivity activity = Robolectric.buildActivity(DayStepActivity.class).setup().get();
        DayStepCircleProgress circle = activity.findViewById(R.id.circle_progress);
        // DayStepCircleProgress has no getter for its progress.
        Field progress = DayStepCircleProgress.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertEquals(10, progress.getInt(circle));
    }

    /** Job 12: the game screen has only Back, which closes it. */
    @Test
    public void gameBackOnly() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.nav_right_item).getVisibility());
        activity.findViewById(R.id.nav_left_item).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Job 14: BluetoothConnection2 starts and shows nothing. */
    @Test
    public void bluetoothConnection2IsEmpty() {
        BluetoothConnection2 activity = Robolectric.buildActivity(BluetoothConnection2.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
    }
}
