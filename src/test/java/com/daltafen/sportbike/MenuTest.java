package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.daystep.DayStepActivity;
import com.daltafen.sportbike.game.GameActivity;
import com.daltafen.sportbike.record.RecordActivity;
import com.daltafen.sportbike.root.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the menu (SettingActivity). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void reset() {
        FakeMeter.resetApp(0);
    }

    private static Intent tap(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Job 4: every menu entry opens its screen; the profile entry says it comes from the menu. */
    @Test
    public void entriesOpenTheirScreens() {
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.chengshi_btn).getVisibility());

        Intent profile = tap(menu, R.id.seting_btn);
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("isSettingPush", false));
        assertEquals(BluetoothActivity.class.getName(), tap(menu, R.id.start_btn).getComponent().getClassName());
        assertEquals(GameActivity.class.getName(), tap(menu, R.id.game_btn).getComponent().getClassName());
        assertEquals(RootActivity.class.getName(), tap(menu, R.id.chengshi_btn).getComponent().getClassName());
        assertEquals(DayStepActivity.class.getName(), tap(menu, R.id.jibu_btn).getComponent().getClassName());
        assertEquals(RecordActivity.class.getName(), tap(menu, R.id.jilu_btn).getComponent().getClassName());
        assertEquals(BluetoothConnActivity.class.getName(), tap(menu, R.id.btnRecon).getComponent().getClassName());
    }

    /** Job 4: city mode is hidden for old meters. */
    @Test
    public void cityModeHiddenForOldMeter() {
        MyApplication.isOldOrNewDevice = true;
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, menu.findViewById(R.id.chengshi_btn).getVisibility());
    }

    /** Job 4: Start writes the start frame to a connected meter. */
    @Test
    public void startWritesStartFrame() {
        BleService service = FakeMeter.startService();
        FakeMeter meter = new FakeMeter("00:11:22:33:44:55", "SPORT01");
        meter.advertise(service, "SPORT01");
        service.connect(meter.address, r -> { });
        meter.accept();
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();

        menu.findViewById(R.id.start_btn).performClick();

        assertArrayEquals(FakeMeter.bytes("ff ed 04 f0 bc bc bc bc"), meter.lastWritten());
    }
}
