package com.daltafen.sportbike.entity;

import com.daltafen.sportbike.MyApplication;
import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dashboard model of the workout screens: the latest frame, the program shown, the LED matrix
 * content and the display text of every value.
 * <p>
 * Program numbers of items 1 and 3: 1-10 fixed (10 is the constant-watt program), 11 body-fat
 * test, 12 target heart rate, 13-15 heart-rate zones, 16-19 custom. Items 2 and 4 are the same
 * shifted by 5, except that 1-14 are fixed: 15 watt, 16 body fat, 17 target heart rate, 18-20
 * heart-rate zones, 21-24 custom.
 */
public class Programing {

    /** Rows and columns of the LED matrix (MatrixView). */
    private static final int ROWS = 8;
    private static final int COLUMNS = 10;

    /* Glyphs of 4 x 6 cells, top row first. */
    private static final String[] E = {"####", "#...", "###.", "#...", "#...", "####"};
    private static final String[] F = {"####", "#...", "###.", "#...", "#...", "#..."};
    private static final String[] H = {"#..#", "#..#", "####", "#..#", "#..#", "#..#"};
    private static final String[] R = {"###.", "#..#", "###.", "#.#.", "#..#", "#..#"};
    private static final String[] ONE = {"..#.", ".##.", "..#.", "..#.", "..#.", ".###"};
    private static final String[] TWO = {".##.", "#..#", "...#", "..#.", ".#..", "####"};
    private static final String[] THREE = {"###.", "...#", ".##.", "...#", "...#", "###."};
    private static final String[] FOUR = {"#..#", "#..#", "####", "...#", "...#", "...#"};
    private static final String[] FIVE = {"####", "#...", "###.", "...#", "...#", "###."};
    private static final String[] SIX = {".##.", "#...", "###.", "#..#", "#..#", ".##."};

    /** Value the fragment's middle display shows. */
    public enum Type {Time, Speed, Dist, Cal, Odo, Pulse, Target, Count, Rpm}

    public int item;
    /** Running state; the fragments set it themselves after setPrograming. */
    public boolean status;
    public int programIndex;
    public int level;
    /** The tile that blinks in BluetoothFragmentOne and 234, 0 for none. */
    public int flashType;
    public Type type;
    /** The latest frame. */
    public BleResponseModel bleResponseModel = new BleResponseModel();
    public int data_f_bit5;
    public int data_f_bit6;
    public int recovery_time_h;
    /** Column of the running program segment, 0-9. */
    public int level_CurAnimation_num;
    /** Ten column heights, 0-8, for MatrixView.setPositions. */
    public int[] positions = new int[COLUMNS];
    /** Ten columns of eight cells, bottom cell first, for MatrixView.setPositionsCustom. */
    public int[][] positionsCustom = new int[COLUMNS][ROWS];

    /**
     * Takes a parsed frame: program, level, fat-test flags, and a new positions array holding the
     * program's profile (fixed: ProgramFixed, custom: level1-level10, others: the level in every
     * column), scaled down to 8 rows when higher. status is left to the caller.
     */
    public void setPrograming(BleResponseModel model) {
        bleResponseModel = model;
        item = model.item;
        programIndex = model.program;
        level = model.level;
        data_f_bit5 = model.data_f_bit5;
        data_f_bit6 = model.data_f_bit6;
        recovery_time_h = model.recovery_time_h;
        level_CurAnimation_num = model.level_CurAnimation_num;
        positions = profile(model);
        positionsCustom = pattern();
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Program name as the program lists show it: "P-3", "HR1", "U2", and "WATT", "FAT", "THR" for
     * the watt, body-fat and target-heart-rate programs. Other numbers are shown as they are.
     */
    public String getProgramIndex() {
        if (isNewItem()) {
            int p = programIndex - offset();
            if (p == 10) {
                return "WATT";
            }
            if (programIndex >= 1 && programIndex <= fixedCount()) {
                return "P-" + programIndex;
            }
            if (p == 11) {
                return "FAT";
            }
            if (p == 12) {
                return "THR";
            }
            if (p >= 13 && p <= 15) {
                return "HR" + (p - 12);
            }
            if (p >= 16 && p <= 19) {
                return "U" + (p - 15);
            }
        }
        return String.valueOf(programIndex);
    }

    public String getLevel() {
        return String.valueOf(level);
    }

    /**
     * The value texts below end with a space, as the tiles show them, except getPulse, to which
     * the callers add it.
     */
    public String getTime() {
        return Utils.dealTime(bleResponseModel.timeH) + ":" + Utils.dealTime(bleResponseModel.timeL) + " ";
    }

    /**
     * Hundredths of km (miles when not metric) with two decimals; item 6 sends whole meters.
     */
    public String getDist() {
        int raw = bleResponseModel.lengthH * 256 + bleResponseModel.lengthL;
        if (item == 6) {
            return raw + " ";
        }
        float dist = (float) (raw * 0.01);
        if (!MyApplication.getPersonInfo().isMetric()) {
            dist = dist / 1.6f;
        }
        return Utils.formatByFloat(dist, 2) + " ";
    }

    public String getCal() {
        float cal = (float) ((bleResponseModel.calH * 256 + bleResponseModel.calL) * 0.1);
        return Utils.formatByFloat(cal, 1) + " ";
    }

    public String getSpeed() {
        float speed = (float) ((bleResponseModel.speedH * 256 + bleResponseModel.speedL) * 0.1);
        if (!MyApplication.getPersonInfo().isMetric()) {
            speed = speed / 1.6f;
        }
        return Utils.formatByFloat(speed, 1) + " ";
    }

    /**
     * Whole km (miles when not metric), cut to one decimal as an odometer does.
     */
    public String getOdo() {
        float odo = bleResponseModel.odoH * 256 + bleResponseModel.odoL;
        if (!MyApplication.getPersonInfo().isMetric()) {
            odo = odo / 1.6f;
        }
        return Utils.formatByFloat2(odo, 1) + " ";
    }

    public String getCount() {
        return (bleResponseModel.countH * 256 + bleResponseModel.countL) + " ";
    }

    public String getRpm() {
        return (bleResponseModel.rpmH * 256 + bleResponseModel.rpmL) + " ";
    }

    public String getTargetHr() {
        return bleResponseModel.targetHR + " ";
    }

    /**
     * "P" while no pulse is measured, with no trailing space.
     */
    public String getPulse() {
        if (bleResponseModel.heartrate == 0) {
            return "P";
        }
        return String.valueOf(bleResponseModel.heartrate);
    }

    /**
     * Text of the value type names, the time while none is chosen.
     */
    public String getCenterValue() {
        if (type == null) {
            return getTime();
        }
        switch (type) {
            case Speed:
                return getSpeed();
            case Dist:
                return getDist();
            case Cal:
                return getCal();
            case Odo:
                return getOdo();
            case Pulse:
                return getPulse() + " ";
            case Target:
                return getTargetHr();
            case Count:
                return getCount();
            case Rpm:
                return getRpm();
            case Time:
            default:
                return getTime();
        }
    }

    /**
     * 0: the body-fat test frame (a "%" reaching every column, whose columns the fragment darkens
     * in turn), 1: "E4". New arrays on every call.
     */
    public List<int[][]> getBodyFatData() {
        List<int[][]> list = new ArrayList<>();
        list.add(frame(
                "##.......#",
                "##......#.",
                ".......#..",
                "......#...",
                ".....#....",
                "....#.....",
                "...#....##",
                "..#.....##"));
        list.add(text(E, FOUR));
        return list;
    }

    public int[][] getE1Data() {
        return text(E, ONE);
    }

    /**
     * Entries 1-6 are the recovery grades "F1" to "F6"; entry 0 is dark.
     */
    public List<int[][]> getRecoveryData() {
        List<int[][]> list = new ArrayList<>();
        list.add(new int[COLUMNS][ROWS]);
        list.add(text(F, ONE));
        list.add(text(F, TWO));
        list.add(text(F, THREE));
        list.add(text(F, FOUR));
        list.add(text(F, FIVE));
        list.add(text(F, SIX));
        return list;
    }

    /**
     * 0: "HR" (target-heart-rate program), 1: dark, 2: heart, 3: heart outline. The fragments
     * alternate 2 and 3 while stopped in a heart-rate program.
     */
    public List<int[][]> getItem1CustomProgrammer() {
        List<int[][]> list = new ArrayList<>();
        list.add(text(H, R));
        list.add(new int[COLUMNS][ROWS]);
        list.add(heart());
        list.add(heartOutline());
        return list;
    }

    /**
     * As getItem1CustomProgrammer with 2 and 3 swapped: the fragments take item 4's entries in the
     * opposite order, so the heart blinks in step with items 1-3.
     */
    public List<int[][]> getItem4CustomProgrammer() {
        List<int[][]> list = new ArrayList<>();
        list.add(text(H, R));
        list.add(new int[COLUMNS][ROWS]);
        list.add(heartOutline());
        list.add(heart());
        return list;
    }

    /** Items 1-4 are the new meters with numbered programs. */
    private boolean isNewItem() {
        return item >= 1 && item <= 4;
    }

    /** Items 2 and 4 number their programs 5 higher from the watt program on. */
    private int offset() {
        return item == 2 || item == 4 ? 5 : 0;
    }

    /** Fixed programs run from 1 to the size of ProgramFixed's list for the item. */
    private int fixedCount() {
        return item == 2 || item == 4 ? 14 : 10;
    }

    private int[] profile(BleResponseModel m) {
        if (isNewItem()) {
            int p = programIndex - offset();
            if (programIndex >= 1 && programIndex <= fixedCount()) {
                return fit(ProgramFixed.getInitData(item, "P").get(programIndex - 1).positions);
            }
            if (p >= 16 && p <= 19) {
                return fit(new int[]{m.level1, m.level2, m.level3, m.level4, m.level5,
                        m.level6, m.level7, m.level8, m.level9, m.level10});
            }
        }
        int[] flat = new int[COLUMNS];
        Arrays.fill(flat, level);
        return fit(flat);
    }

    /**
     * The frame shown while stopped in programs drawn with setPositionsCustom: the fat-test frame,
     * "HR" for target heart rate, a heart for the zones, else the profile as bars.
     */
    private int[][] pattern() {
        if (isNewItem()) {
            int p = programIndex - offset();
            if (p == 11) {
                return getBodyFatData().get(0);
            }
            if (p == 12) {
                return text(H, R);
            }
            if (p >= 13 && p <= 15) {
                return heart();
            }
        }
        int[][] cells = new int[COLUMNS][ROWS];
        for (int c = 0; c < COLUMNS; c++) {
            for (int r = 0; r < positions[c]; r++) {
                cells[c][r] = 1;
            }
        }
        return cells;
    }

    /**
     * A new array of the heights, negatives as 0; when one is over 8 all are scaled so the highest
     * is 8, rounding up so no lit column goes dark. For example 4 and 16 give 2 and 8.
     */
    private static int[] fit(int[] levels) {
        int max = 0;
        for (int v : levels) {
            max = Math.max(max, v);
        }
        int[] heights = new int[levels.length];
        for (int i = 0; i < levels.length; i++) {
            int v = Math.max(levels[i], 0);
            heights[i] = max > ROWS ? (v * ROWS + max - 1) / max : v;
        }
        return heights;
    }

    private static int[][] heart() {
        return frame(
                "..........",
                "..##..##..",
                ".########.",
                ".########.",
                "..######..",
                "...####...",
                "....##....",
                "..........");
    }

    private static int[][] heartOutline() {
        return frame(
                "..........",
                "..##..##..",
                ".#..##..#.",
                ".#......#.",
                "..#....#..",
                "...#..#...",
                "....##....",
                "..........");
    }

    /** Two glyphs in columns 0-3 and 6-9, on the middle six rows. */
    private static int[][] text(String[] left, String[] right) {
        String[] rows = new String[ROWS];
        rows[0] = "..........";
        for (int r = 0; r < 6; r++) {
            rows[r + 1] = left[r] + ".." + right[r];
        }
        rows[ROWS - 1] = "..........";
        return frame(rows);
    }

    /**
     * Turns eight rows of ten characters, top row first, into [column][row from the bottom] as
     * MatrixView draws it; '#' lights a cell.
     */
    private static int[][] frame(String... rows) {
        int[][] cells = new int[COLUMNS][ROWS];
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                if (rows[r].charAt(c) == '#') {
                    cells[c][ROWS - 1 - r] = 1;
                }
            }
        }
        return cells;
    }
}
