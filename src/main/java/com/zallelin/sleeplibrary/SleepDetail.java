/*
 * Plain result holder for a sleep analysis: integer summary values, lists of effective start and
 * end times, raw byte chunks, a list of SleepPeriod start and end arrays, a segment count and an
 * underlying ST_sleep_info record. It has no logic beyond accessors and toString; producers fill
 * it through setters, and it is the type handed to SleepDataListener.getSleepDetail. Only the two
 * effective-time lists start non-null, while newData, sleepPeriodList and st_sleep_info stay null
 * until set.
 */
package com.zallelin.sleeplibrary;

import com.pridalor.mobile.utils.ST_sleep_info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SleepDetail {
    int avgBreathRate;
    int avgHeartRate;
    int goSleepTime;//开始睡眠的时刻
    int sleepEfficiency;
    int sleepTime;
    int remTime;
    int deepTime;
    int lightTime;
    int awakeTime;
    int restTime;
    int Off_BedTime;
    int SleepQualityLevel;
    /**
     * These start as empty lists rather than null, so callers may add to them at once; the setters
     * below swap in the caller's list by reference.
     */
    List<Integer> effectiveStartTimes= new ArrayList<>();
    List<Integer> effectiveEndTimes= new ArrayList<>();
    /**
     * Null until set. List.toString prints each byte[] through Object.toString, so toString shows
     * [B@ followed by a hex hash, not the bytes.
     */
    List<byte[]> newData;
    /**
     * Null until set, so callers must null-check it before iterating.
     */
    List<SleepPeriod> sleepPeriodList;
    /**
     * Kept apart from st_sleep_info.u8_sleep_segment; setting one does not change the other.
     */
    int sleepSegment;
    /**
     * Null until set. No setter here copies values out of it, so the int fields above and this
     * record agree only if the producer fills both.
     */
    ST_sleep_info st_sleep_info;

    public List<SleepPeriod> getSleepPeriodList() {
        return sleepPeriodList;
    }

    public int getOff_BedTime() {
        return Off_BedTime;
    }

    public void setOff_BedTime(int off_BedTime) {
        // The parameter off_BedTime differs from the field Off_BedTime only in letter case, so
        // this plain assignment reaches the field without a this prefix.
        Off_BedTime = off_BedTime;
    }

    public void setSleepPeriodList(List<SleepPeriod> sleepPeriodList) {
        this.sleepPeriodList = sleepPeriodList;
    }

    public List<byte[]> getNewData() {
        return newData;
    }

    public void setNewData(List<byte[]> newData) {
        this.newData = newData;
    }

    public int getSleepSegment() {
        return sleepSegment;
    }

    public void setSleepSegment(int sleepSegment) {
        this.sleepSegment = sleepSegment;
    }

    public ST_sleep_info getSt_sleep_info() {
        return st_sleep_info;
    }

    public void setSt_sleep_info(ST_sleep_info st_sleep_info) {
        this.st_sleep_info = st_sleep_info;
    }

    public List<Integer> getEffectiveStartTimes() {
        return effectiveStartTimes;
    }

    /**
     * Replaces the list reference without copying; passing null makes the getter return null and
     * toString print null.
     */
    public void setEffectiveStartTimes(List<Integer> effectiveStartTime) {
        this.effectiveStartTimes = effectiveStartTime;
    }

    public List<Integer> getEffectiveEndTimes() {
        return effectiveEndTimes;
    }

    public void setEffectiveEndTimes(List<Integer> effectiveEndsTime) {
        this.effectiveEndTimes = effectiveEndsTime;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getRemTime() {
        return remTime;
    }

    public void setRemTime(int remTime) {
        this.remTime = remTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getSleepQualityLevel() {
        return SleepQualityLevel;
    }

    public void setSleepQualityLevel(int SleepQualityLevel) {
        this.SleepQualityLevel = SleepQualityLevel;
    }

    public int getGoSleepTime() {
        return goSleepTime;
    }

    public void setGoSleepTime(int goSleepTime) {
        this.goSleepTime = goSleepTime;
    }
    public int getSleepEfficiency() {
        return sleepEfficiency;
    }

    public void setSleepEfficiency(int sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public int getAvgBreathRate() {
        return avgBreathRate;
    }

    public void setAvgBreathRate(int avgBreathRate) {
        this.avgBreathRate = avgBreathRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    /**
     * Pairs two int arrays with no length check between them; toString prints their contents, or
     * null for an array that was never set.
     */
    public static class SleepPeriod{
        int[] start;
        int[] end;

        public int[] getStart() {
            return start;
        }

        public void setStart(int[] start) {
            this.start = start;
        }

        public int[] getEnd() {
            return end;
        }

        public void setEnd(int[] end) {
            this.end = end;
        }

        @Override
        public String toString() {
            return "SleepPeriod{" +
                    "start=" + Arrays.toString(start) +
                    ", end=" + Arrays.toString(end) +
                    '}';
        }
    }

    /**
     * Lists print through List.toString, so sleepPeriodList entries expand via
     * SleepPeriod.toString while newData entries show as array identities; st_sleep_info expands
     * through its nested toString methods.
     */
    @Override
    public String toString(){
        return "SleepDetail{" +
                "avgBreathRate=" + avgBreathRate +
                ", avgHeartRate=" + avgHeartRate +
                ", goSleepTime=" + goSleepTime +
                ", sleepEfficiency=" + sleepEfficiency +
                ", sleepTime=" + sleepTime +
                ", remTime=" + remTime +
                ", deepTime=" + deepTime +
                ", lightTime=" + lightTime +
                ", awakeTime=" + awakeTime +
                ", restTime=" + restTime +
                ", Off_BedTime=" + Off_BedTime +
                ", SleepQualityLevel=" + SleepQualityLevel +
                ", effectiveStartTimes=" + effectiveStartTimes +
                ", effectiveEndTimes=" + effectiveEndTimes +
                ", newData=" + newData +
                ", sleepPeriodList=" + sleepPeriodList +
                ", sleepSegment=" + sleepSegment +
                ", st_sleep_info=" + st_sleep_info +
                '}';
    }
}
