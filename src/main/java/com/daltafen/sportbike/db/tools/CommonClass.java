/*
 * Parses hexadecimal text into an int, e.g. "1f" gives 31.
 */
package com.daltafen.sportbike.db.tools;

public class CommonClass {
  //16进制解析
  public static int hexToInt(String num) {
    return Integer.valueOf(num, 16);
  }
}
