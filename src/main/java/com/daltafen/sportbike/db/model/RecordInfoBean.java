/*
 * Holds one day's exercise summary and fills it from a BLE response through saveData. saveData
 * joins each two-part reading into one value and derives step totals from the steps list. The
 * constructors only copy arguments, getArraySum supplies saveData's sum, and the getters and
 * setters expose the same public fields.
 */
package com.daltafen.sportbike.db.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
*  每天的详情数据
 */
public class RecordInfoBean implements Serializable {
    private static final long serialVersionUID = 6865566973658391659L;

    /**
     * Left null by the constructor without an id parameter; otherwise copied as given.
     */
    public Long id;
    //记录的分时间
    public String time;
    //每天的运动数据总和
    public float stepSumToday;
    public float stepKilometre;//公里数
    public float stepCalorieNuber;//卡路里
    public int speed;//速度
    public int RPM;//转速
    /**
     * saveData fills this from the response's target heart rate field.
     */
    public int TCount;
    public int Pulse;//脉动
    public int recordTime;//运动时间
    public int ODO;//里程
    public int Calories;//卡路里
    public int oneDayHour;//一天运动时长
    /**
     * Starts as an empty list on every construction, since neither constructor takes it; saveData
     * counts and sums its entries, so it has to be filled before that call.
     */
    public List<Float>  steps = new ArrayList<>();//每天的步数统计
    public Date date;//记录的时间
     public RecordInfoBean () {}

    /**
     * stepCalorieNuber comes after oneDayHour in the parameter order, not next to the other step
     * fields.
     */
    public RecordInfoBean (Long id, String time, float stepSumToday, float stepKilometre, int speed, int RPM, int TCount, int pulse, int recordTime, int ODO, int calories, int oneDayHour, float stepCalorieNuber, Date date) {
        this.id = id;
        this.time = time;
        this.stepSumToday = stepSumToday;
        this.stepKilometre = stepKilometre;
        this.speed = speed;
        this.RPM = RPM;
        this.TCount = TCount;
        Pulse = pulse;
        this.recordTime = recordTime;
        this.ODO = ODO;
        Calories = calories;
        this.oneDayHour = oneDayHour;
        this.stepCalorieNuber = stepCalorieNuber;
        this.date = date;
    }

    /**
     * Same as the other constructor but leaves id null.
     */
    public RecordInfoBean (String time, float stepSumToday, float stepKilometre, int speed, int RPM, int TCount, int pulse, int recordTime, int ODO, int calories, int oneDayHour, float stepCalorieNuber, Date date) {
        this.time = time;
        this.stepSumToday = stepSumToday;
        this.stepKilometre = stepKilometre;
        this.speed = speed;
        this.RPM = RPM;
        this.TCount = TCount;
        Pulse = pulse;
        this.recordTime = recordTime;
        this.ODO = ODO;
        Calories = calories;
        this.oneDayHour = oneDayHour;
        this.stepCalorieNuber = stepCalorieNuber;
        this.date = date;
    }
    //保存当天 所有运动数据
    public void saveData(BleResponseModel bleResponseModel, int itemnumber) {
        RecordInfoBean model = this;
        model.oneDayHour = 0;
        List<Float> steps = model.steps;
        // oneDayHour counts the entries above zero: steps [0, 120, 35] gives 2.
        for (int i = 0;i<steps.size();i++){
            if (model.steps.get(i)>0) {
                model.oneDayHour +=1 ;
            }
        }
        model.time = "";
        // The high part counts in units of 60: timeH 2 and timeL 15 give 135.
        model.recordTime = bleResponseModel.timeH * 60 + bleResponseModel.timeL;
        // The two parts form a value of high times 256 plus low, which is scaled by 0.1 and
        // truncated: speedH 1 and speedL 44 give 300, so speed is 30.
        model.speed = (int)((bleResponseModel.speedH*256 + bleResponseModel.speedL)*0.1);
        model.RPM = bleResponseModel.rpmH *256 + bleResponseModel.rpmL;
        model.TCount = bleResponseModel.targetHR;
        model.Pulse = bleResponseModel.heartrate;
        model.ODO = bleResponseModel.odoH*256 + bleResponseModel.odoL;
        // Same scaling as speed, so fractional calories are dropped: 1234 becomes 123.
        model.Calories = (int)((bleResponseModel.calH * 256 + bleResponseModel.calL)*0.1);
        Date date = new Date();
        model.steps = steps;
        model.date = date;
        // Step-derived totals: a sum of 10000 gives 7.0 kilometres (0.7 per step over 1000) and
        // 400 calories (0.04 per step).
        float stepTD = getArraySum(steps);
        model.stepSumToday = stepTD;
        model.stepKilometre = (float) (0.7F*stepTD/1000.0);
        model.stepCalorieNuber = stepTD*0.04F;
    }

    /**
     * Adds the entries in order and returns 0 for an empty list.
     */
    public float getArraySum(List<Float> arr) {
        float sum = 0;
        for (int i = 0;i<arr.size();i++){
            sum +=arr.get(i);
        }
        return sum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getStepSumToday() {
        return stepSumToday;
    }

    public void setStepSumToday(float stepSumToday) {
        this.stepSumToday = stepSumToday;
    }

    public float getStepKilometre() {
        return stepKilometre;
    }

    public void setStepKilometre(float stepKilometre) {
        this.stepKilometre = stepKilometre;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getRPM() {
        return RPM;
    }

    public void setRPM(int RPM) {
        this.RPM = RPM;
    }

    public int getTCount() {
        return TCount;
    }

    public void setTCount(int TCount) {
        this.TCount = TCount;
    }

    public int getPulse() {
        return Pulse;
    }

    public void setPulse(int pulse) {
        Pulse = pulse;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public int getODO() {
        return ODO;
    }

    public void setODO(int ODO) {
        this.ODO = ODO;
    }

    public int getCalories() {
        return Calories;
    }

    public void setCalories(int calories) {
        Calories = calories;
    }

    public int getOneDayHour() {
        return oneDayHour;
    }

    public void setOneDayHour(int oneDayHour) {
        this.oneDayHour = oneDayHour;
    }

    public float getStepCalorieNuber() {
        return stepCalorieNuber;
    }

    public void setStepCalorieNuber(float stepCalorieNuber) {
        this.stepCalorieNuber = stepCalorieNuber;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
