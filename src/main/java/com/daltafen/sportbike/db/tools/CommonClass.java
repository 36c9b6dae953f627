package com.daltafen.sportbike.db.tools;

public class CommonClass {
  //16进制解析
  public static int TotexHex1(String num) {
    return Integer.valueOf(num, 16);
  }
}
