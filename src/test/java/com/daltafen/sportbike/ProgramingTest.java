/*
 * Unit tests for the dashboard model, all driven through one helper that fills a BleResponseModel
 * and passes it to Programing.setPrograming. Three tests check the texts against hand-computed
 * numbers in metric and imperial units, and one checks the ten matrix columns for fixed, custom
 * and level-only programs. The unit texts depend on shared profile state that
 * DashboardTest.profile sets, so each test sets it before asserting texts.
 */
package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.entity.Programing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dashboard model's rules (entity/Programing): matrix columns, program names, value texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramingTest {

    /**
     * Copies the ten custom levels only when exactly ten are given, so any other count leaves
     * level1-10 at their defaults.
     */
    static Programing programing(int item, int program, int level, int... levels) {
        BleResponseModel m = new BleResponseModel();
        m.item = item;
        m.program = program;
        m.level = level;
        if (levels.length == 10) {
            m.level1 = levels[0];
            m.level2 = levels[1];
            m.level3 = levels[2];
            m.level4 = levels[3];
            m.level5 = levels[4];
            m.level6 = levels[5];
            m.level7 = levels[6];
            m.level8 = levels[7];
            m.level9 = levels[8];
            m.level10 = levels[9];
        }
        Programing p = new Programing();
        p.setPrograming(m);
        return p;
    }

    /** Columns: fixed profile per item, custom level1-10, else the level; scaled to 8 rows rounding up. */
    @Test
    public void positionsFollowProgramKindAndFitEightRows() {
        assertArrayEquals(new int[]{3, 4, 5, 6, 3, 4, 5, 4, 3, 4}, programing(1, 2, 1).positions);
        assertArrayEquals(new int[]{2, 3, 3, 2, 3, 4, 3, 2, 3, 2}, programing(2, 12, 1).positions);
        // The largest level, 16, maps to 8 rows, so each level is scaled by 8/16 and rounded up: 3
        // becomes 1.5 and then 2, and 1 becomes 0.5 and then 1.
        assertArrayEquals(new int[]{2, 8, 1, 0, 5, 2, 4, 4, 1, 6},
                programing(1, 17, 1, 4, 16, 1, 0, 10, 3, 8, 8, 2, 12).positions);
        // With 10 as the largest level the factor is 0.8, so 5 gives exactly 4, while 9 gives 7.2
        // and rounds up to 8.
        assertArrayEquals(new int[]{1, 2, 3, 4, 4, 5, 6, 7, 8, 8},
                programing(4, 22, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10).positions);
        assertArrayEquals(new int[]{5, 5, 5, 5, 5, 5, 5, 5, 5, 5}, programing(1, 13, 5).positions);
        // A level of 12 still yields 8 in every column.
        assertArrayEquals(new int[]{8, 8, 8, 8, 8, 8, 8, 8, 8, 8}, programing(3, 11, 12).positions);
        assertArrayEquals(new int[]{6, 6, 6, 6, 6, 6, 6, 6, 6, 6}, programing(5, 3, 6).positions);
        assertEquals("7", programing(1, 2, 7).getLevel());
    }

    /** Names: P-n fixed, WATT, FAT, THR, HRn, Un; items 2 and 4 shifted by 5; other items the number. */
    @Test
    public void programNamesPerItem() {
        String[] item1 = {"P-1", "P-9", "WATT", "FAT", "THR", "HR1", "HR3", "U1", "U4", "20"};
        int[] programs1 = {1, 9, 10, 11, 12, 13, 15, 16, 19, 20};
        for (int i = 0; i < programs1.length; i++) {
            assertEquals(item1[i], programing(3, programs1[i], 1).getProgramIndex());
        }
        String[] item2 = {"P-10", "P-14", "WATT", "FAT", "THR", "HR1", "HR3", "U1", "U4", "25"};
        // For item 4 the same names start five programs later, so WATT is program 15 here instead
        // of 10.
        int[] programs2 = {10, 14, 15, 16, 17, 18, 20, 21, 24, 25};
        for (int i = 0; i < programs2.length; i++) {
            assertEquals(item2[i], programing(4, programs2[i], 1).getProgramIndex());
        }
        assertEquals("3", programing(5, 3, 1).getProgramIndex());
    }

    /** Value texts: metric as sent, imperial divides speed, dist and odo by 1.6; item 6 dist in meters. */
    @Test
    public void valueTextsMetricAndImperial() {
        Programing p = programing(1, 1, 1);
        BleResponseModel m = p.bleResponseModel;
        // Time is sent as minutes in timeH and seconds in timeL, giving "03:07".
        m.timeH = 3;
        m.timeL = 7;
        // The two length bytes make 2*256+88 = 600, which is shown as 6.00 in metric and 600 for
        // item 6.
        m.lengthH = 2;
        m.lengthL = 88;
        m.speedL = 250;
        m.odoL = 13;
        // Calories combine to 1*256+44 = 300 tenths, which is "30.0" in both unit systems.
        m.calH = 1;
        m.calL = 44;
        // The count bytes give 1*256+2 = 258.
        m.countH = 1;
        m.countL = 2;
        m.rpmL = 75;
        m.targetHR = 140;

        DashboardTest.profile(true);
        assertEquals("03:07 ", p.getTime());
        assertEquals("6.00 ", p.getDist());
        assertEquals("25.0 ", p.getSpeed());
        assertEquals("13.0 ", p.getOdo());
        assertEquals("30.0 ", p.getCal());
        assertEquals("258 ", p.getCount());
        assertEquals("75 ", p.getRpm());
        assertEquals("140 ", p.getTargetHr());
        // A heart rate of zero shows the letter "P" instead of a number.
        assertEquals("P", p.getPulse());
        m.heartrate = 72;
        assertEquals("72", p.getPulse());

        DashboardTest.profile(false);
        // The imperial values are 6.00/1.6 = 3.75, 25.0/1.6 = 15.625 shown as 15.6, and 13/1.6 =
        // 8.125 shown as 8.1.
        assertEquals("3.75 ", p.getDist());
        assertEquals("15.6 ", p.getSpeed());
        assertEquals("8.1 ", p.getOdo());
        assertEquals("30.0 ", p.getCal());

        p.item = 6;
        assertEquals("600 ", p.getDist());
    }

    /** The middle value follows the chosen type, the time when none is chosen. */
    @Test
    public void centerValueFollowsType() {
        DashboardTest.profile(true);
        Programing p = programing(1, 1, 1);
        p.bleResponseModel.timeL = 9;
        p.bleResponseModel.speedL = 120;
        p.bleResponseModel.heartrate = 66;
        p.bleResponseModel.countL = 5;

        // With no type set, the time is shown; a speed byte of 120 reads as 12.0.
        assertEquals("00:09 ", p.getCenterValue());
        p.type = Programing.Type.Speed;
        assertEquals("12.0 ", p.getCenterValue());
        p.type = Programing.Type.Pulse;
        assertEquals("66 ", p.getCenterValue());
        p.type = Programing.Type.Count;
        assertEquals("5 ", p.getCenterValue());
        p.type = Programing.Type.Time;
        assertEquals("00:09 ", p.getCenterValue());
    }
}
