/*
 * Holds one exercise record, either decoded from a BLE response by the one-argument constructor or
 * rebuilt field by field by the full constructor. Decoding stamps the record with the current time
 * in two forms, joins each high and low reading into one number and applies fixed scale factors.
 * The accessors and toString only read and write the public fields.
 */
package com.daltafen.sportbike.db.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RecordStepBean {
    private static final long serialVersionUID = 6865566975858391659L;

    /**
     * Left null by the no-argument and response constructors; only the full constructor sets it.
     */
    public Long id;

    public int item;//项目
    public int time;//运动时间
    public float dist = 0;//已走距离
    public float cal = 0;//消耗卡路里
    public int wait = 0;//功率
    public int targetHr = 0;//目标心率
    public float speed = 0;//速度
    public int odo = 0;//里程
    public int rpm = 0;//转速
    public int age = 0;//年龄
    public int pulse = 0;//脉动
    public int program = 0;//运动程序
    public float height = 0;//身高
    public float weight = 0;//体重
    public int count;//运动计数
    /**
     * Milliseconds since the epoch, as returned by Calendar.getTimeInMillis.
     */
    public Long date;//记录的日期
    public String dateStr;//日期字符串

    public RecordStepBean() {
    }

    /**
     * Both date forms come from one Calendar instance, so the millisecond value and the text name
     * the same instant, with the text in the default time zone.
     */
    public RecordStepBean(BleResponseModel step) {
        Calendar calendar = Calendar.getInstance();
        this.date = calendar.getTimeInMillis();
        // Formatted as a four-digit year, two-digit month and two-digit day separated by slashes.
        this.dateStr  = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());//时间格式化
        item = step.item;
        program = step.program;
        // The high part counts in units of 60: timeH 1 and timeL 30 give 90.
        time = step.timeH * 60 + step.timeL;
        // The raw distance is high times 256 plus low. Items 1 to 4 then scale it by 0.01, so raw
        // 1234 becomes 12.34, while any other item keeps the raw number.
        dist = step.lengthH * 256 + step.lengthL;
        if (step.item == 3) {
            dist = (float) (dist * 0.01);
        } else if (step.item == 1 || step.item == 2 || step.item == 4) {
            dist = (float) (dist * 0.01);
        }
        // Unlike RecordInfoBean, the 0.1 scale keeps its fraction here: 1234 gives 123.4.
        cal = (float) ((step.calH * 256 + step.calL) * 0.1);
        // Power in whole units with no scaling, stored in the field named wait.
        wait = step.wattH * 256 + step.wattL;
        targetHr = step.targetHR;
        // Speed keeps one decimal place: 356 becomes 35.6.
        speed = (float) ((step.speedH * 256 + step.speedL) * 0.1);
        odo = step.odoH * 256 + step.odoL;
        rpm = step.rpmH * 256 + step.rpmL;
        age = step.age;
        pulse = step.heartrate;
        // Weight and height use the same 0.1 scale: weightH 2 and weightL 188 give 700, so 70.0.
        weight = (float) ((step.weightH * 256 + step.weightL) * 0.1);
        height = (float) ((step.heightH * 256 + step.heightL) * 0.1);
        count = step.countH * 256 + step.countL;
    }

    /**
     * Copies every argument as given with no decoding, including id, date and dateStr, so the
     * caller has to keep date and dateStr consistent.
     */
    public RecordStepBean(Long id, int item, int time, float dist, float cal, int wait, int targetHr, float speed, int odo, int rpm, int age, int pulse, int program, float height, float weight, int count, Long date, String dateStr) {
        this.id = id;
        this.item = item;
        this.time = time;
        this.dist = dist;
        this.cal = cal;
        this.wait = wait;
        this.targetHr = targetHr;
        this.speed = speed;
        this.odo = odo;
        this.rpm = rpm;
        this.age = age;
        this.pulse = pulse;
        this.program = program;
        this.height = height;
        this.weight = weight;
        this.count = count;
        this.date = date;
        this.dateStr = dateStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public float getDist() {
        return dist;
    }

    public void setDist(float dist) {
        this.dist = dist;
    }

    public float getCal() {
        return cal;
    }

    public void setCal(float cal) {
        this.cal = cal;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public int getTargetHr() {
        return targetHr;
    }

    public void setTargetHr(int targetHr) {
        this.targetHr = targetHr;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getOdo() {
        return odo;
    }

    public void setOdo(int odo) {
        this.odo = odo;
    }

    public int getRpm() {
        return rpm;
    }

    public void setRpm(int rpm) {
        this.rpm = rpm;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public int getProgram() {
        return program;
    }

    public void setProgram(int program) {
        this.program = program;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order; only dateStr is quoted.
        return "RecordStepBean{" +
                "id=" + id +
                ", item=" + item +
                ", time=" + time +
                ", dist=" + dist +
                ", cal=" + cal +
                ", wait=" + wait +
                ", targetHr=" + targetHr +
                ", speed=" + speed +
                ", odo=" + odo +
                ", rpm=" + rpm +
                ", age=" + age +
                ", pulse=" + pulse +
                ", program=" + program +
                ", height=" + height +
                ", weight=" + weight +
                ", count=" + count +
                ", date=" + date +
                ", dateStr='" + dateStr + '\'' +
                '}';
    }
}
