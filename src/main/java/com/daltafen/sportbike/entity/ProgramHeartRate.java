/*
 * Builds three heart-rate entries, each with an image, a colour resource, a percentage rate and a
 * name made of itemName plus that percentage. The first entry is always 60%. The second and third
 * read MyApplication.item at call time: when it is 1 both are 65%, otherwise they are 75% and 85%.
 * Lists built earlier keep their old rates.
 */
package com.daltafen.sportbike.entity;

import com.daltafen.sportbike.MyApplication;
import com.daltafen.sportbike.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramHeartRate implements Serializable {
    public String name;
    public int image;

    /**
     * Formats the rate as a percentage string; for example, 60 gives "60%".
     */
    public String getRate() {
        return rate+"%";
    }


    public int textColor;

    public int rate;
    public static List<ProgramHeartRate> getInitData(String itemName){
        List<ProgramHeartRate> list=new ArrayList<ProgramHeartRate>();

        for(int i=0; i < 3;i++){
            ProgramHeartRate item=new ProgramHeartRate();
            if (i==0){
                item.image = R.mipmap.bheart_01;
                item.rate = 60;
                item.textColor = R.color.heart_rate_color1;
            }else if (i==1){
                item.image = R.mipmap.bheart_02;
                // Both branches below overwrite this start value of 85, so the second entry is 65
                // or 75.
                int max =85;
                if (MyApplication.item == 1) {
                    max = 65;
                }
                else {
                    max = 75;
                }
                item.rate = max;
                item.textColor = R.color.heart_rate_color2;
            }else if (i==2){
                item.image = R.mipmap.bheart_03;
                // This 85 is kept unless MyApplication.item is 1, in which case it becomes 65.
                int max =85;
                if (MyApplication.item == 1) {
                    max = 65;
                }
                item.rate = max;
                item.textColor = R.color.heart_rate_color3;
            }
            // For example, itemName "Zone " and rate 75 give "Zone 75%".
            item.name = itemName+item.getRate();
            list.add(item);

        }
        return list;
    }
}
