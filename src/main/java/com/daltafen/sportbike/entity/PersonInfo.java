/*
 * A plain profile bean holding a nickname, a gender flag, an init flag, an age, and height and
 * weight in both metric and British units, plus a flag saying which unit set is in use. Each unit
 * pair is stored by its own setter, and nothing here converts one unit set into the other.
 * Booleans start false and numbers start at 0 until they are set.
 */
package com.daltafen.sportbike.entity;

public class PersonInfo {
    private String nickName;
    private boolean isMan;
    private boolean isInit;
    private int age;
    /**
     * The metric and British fields are independent, so a caller that changes one unit must update
     * the other pair itself to keep them consistent.
     */
    private float metricHeight;
    private float metricWeight;
    private float britishHeight;
    private float britishWeight;
    /**
     * Only records the chosen unit system; the getters return both unit pairs whatever this flag
     * says.
     */
    private boolean isMetric;
    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isMan() {
        return isMan;
    }

    public void setMan(boolean man) {
        isMan = man;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public float getMetricHeight() {
        return metricHeight;
    }

    public void setMetricHeight(float metricHeight) {
        this.metricHeight = metricHeight;
    }

    public float getMetricWeight() {
        return metricWeight;
    }

    public void setMetricWeight(float metricWeight) {
        this.metricWeight = metricWeight;
    }

    public float getBritishHeight() {
        return britishHeight;
    }

    public void setBritishHeight(float britishHeight) {
        this.britishHeight = britishHeight;
    }

    public float getBritishWeight() {
        return britishWeight;
    }

    public void setBritishWeight(float britishWeight) {
        this.britishWeight = britishWeight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


}
