/*
 * Tests feed hex strings into BleResponseModel and compare its public fields with the value each
 * byte pair should give. Frames are written byte by byte and packed by hex. Full frames go through
 * setValueWithString, and 5/6/7 frames through groupNew56Device and groupNew7Device. getDeviceItem
 * is checked on its own. The last test snapshots toString to show that rejected frames leave every
 * field as it was.
 */
package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.daltafen.sportbike.db.model.BleResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How BleResponseModel reads the meters' frames (hex strings as BluetoothActivity passes them).
 */
@RunWith(RobolectricTestRunner.class)
public class BleResponseModelTest {

    /**
     * Only spaces are removed; case and pair order stay, so "fa 0a" becomes "fa0a".
     */
    static String hex(String spaced) {
        return spaced.replace(" ", "");
    }

    /** New 64-byte frame: four groups, state bit and F_MODE, sex bit, levels, data_f bits; past 128 chars ignored. */
    @Test
    public void newFrameFillsFourGroups() {
        BleResponseModel m = new BleResponseModel();
        // The frame is 66 bytes, two beyond the 64 the model reads, so the trailing ff ff sit past
        // 128 characters and must appear in no field.
        m.setValueWithString(hex("fa 02 07 01 02 00 fa 03 e8 64 00 c8 00 5a 96 07 00 00"
                + " 00 00 01 02 09 05 06 b4 02 bc 23 00 78 01 2c 02 00 00"
                + " 00 00 05 78 00 e6 01 02 03 04 05 06 07 08 09 0a 00 00"
                + " 00 00 11 04 6e 2d 1e 55 00 00 ff ff"));

        // Byte 15 is 07: bit 0 gives startOrStop 1 and the value shifted right once gives F_MODE
        // 3.
        assertArrayEquals(new int[]{2, 7, 1, 2, 0, 250, 0, 250, 3, 232, 100, 0, 200, 0, 90, 150, 1, 3},
                new int[]{m.item, m.program, m.timeH, m.timeL, m.speedH, m.speedL, m.countH, m.countL,
                        m.lengthH, m.lengthL, m.heartrate, m.calH, m.calL, m.rpmH, m.rpmL, m.targetHR,
                        m.startOrStop, m.F_MODE});
        // Byte 23 is 05: its low bit gives sex 1, and 5 shifted right once gives
        // level_CurAnimation_num 2.
        assertArrayEquals(new int[]{1, 2, 9, 1, 2, 6, 180, 2, 188, 35, 0, 120, 1, 44, 2},
                new int[]{m.odoH, m.odoL, m.level, m.sex, m.level_CurAnimation_num, m.heightH, m.heightL,
                        m.weightH, m.weightL, m.age, m.wattH, m.wattL, m.fatH, m.fatL, m.bodyType});
        assertArrayEquals(new int[]{5, 120, 0, 230, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
                new int[]{m.bmrH, m.bmrL, m.bmiH, m.bmiL, m.level1, m.level2, m.level3, m.level4, m.level5,
                        m.level6, m.level7, m.level8, m.level9, m.level10});
        // Byte 61 is 55, binary 01010101, so data_f_bit0 to data_f_bit6 read 1, 0, 1, 0, 1, 0, 1.
        assertArrayEquals(new int[]{17, 4, 110, 45, 30, 1, 0, 1, 0, 1, 0, 1},
                new int[]{m.program_num, m.level_num, m.pulse_recovery_ram, m.recovery_time_h,
                        m.pulse_recovery_rec, m.data_f_bit0, m.data_f_bit1, m.data_f_bit2, m.data_f_bit3,
                        m.data_f_bit4, m.data_f_bit5, m.data_f_bit6});
    }

    /** Old fc frame: item negated from pair 2, units, state; program untouched. */
    @Test
    public void oldFrameNegatesItemAndReadsUnits() {
        BleResponseModel m = new BleResponseModel();
        // program is preset to 4 so the last asserted value shows that an old frame leaves it
        // untouched.
        m.program = 4;
        // Pair 2 is 09, giving item -9. Pair 14 is 01 for units. Pair 15 is 03, giving startOrStop
        // 1 and F_MODE 1.
        m.setValueWithString(hex("fc 00 09 00 1e 00 a0 01 2c 48 00 64 00 28 01 03 00 ec"));

        assertArrayEquals(new int[]{-9, 0, 30, 0, 160, 1, 44, 72, 0, 100, 0, 40, 1, 1, 1, 4},
                new int[]{m.item, m.timeH, m.timeL, m.speedH, m.speedL, m.lengthH, m.lengthL, m.heartrate,
                        m.calH, m.calL, m.rpmH, m.rpmL, m.units, m.startOrStop, m.F_MODE, m.program});
    }

    /** 5/6 frames: item 5 fills speed, other items count; 7 frames: count, target and state at 14/15. */
    @Test
    public void frames567FillSpeedOrCount() {
        BleResponseModel m = new BleResponseModel();
        // countL is preset to 77 so the first assertion shows an item 5 frame fills speed and
        // leaves count alone.
        m.countL = 77;
        // The last byte 05 gives startOrStop 1 and F_MODE 2. Pair 18 (19 = 25) is the level and
        // pair 19 (82 = 130) the target heart rate.
        m.groupNew56Device(hex("fa 05 01 00 2d 00 c8 01 f4 5a 00 64 00 3c 00 0f 00 32 19 82 05"));
        assertArrayEquals(new int[]{5, 1, 0, 45, 200, 77, 1, 244, 90, 100, 60, 15, 50, 25, 130, 1, 2},
                new int[]{m.item, m.Flag, m.timeH, m.timeL, m.speedL, m.countL, m.lengthH, m.lengthL,
                        m.heartrate, m.calL, m.rpmL, m.odoL, m.wattL, m.level, m.targetHR, m.startOrStop, m.F_MODE});

        // Item 6 puts pair 6 (96 = 150) into countL, while speedL keeps the 200 from the item 5
        // frame. The final 00 clears startOrStop.
        m.groupNew56Device(hex("fa 06 00 00 2d 00 96 00 0a 5a 00 64 00 3c 00 0f 00 32 19 82 00"));
        assertArrayEquals(new int[]{6, 150, 200, 0}, new int[]{m.item, m.countL, m.speedL, m.startOrStop});

        // The last byte 04 gives startOrStop 0 and F_MODE 2. The asserted level 25 is the one the
        // item 5 frame set.
        m.groupNew7Device(hex("fa 07 00 01 05 00 97 00 0a 50 00 32 00 46 78 04"));
        assertArrayEquals(new int[]{7, 1, 5, 151, 10, 80, 50, 70, 120, 0, 2, 25},
                new int[]{m.item, m.timeH, m.timeL, m.countL, m.lengthL, m.heartrate, m.calL, m.rpmL,
                        m.targetHR, m.startOrStop, m.F_MODE, m.level});
    }

    /** getDeviceItem reads the item from pair 1 of the meter's reply. */
    @Test
    public void deviceItemIsSecondPair() {
        assertEquals(3, new BleResponseModel().getDeviceItem(hex("fa 03 05 00")));
        // Two pairs are enough because only pair 1 is read: 0a gives 10.
        assertEquals(10, new BleResponseModel().getDeviceItem(hex("fa 0a")));
    }

    /** A frame that is neither a new (128+ chars with fa) nor an old one (36+ chars with fc) changes nothing. */
    @Test
    public void unknownFramesLeaveFieldsUnchanged() {
        BleResponseModel m = new BleResponseModel();
        // A valid old frame goes in first, so the snapshot holds non-default values that any
        // wrongly accepted frame would overwrite.
        m.setValueWithString(hex("fc 00 09 00 1e 00 a0 01 2c 48 00 64 00 28 01 03 00 ec"));
        String before = m.toString();

        // It starts with ff, so it is neither an fa nor an fc frame.
        m.setValueWithString(hex("ff fd 01 03 00 00 ec"));
        // This fc frame is 17 bytes, 34 characters, short of the 36 an old frame needs.
        m.setValueWithString(hex("fc 00 04 00 1f 00 a1 01 2d 49 00 65 00 29 00 00 ec"));
        StringBuilder ones = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            ones.append("01");
        }
        // This is 128 characters, long enough for a new frame, but it starts 01 rather than fa.
        m.setValueWithString(ones.toString());

        assertEquals(before, m.toString());
    }
}
