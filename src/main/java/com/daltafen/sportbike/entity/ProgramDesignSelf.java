/*
 * A serializable named entry whose getInitData builds four items named msg followed directly by 1
 * to 4, with no separator; for example "P" gives "P1" to "P4".
 */
package com.daltafen.sportbike.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramDesignSelf implements Serializable {
    public String name;

    public static List<ProgramDesignSelf> getInitData(String msg){
        List<ProgramDesignSelf> list=new ArrayList<ProgramDesignSelf>();
        for(int i=0; i < 4;i++){
            ProgramDesignSelf item=new ProgramDesignSelf();
            item.name = msg+""+(i+1);

            list.add(item);
        }
        return list;
    }
}
