package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daltafen.sportbike.ble.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Job 13: the console connects to devStr, shows frames as hex, its keys write command frames, Clear empties. */
    @Test
    public void consoleConnectsShowsFramesAndSendsKeys() {
        BleService service = FakeMeter.startService();
        FakeMeter meter = new FakeMeter("00:00:00:00:00:01", "New1");
        Intent intent = new Intent().putExtra("devStr", meter.address);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(1, shadowOf(meter.device).getBluetoothGatts().size());
        meter.accept();
        assertEquals(activity.getString(R.string.device_connected),
                ((TextView) activity.findViewById(R.id.bluetoothTV)).getText().toString());

        TextView received = activity.findViewById(R.id.receiveDataTV);
        meter.send(FakeMeter.bytes("FA 02 0B"));
        meter.send(FakeMeter.bytes("00 EC"));
        assertEquals("fa020b00ec", received.getText().toString());

        int[] keys = {R.id.ENTER, R.id.RECOVERY, R.id.STSTOP, R.id.UP, R.id.bodyFat, R.id.down};
        String[] frames = {"ff fd 01 04 00 01 ec", "ff fd 01 05 00 02 ec", "ff fd 01 03 00 00 ec",
                "ff fd 01 06 00 03 ec", "ff fd 01 02 00 ff ec", "ff fd 01 01 00 fe ec"};
        for (int i = 0; i < keys.length; i++) {
            activity.findViewById(keys[i]).performClick();
            assertArrayEquals(frames[i], FakeMeter.bytes(frames[i]), meter.lastWritten());
        }

        activity.findViewById(R.id.clearDataButton).performClick();
        assertEquals("", received.getText().toString());
        meter.send(FakeMeter.bytes("fc 01 ec"));
        assertEquals("fc01ec", received.getText().toString());
    }
}
