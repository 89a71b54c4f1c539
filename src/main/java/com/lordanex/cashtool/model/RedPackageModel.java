/*
 * Holds the result of a red packet claim: the amount won, zero when nothing was won, and the next
 * time as a string.
 */
package com.lordanex.cashtool.model;

/**
 * Description：红包领取结果，money 为 0 表示没有抢到
 */
public class RedPackageModel {
    private double money;
    private String nextTime;

    public double getMoney() {
        return money;
    }

    public String getNextTime() {
        return nextTime;
    }
}
