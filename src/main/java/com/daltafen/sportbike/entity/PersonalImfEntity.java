/*
 * A serializable bean with the user's profile and device settings: name, sex, birthday, height,
 * weight, avatar path, country, time zone choice, language, do-not-disturb, heart-rate timing,
 * vibration time, the last connected device and a list of DeviceEntity. Implementing Serializable
 * lets a whole instance be written out or passed as one value, provided the DeviceEntity items can
 * be serialized as well. Several fields have non-zero defaults: the auto time zone and timed
 * heart-rate flags start true, vibrateTime starts at 2 and autoHeartRateTime at 30. getStepTarget
 * substitutes 10000 for an unset goal, and toString prints only part of the fields.
 */
package com.daltafen.sportbike.entity;

import java.io.Serializable;
import java.util.List;

public class PersonalImfEntity implements Serializable {

    /*昵称*/
    private String nickName;
    /*性别*/
    private int sex;
    /*出生日期*/
    private String birthday;
    /*身高*/
    private float high;
    /*体重*/
    private float weight;
    /*最近一次连接的设备地址*/
    private String lastConnectDeviceAddr;
    /*步数目标*/
    private int stepTarget;
    /*头像地址*/
    private String headPath;
    /*国家*/
    private String country;
    /*是否自动取得时区*/
    private boolean autoTimeZone = true;
    /**
     * Stored apart from autoTimeZone; nothing in this class checks the two against each other.
     */
    private String timeZone;
    /*最近连接设备的类型*/
    private int lastConnectDeviceType;
    /*语言类型*/
    private int languageType;
    /**
     * Starts at 0 and is kept as an int code that this class does not interpret.
     */
    private int notDisturb;


    /*设置定时测心率*/
    private boolean autoHeartRate = true;

    /*手表震动时间 */
    private int vibrateTime = 2 ;
    /**
     * Starts at 30; the unit is not defined here.
     */
    private int autoHeartRateTime =30 ;

    public int getAutoHeartRateTime() {
        return autoHeartRateTime;
    }

    public void setAutoHeartRateTime(int autoHeartRateTime) {
        this.autoHeartRateTime = autoHeartRateTime;
    }

    public int getVibrateTime() {
        return vibrateTime;
    }

    public void setVibrateTime(int vibrateTime) {
        this.vibrateTime = vibrateTime;
    }

    public int getNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(int notDisturb) {
        this.notDisturb = notDisturb;
    }

    /**
     * Stays null until setList is called, so getList can return null on a fresh or deserialized
     * instance that never had it set.
     */
    private List<DeviceEntity> list;

    /**
     * Reports the timed heart-rate flag, which starts as true.
     */
    public boolean isAutoHeartRate() {
        return autoHeartRate;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public int getLastConnectDeviceType() {
        return lastConnectDeviceType;
    }

    public void setLastConnectDeviceType(int lastConnectDeviceType) {
        this.lastConnectDeviceType = lastConnectDeviceType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public boolean isAutoTimeZone() {
        return autoTimeZone;
    }

    public void setAutoTimeZone(boolean autoTimeZone) {
        this.autoTimeZone = autoTimeZone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getStepTarget() {
        // The getter writes the default back into the field, so a stored 0 becomes 10000 on first
        // read. For example, after setStepTarget(0), getStepTarget() returns 10000 and toString
        // then prints 10000. Negative values are returned unchanged.
        if (stepTarget==0){
            stepTarget=10000;
        }
        return stepTarget;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public String getLastConnectDeviceAddr() {
        return lastConnectDeviceAddr;
    }

    public void setLastConnectDeviceAddr(String lastConnectDeviceAddr) {
        this.lastConnectDeviceAddr = lastConnectDeviceAddr;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public List<DeviceEntity> getList() {
        return list;
    }

    public void setList(List<DeviceEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints only nickname, sex, birthday, height, weight, device address, step target, avatar
        // path and list. stepTarget is printed raw, so it shows 0 if getStepTarget has not yet
        // replaced it.
        return "PersonalImfEntity{" +
                "nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", high=" + high +
                ", weight=" + weight +
                ", lastConnectDeviceAddr='" + lastConnectDeviceAddr + '\'' +
                ", stepTarget=" + stepTarget +
                ", headPath='" + headPath + '\'' +
                ", list=" + list +
                '}';
    }
}
