/*
 * Callbacks that receive a SleepDetail and separate heart and breath float arrays.
 */
package com.zallelin.sleeplibrary;

public interface SleepDataListener {
    void getSleepDetail(SleepDetail sleepDetail);
    void getHeartDataArray(float [] f);
    void getBreathDataArray(float[] f);
}
