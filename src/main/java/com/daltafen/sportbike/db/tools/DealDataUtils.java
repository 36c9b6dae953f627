/*
 * Pads numbers below 10 with a leading zero: 7 gives "07", 12 stays "12".
 */
package com.daltafen.sportbike.db.tools;

public class DealDataUtils {
  /**
   * 小于 10的数 头上 +0
   */
  public  static String LessThan10Num(int num)  {
    if (num < 10) {
      return  "0" + num;
    }else {
      return num + "";
    }
  }
}
