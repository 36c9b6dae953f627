/*
 * Builds lists of fixed programs, each with a display name and an array of ten step values.
 * getInitData(int, String) chooses the set: program 2 or 4 returns the fourteen rows from
 * getInitItem2Data, and any other value returns the ten hard-coded arrays from
 * getInitData(String). In both sets the names are msg, a dash and the 1-based index.
 */
package com.daltafen.sportbike.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramFixed implements Serializable {

    public String name;
    public int program;
    /**
     * Each factory fills this with exactly ten values per item.
     */
    public int[] positions;

    /**
     * An instance table of fifteen rows of ten. Its first ten rows hold the same values as the
     * arrays assigned in getInitData(String), and every new instance allocates its own copy.
     */
    int[][] program1 = new int[][]{
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 3, 4, 5, 6, 3, 4, 5, 4, 3, 4 },
            { 5, 5, 4, 3, 2, 1, 2, 3, 4, 5 },
            { 1, 2, 3, 4, 4, 4, 4, 3, 2, 1 },
            { 1, 2, 3, 4, 5, 6, 7, 7, 6, 5 },
            { 2, 2, 3, 3, 4, 4, 5, 5, 6, 6 },
            { 2, 3, 5, 2, 3, 5, 2, 3, 5, 2 },
            { 3, 4, 3, 4, 3, 4, 3, 4, 3, 4 },
            { 2, 4, 6, 6, 6, 6, 6, 6, 4, 2 },
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 }, { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 }, { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
    };

    public static List<ProgramFixed> getInitData(String msg){

        List<ProgramFixed> list=new ArrayList<ProgramFixed>();
        // Branches i == 0 to 9 cover every index of this loop, so each item gets a non-null array
        // of its own.
        for(int i=0; i < 10;i++){
            ProgramFixed item=new ProgramFixed();
            // For example, msg "P" gives "P-1" through "P-10".
            item.name = msg+"-"+(i+1);
            if (i == 0) {
                item.positions = new int[]{ 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
            } else if (i == 1) {
                item.positions = new int[]{ 3, 4, 5, 6, 3, 4, 5, 4, 3, 4 };
            } else if (i == 2) {
                item.positions = new int[]{ 5, 5, 4, 3, 2, 1, 2, 3, 4, 5 };
            } else if (i == 3) {
                item.positions = new int[]{ 1, 2, 3, 4, 4, 4, 4, 3, 2, 1 };
            } else if (i == 4) {
                item.positions = new int[]{ 1, 2, 3, 4, 5, 6, 7, 7, 6, 5 };
            } else if (i == 5) {
                item.positions = new int[]{ 2, 2, 3, 3, 4, 4, 5, 5, 6, 6 };
            } else if (i == 6) {
                item.positions = new int[]{ 2, 3, 5, 2, 3, 5, 2, 3, 5, 2 };
            } else if (i == 7) {
                item.positions = new int[]{ 3, 4, 3, 4, 3, 4, 3, 4, 3, 4 };
            } else if (i == 8) {
                item.positions = new int[]{ 2, 4, 6, 6, 6, 6, 6, 6, 4, 2 };
            } else if (i == 9) {
                item.positions = new int[]{ 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
            }
            list.add(item);
        }
        return list;
    }

    public static List<ProgramFixed> getInitItem2Data(String msg){
        int[][] values={
                {3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
                {3, 3, 4, 3, 3, 3, 4, 3, 3, 3},
                {4, 4, 3, 3, 2, 1, 2, 3, 3, 4},
                {1, 2, 3, 3, 3, 3, 3, 3, 2, 1},
                {1, 2, 3, 4, 5, 6, 7, 7, 6, 5},
                {2, 2, 3, 3, 3, 3, 4, 4, 5, 5},
                {2, 3, 4, 2, 3, 4, 2, 3, 4, 2},
                {3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
                {2, 3, 5, 5, 5, 5, 5, 5, 3, 2},
                {2, 3, 2, 3, 2, 4, 2, 3, 3, 2},
                {2, 3, 3, 2, 3, 3, 4, 3, 3, 2},
                {2, 3, 3, 2, 3, 4, 3, 2, 3, 2},
                {2, 3, 3, 4, 3, 4, 6, 4, 3, 2},
                {2, 3, 3, 3, 2, 3, 4, 4, 3, 2}
        };
        List<ProgramFixed> list=new ArrayList<ProgramFixed>();
        for(int i=0; i < values.length;i++){
            ProgramFixed item=new ProgramFixed();
            item.name = msg+"-"+(i+1);
            // The row is assigned without copying, but values is a new local table on each call,
            // so lists from separate calls never share arrays.
            item.positions = values[i];
            list.add(item);
        }
        return list;
    }

    public static List<ProgramFixed> getInitData(int program,String msg){
        // For example, program 2 yields 14 items (P-1 to P-14), while program 1 or 3 yields the 10
        // items of the default set.
        if (program==2||program==4){
            return getInitItem2Data(msg);
        }else{
            return getInitData(msg);
        }
    }
}
