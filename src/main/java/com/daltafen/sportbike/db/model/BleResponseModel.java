/*
 * Turns a hex-text frame from a fitness device into int fields. setValueWithString chooses a
 * layout: text of at least 128 characters containing "fa" is cut into four fixed slices parsed by
 * groupOne to groupFour, while text of at least 36 characters containing "fc" goes whole to
 * groupOne_oldDevice. groupNew56Device and groupNew7Device parse two other layouts and are called
 * directly. Each parser splits its input into two-character pairs, passes each pair to
 * CommonClass.hexToInt and assigns the result by position, never reading pair 0. A parser
 * overwrites only the fields it reads, so all other fields keep their values from earlier frames.
 */
package com.daltafen.sportbike.db.model;

import android.util.Log;

import com.daltafen.sportbike.db.tools.CommonClass;

import java.util.ArrayList;
import java.util.List;

/**
 * function:数据模型
 */

public class BleResponseModel implements Cloneable {

  /*Ble回复数据模型*/
  public boolean isOldBle;

  /*Ble回复数据组1*/
  public int item;//器械
  public int program;//模式
  /**
   * Each H/L pair keeps the high and low byte of one reading exactly as parsed; nothing in this
   * class joins them into one number.
   */
  public int timeH;
  public int timeL;
  public int speedH;
  public int speedL;
  public int lengthH;
  public int lengthL;
  public int heartrate;
  public int calH;
  public int calL;
  public int rpmH;
  public int rpmL;
  public int targetHR;
  /**
   * startOrStop is bit 0 of the state pair and F_MODE is the bits above it: a state value of 5
   * gives startOrStop 1 and F_MODE 2.
   */
  public int startOrStop;//只取到位地0位
  public int F_MODE;


  /**
   * groupOne copies the speed bytes here, groupNew7Device reads them from pairs 5 and 6, and
   * groupNew56Device does so only when item is not 5.
   */
  public int countH;
  public int countL;
  /**
   * Only groupOne_oldDevice sets units, from the pair that other layouts use for targetHR.
   */
  public int units;
  public int level;
  /**
   * Only groupNew56Device and groupNew7Device set Flag, from pair 2.
   */
  public int Flag;


  /*Ble回复数据组2*/
  public int odoH;
  /**
   * Set by groupTwo from pairs 2 and 3, and by groupNew56Device from pairs 14 and 15.
   */
  public int odoL;
  /**
   * level_num comes from groupFour pair 3. level_CurAnimation_num is the bits above bit 0 of
   * groupTwo pair 5, whose bit 0 is sex.
   */
  public int level_num, level_CurAnimation_num;

  public int sex;
  public int heightH;
  public int heightL;
  public int weightH;
  public int weightL;
  public int age;
  public int wattH, wattL;
  public int fatH, fatL;
  public int bodyType;

  /*Ble回复数据组3*/
  public int bmrH, bmrL;
  public int bmiH, bmiL;

  /**
   * Filled by groupThree from pairs 6 to 15 in order.
   */
  public int level1;
  public int level2;
  public int level3;
  public int level4;
  public int level5;
  public int level6;
  public int level7;
  public int level8;
  public int level9;
  public int level10;

  /*Ble回复数据组4*/
  public int program_num;

  /**
   * groupFour reads these from pairs 4, 6 and 5 respectively, so the pair order differs from the
   * declaration order.
   */
  public int pulse_recovery_ram, pulse_recovery_rec, recovery_time_h;
  public int data_f_bit0;
  public int data_f_bit1;
  public int data_f_bit2;
  public int data_f_bit3;
  public int data_f_bit4;
  public int data_f_bit5;
  public int data_f_bit6;


  public boolean LeftOrRightItem;


  /**
   * A snapshot of this model, which later frames do not change: every field is a primitive.
   */
  public BleResponseModel copy() {
    // The catch cannot run because this class implements Cloneable; the AssertionError only keeps
    // the checked exception out of the signature.
    try {
      return (BleResponseModel) clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * A null string throws NullPointerException. The markers are matched anywhere in the text,
   * ignoring case, and "fa" is tested first, so long text holding both markers takes the
   * four-group path. Shorter text, or text with neither marker, leaves every field unchanged, and
   * characters past 128 are ignored.
   */
  public void setValueWithString(String receiveStr) {
    if (receiveStr.length() >= 128 && receiveStr.toLowerCase().contains("fa")) {
      //1 设置数据模型
      String groupOne = receiveStr.substring(0, 36);
      String groupTwo = receiveStr.substring(36, 72);
      String groupThree = receiveStr.substring(72, 108);
      String groupFour = receiveStr.substring(108, 128);

      //2 解析数据
      groupOne(groupOne);
      groupTwo(groupTwo);
      groupThree(groupThree);
      groupFour(groupFour);

    } else if (receiveStr.length() >= 36 && receiveStr.toLowerCase().contains("fc")) {
      // The whole string goes to the old-device parser, which reads only pairs 2 to 15, so
      // anything past the first 32 characters has no effect.
      groupOne_oldDevice(receiveStr);
    }
  }

  /**
   * Returns hexToInt of the second two-character pair, so "a1b2c3" passes "b2". Input under four
   * characters throws. An odd length also throws, because the last substring would end past the
   * string.
   */
  public int getDeviceItem(String items) {
    List<String> inputArray = new ArrayList<>();
    int start = 0;
    int end = 2;
    while (start < items.length()) {
      inputArray.add(items.substring(start, end));
      start = end;
      end = end + 2;
    }
    return CommonClass.hexToInt(inputArray.get(1));
  }

  //new 56 device
  public void groupNew56Device(String receiveStr) {
    // Needs at least 21 pairs (42 characters), or get throws IndexOutOfBoundsException. An odd
    // length makes the last substring end past the string and throw.
    List<String> inputArray = new ArrayList<>();
    int start = 0;
    int end = 2;
    while (start < receiveStr.length()) {
      inputArray.add(receiveStr.substring(start, end));
      start = end;
      end = end + 2;
    }
    item = CommonClass.hexToInt(inputArray.get(1));
    Flag = CommonClass.hexToInt(inputArray.get(2));
    timeH = CommonClass.hexToInt(inputArray.get(3));
    timeL = CommonClass.hexToInt(inputArray.get(4));

    // Only one of the speed and count pairs is written per frame, so the other keeps its value
    // from an earlier frame.
    if (item == 5) { //item == 5的时候 只取speed的值
      speedH = CommonClass.hexToInt(inputArray.get(5));
      speedL = CommonClass.hexToInt(inputArray.get(6));
    } else {
      countH = CommonClass.hexToInt(inputArray.get(5));
      countL = CommonClass.hexToInt(inputArray.get(6));

    }

    lengthH = CommonClass.hexToInt(inputArray.get(7));
    lengthL = CommonClass.hexToInt(inputArray.get(8));
    heartrate = CommonClass.hexToInt(inputArray.get(9));
    calH = CommonClass.hexToInt(inputArray.get(10));
    calL = CommonClass.hexToInt(inputArray.get(11));
    rpmH = CommonClass.hexToInt(inputArray.get(12));
    rpmL = CommonClass.hexToInt(inputArray.get(13));
    odoH = CommonClass.hexToInt(inputArray.get(14));
    odoL = CommonClass.hexToInt(inputArray.get(15));
    wattH = CommonClass.hexToInt(inputArray.get(16));
    wattL = CommonClass.hexToInt(inputArray.get(17));
    level = CommonClass.hexToInt(inputArray.get(18));
    targetHR = CommonClass.hexToInt(inputArray.get(19));
    int state = CommonClass.hexToInt(inputArray.get(20));
    startOrStop = state & 0b00000001;
    // Pairs from 21 on are not read.
    F_MODE = state >> 1;
  }

  //new 7 device
  public void groupNew7Device(String receiveStr) {
    // Reads pairs 1 to 13 at the same positions as groupNew56Device, but pairs 5 and 6 always go
    // to count, and targetHR and the state sit at pairs 14 and 15; it needs at least 16 pairs.
    List<String> inputArray = new ArrayList<>();
    int start = 0;
    int end = 2;
    while (start < receiveStr.length()) {
      inputArray.add(receiveStr.substring(start, end));
      start = end;
      end = end + 2;
    }
    item = CommonClass.hexToInt(inputArray.get(1));
    Flag = CommonClass.hexToInt(inputArray.get(2));
    timeH = CommonClass.hexToInt(inputArray.get(3));
    timeL = CommonClass.hexToInt(inputArray.get(4));

    countH = CommonClass.hexToInt(inputArray.get(5));
    countL = CommonClass.hexToInt(inputArray.get(6));

    lengthH = CommonClass.hexToInt(inputArray.get(7));
    lengthL = CommonClass.hexToInt(inputArray.get(8));
    heartrate = CommonClass.hexToInt(inputArray.get(9));
    calH = CommonClass.hexToInt(inputArray.get(10));
    calL = CommonClass.hexToInt(inputArray.get(11));
    rpmH = CommonClass.hexToInt(inputArray.get(12));
    rpmL = CommonClass.hexToInt(inputArray.get(13));
    targetHR = CommonClass.hexToInt(inputArray.get(14));
    int state = CommonClass.hexToInt(inputArray.get(15));
    startOrStop = state & 0b00000001;
    F_MODE = state >> 1;
  }

  //Analytical data(old device)
  public void groupOne_oldDevice(String groupOneStr) {
    List<String> inputArray = new ArrayList<>();
    int start = 0;
    int end = 2;
    while (start < groupOneStr.length()) {
      inputArray.add(groupOneStr.substring(start, end));
      start = end;
      end = end + 2;
    }
    // Pair 2 is negated into item and pair 1 is not read. For any non-negative hexToInt result,
    // item is zero or negative, so the item > 0 tests in the methods below fail for these frames.
    // program is not set here.
    item = 0 - CommonClass.hexToInt(inputArray.get(2));


    timeH = CommonClass.hexToInt(inputArray.get(3));
    timeL = CommonClass.hexToInt(inputArray.get(4));
    speedH = CommonClass.hexToInt(inputArray.get(5));
    speedL = CommonClass.hexToInt(inputArray.get(6));
    lengthH = CommonClass.hexToInt(inputArray.get(7));
    lengthL = CommonClass.hexToInt(inputArray.get(8));
    heartrate = CommonClass.hexToInt(inputArray.get(9));
    calH = CommonClass.hexToInt(inputArray.get(10));
    calL = CommonClass.hexToInt(inputArray.get(11));
    rpmH = CommonClass.hexToInt(inputArray.get(12));
    rpmL = CommonClass.hexToInt(inputArray.get(13));

    units = CommonClass.hexToInt(inputArray.get(14));

    int state = CommonClass.hexToInt(inputArray.get(15));
    startOrStop = state & 0b00000001;
    F_MODE = state >> 1;
  }

  //Analytical data
  public void groupOne(String groupOneStr) {
    // With the 36-character slice this sees 18 pairs and reads pairs 1 to 15; pairs 16 and 17 are
    // not read.
    List<String> inputArray = new ArrayList<>();
    int start = 0;
    int end = 2;
    while (start < groupOneStr.length()) {
      inputArray.add(groupOneStr.substring(start, end));
      start = end;
      end = end + 2;
    }
    item = CommonClass.hexToInt(inputArray.get(1));
    program = CommonClass.hexToInt(inputArray.get(2));


    timeH = CommonClass.hexToInt(inputArray.get(3));
    timeL = CommonClass.hexToInt(inputArray.get(4));
    speedH = CommonClass.hexToInt(inputArray.get(5));
    speedL = CommonClass.hexToInt(inputArray.get(6));
    // In this layout the count fields mirror the speed bytes, so readers of either get the same
    // value.
    countL = speedL;
    countH = speedH;
    lengthH = CommonClass.hexToInt(inputArray.get(7));
    lengthL = CommonClass.hexToInt(inputArray.get(8));
    heartrate = CommonClass.hexToInt(inputArray.get(9));
    calH = CommonClass.hexToInt(inputArray.get(10));
    calL = CommonClass.hexToInt(inputArray.get(11));
    rpmH = CommonClass.hexToInt(inputArray.get(12));
    rpmL = CommonClass.hexToInt(inputArray.get(13));

    targetHR = CommonClass.hexToInt(inputArray.get(14));

    int state = CommonClass.hexToInt(inputArray.get(15));
    startOrStop = state & 0b00000001;
    F_MODE = state >> 1;
    // Logs at error level on every frame parsed here.
    Log.e("TAG", "groupOne: self.F_MODE==" + F_MODE);
  }

  public void groupTwo(String groupTwoStr) {
    List<String> inputArray = new ArrayList<>();
    int start = 0;
    int end = 2;
    while (start < groupTwoStr.length()) {
      inputArray.add(groupTwoStr.substring(start, end));
      start = end;
      end = end + 2;
    }
    // Pairs 0, 1, 16 and 17 of this slice are not read.
    odoH = CommonClass.hexToInt(inputArray.get(2));
    odoL = CommonClass.hexToInt(inputArray.get(3));
    level = CommonClass.hexToInt(inputArray.get(4));
    int tmpSex = CommonClass.hexToInt(inputArray.get(5));
    // A value of 7 gives sex 1 and level_CurAnimation_num 3.
    sex = tmpSex & 0b00000001;
    level_CurAnimation_num = tmpSex >> 1;
    heightH = CommonClass.hexToInt(inputArray.get(6));
    heightL = CommonClass.hexToInt(inputArray.get(7));
    weightH = CommonClass.hexToInt(inputArray.get(8));
    weightL = CommonClass.hexToInt(inputArray.get(9));
    age = CommonClass.hexToInt(inputArray.get(10));
    wattH = CommonClass.hexToInt(inputArray.get(11));
    wattL = CommonClass.hexToInt(inputArray.get(12));
    fatH = CommonClass.hexToInt(inputArray.get(13));
    fatL = CommonClass.hexToInt(inputArray.get(14));
    bodyType = CommonClass.hexToInt(inputArray.get(15));
  }

  public void groupThree(String groupThreeStr) {
    List<String> inputArray = new ArrayList<>();
    int start = 0;
    int end = 2;
    while (start < groupThreeStr.length()) {
      inputArray.add(groupThreeStr.substring(start, end));
      start = end;
      end = end + 2;
    }
    // Only this parser checks its length. The slice from setValueWithString always has 18 pairs,
    // so the check matters only for direct calls with shorter text, which then leave the fields
    // unchanged.
    if (inputArray.size() < 16) {
      return;
    }
    bmrH = CommonClass.hexToInt(inputArray.get(2));
    bmrL = CommonClass.hexToInt(inputArray.get(3));
    bmiH = CommonClass.hexToInt(inputArray.get(4));
    bmiL = CommonClass.hexToInt(inputArray.get(5));
    level1 = CommonClass.hexToInt(inputArray.get(6));
    level2 = CommonClass.hexToInt(inputArray.get(7));
    level3 = CommonClass.hexToInt(inputArray.get(8));
    level4 = CommonClass.hexToInt(inputArray.get(9));
    level5 = CommonClass.hexToInt(inputArray.get(10));
    level6 = CommonClass.hexToInt(inputArray.get(11));
    level7 = CommonClass.hexToInt(inputArray.get(12));
    level8 = CommonClass.hexToInt(inputArray.get(13));
    level9 = CommonClass.hexToInt(inputArray.get(14));
    level10 = CommonClass.hexToInt(inputArray.get(15));
  }

  public void groupFour(String groupFourStr) {
    List<String> inputArray = new ArrayList<>();
    int start = 0;
    int end = 2;
    while (start < groupFourStr.length()) {
      inputArray.add(groupFourStr.substring(start, end));
      start = end;
      end = end + 2;
    }
    // The 20-character slice gives 10 pairs; pairs 2 to 7 are read, and 8 and 9 are not.
    program_num = CommonClass.hexToInt(inputArray.get(2));
    level_num = CommonClass.hexToInt(inputArray.get(3));
    pulse_recovery_ram = CommonClass.hexToInt(inputArray.get(4));
    recovery_time_h = CommonClass.hexToInt(inputArray.get(5));
    pulse_recovery_rec = CommonClass.hexToInt(inputArray.get(6));
    // Each flag is one bit of this pair, low bit first: a value of 36 (bits 2 and 5 set) gives
    // data_f_bit2 and data_f_bit5 equal to 1 and the other five flags 0.
    int temp_f_state = CommonClass.hexToInt(inputArray.get(7));
    data_f_bit0 = temp_f_state & 0b00000001;//0 自定义运动程序
    data_f_bit1 = (temp_f_state >> 1) & 0b00000001;//1 自定义数据运动程序
    data_f_bit2 = (temp_f_state >> 2) & 0b00000001;//2 锁定计数模式切换
    data_f_bit3 = (temp_f_state >> 3) & 0b00000001;//3 最高速度或最高阻力告警
    data_f_bit4 = (temp_f_state >> 4) & 0b00000001;//4 开机提示
    data_f_bit5 = (temp_f_state >> 5) & 0b00000001;//5 执行身体脂肪测试
    data_f_bit6 = (temp_f_state >> 6) & 0b00000001;//6 休息完成可以进行测试
  }

  @Override
  public String toString() {
    // countH, countL and Flag are not part of this text, so a logged model from groupNew7Device
    // shows neither its count nor its Flag.
    return "BleResponseModel{" +
      "isOldBle=" + isOldBle +
      ", item=" + item +
      ", program=" + program +
      ", timeH=" + timeH +
      ", timeL=" + timeL +
      ", speedH=" + speedH +
      ", speedL=" + speedL +
      ", lengthH=" + lengthH +
      ", lengthL=" + lengthL +
      ", heartrate=" + heartrate +
      ", calH=" + calH +
      ", calL=" + calL +
      ", rpmH=" + rpmH +
      ", rpmL=" + rpmL +
      ", targetHR=" + targetHR +
      ", startOrStop=" + startOrStop +
      ", F_MODE=" + F_MODE +
      ", units=" + units +
      ", odoH=" + odoH +
      ", odoL=" + odoL +
      ", level=" + level +
      ", sex=" + sex +
      ", heightH=" + heightH +
      ", heightL=" + heightL +
      ", weightH=" + weightH +
      ", weightL=" + weightL +
      ", age=" + age +
      ", wattH=" + wattH +
      ", wattL=" + wattL +
      ", fatH=" + fatH +
      ", fatL=" + fatL +
      ", bodyType=" + bodyType +
      ", bmrH=" + bmrH +
      ", bmrL=" + bmrL +
      ", bmiH=" + bmiH +
      ", bmiL=" + bmiL +
      ", level1=" + level1 +
      ", level2=" + level2 +
      ", level3=" + level3 +
      ", level4=" + level4 +
      ", level5=" + level5 +
      ", level6=" + level6 +
      ", level7=" + level7 +
      ", level8=" + level8 +
      ", level9=" + level9 +
      ", level10=" + level10 +
      ", program_num=" + program_num +
      ", level_num=" + level_num +
      ", level_CurAnimation_num=" + level_CurAnimation_num +
      ", pulse_recovery_ram=" + pulse_recovery_ram +
      ", recovery_time_h=" + recovery_time_h +
      ", pulse_recovery_rec=" + pulse_recovery_rec +
      ", data_f_bit0=" + data_f_bit0 +
      ", data_f_bit1=" + data_f_bit1 +
      ", data_f_bit2=" + data_f_bit2 +
      ", data_f_bit3=" + data_f_bit3 +
      ", data_f_bit4=" + data_f_bit4 +
      ", data_f_bit5=" + data_f_bit5 +
      ", data_f_bit6=" + data_f_bit6 +
      ", LeftOrRightItem=" + LeftOrRightItem +
      '}';
  }

  /**
   * item > 0 excludes old-device frames, whose item is negated, and startOrStop != 1 limits the
   * check to frames whose state bit 0 is clear. Program values of 0 or below match no branch.
   */
  public void flashingAnimation() {
    /*闪烁启动*/
    //按模式区分，目前各分支均无处理
    if (item > 0 && startOrStop != 1) {
      if (program >= 1 && program <= 9) {
      } else if (program == 10 || program == 11 || program == 12) {

      } else if (program >= 13 && program <= 15) {

      } else if (program >= 16) {
      }
    }
  }

  public void setCenterViewData() {
    //按器械与模式区分，目前各分支均无处理
    if (item > 0) {
      // The first branch covers two item and program pairs, item 1 with program 11 and item 2 with
      // program 16; the same pairs gate executeBodyFatProgarmmer.
      if ((item == 1 && program == 11) || (item == 2 && program == 16)) {
        if (sex == 1) {
        } else {
        }
      } else {
        if (item == 1 && (program == 10 || program == 11)) {
        } else {
        }
      }
    }
  }

  public void executeBodyFatProgarmmer() {
    //目前各分支均无处理
    if (item > 0) {
      if ((item == 1 && program == 11) || (item == 2 && program == 16)) {
        // data_f_bit6 is only examined once data_f_bit5 is 1.
        if (data_f_bit5 == 1) {    //表明此时的身体脂肪测试已经执行了
          if (data_f_bit6 == 1) {
          }
        }
      }
    }
  }
}
