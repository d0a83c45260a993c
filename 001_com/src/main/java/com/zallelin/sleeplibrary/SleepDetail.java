package com.zallelin.sleeplibrary;

import com.pridalor.mobile.utils.ST_sleep_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Every setter stores the value or reference it is given, with no copy or check, so lists and
 * arrays stay shared with the caller.
 */
public class SleepDetail  {
	int sleepTime;
	int remTime;
	int deepTime;
	int lightTime;
	int awakeTime;
	int restTime;
	int SleepQualityLevel;
	int goSleepTime;
	List<SleepPeriod> sleepPeriodList ;
	int sleepEfficiency;
	/**
	 * These two lists start empty rather than null. sleepPeriodList and newData stay null until
	 * their setters run.
	 */
	List<Integer> effectiveStartTimes = new ArrayList<>();
	List<Integer> effectiveEndTimes = new ArrayList<>();
	int avgBreathRate;
	int avgHeartRate;
	List<byte[]> newData;
	int sleepSegment;
	/**
	 * This keeps the ST_sleep_info object as set, so later changes made to it elsewhere are
	 * visible through getSt_sleep_info.
	 */
	ST_sleep_info st_sleep_info;

	public List<SleepPeriod> getSleepPeriodList() {
		return sleepPeriodList;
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

	public void setEffectiveStartTimes(List<Integer> effectiveStartTimes) {
		this.effectiveStartTimes = effectiveStartTimes;
	}

	public List<Integer> getEffectiveEndTimes() {
		return effectiveEndTimes;
	}

	public void setEffectiveEndTimes(List<Integer> effectiveEndTimes) {
		this.effectiveEndTimes = effectiveEndTimes;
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
	public void setSleepQualityLevel(int sleepQualityLevel) {
		SleepQualityLevel = sleepQualityLevel;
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
	 * start and end are null until set, and nothing ties their lengths to each other.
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
	}

}
