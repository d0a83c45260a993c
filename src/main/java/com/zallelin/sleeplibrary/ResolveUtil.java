/*
 * Turns recordings of heart rate and breath rate into smoothed 1440-point curves, a 480-slot
 * sleep-stage array and a sleep summary. The instance entry point, getSleepData, cleans and
 * smooths both series. It derives stages from the raw breath series with getSleepDataStatus and
 * filterAwake, then stamps off-bed stretches into the smoothed curves. It builds a SleepDetail
 * through a native call and passes all three results to the SleepDataListener. Each stage slot
 * covers three samples. The two band-pass methods keep their filter history in static arrays that
 * every caller shares.
 */
package com.zallelin.sleeplibrary;

import android.util.Log;

import com.pridalor.mobile.utils.ST_sleep_info;
import com.pridalor.mobile.utils.SleepNative;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Almost everything here is static; the only instance state is the listener that getSleepData
 * reports to.
 */
public class ResolveUtil {

    /**
     * Stage values are stored as floats and ordered OFF_BED < AWAKE < LIGHT < DEEP, so the methods
     * below test ">= LIGHT" for asleep and "<= AWAKE" for not asleep, and compare exact values
     * with ==.
     */
    public static final float OFF_BED = 0;
    public static final float AWAKE = 11.5f;
    public static final float LIGHT = 16.5f;
    public static final float DEEP = 22.5f;

    /**
     * Mode selectors for addUpBedData and getDataArrays; any value other than Data_Mode_BreathRate
     * is handled as heart rate.
     */
    public static final int Data_Mode_BreathRate = 0;
    public static final int Data_Mode_HeartRate = 1;

    /**
     * Feed-forward (numerator) and feedback (denominator) coefficients of the fourth-order
     * recursive filter in getSleepQualityData; denominator[0] is 1, so the final multiply there
     * leaves the value unchanged.
     */
    static float[] numerator = {0.0002f, 0.0007f, 0.0011f, 0.0007f, 0.0002f};
    static float[] denominator = {1f, -3.3441f, 4.2389f, -2.4093f, 0.5175f};
    /**
     * Used only for the log line that reports the native return code.
     */
    private static final String TAG = "ResloveUtil";

    //数据均一分钟一次
    private static final long oneMinMillis = 60 * 1000L;

    /**
     * 得到睡眠特征数据
     *
     * @return float[]
     */
    public static float[] getSleepQualityData(float[] finalHeartRate) {
        // The output buffer is fixed at 480, so the input may hold at most 480 values or data[i]
        // throws; outputs 0 to 3 stay 0 and act as zero history for the filter.
        float[] data = new float[480];
        for (int i = 4; i < finalHeartRate.length; i++) {
            float temp1 = numerator[0] * finalHeartRate[i] +
                    numerator[1] * finalHeartRate[i - 1] +
                    numerator[2] * finalHeartRate[i - 2] +
                    numerator[3] * finalHeartRate[i - 3] +
                    numerator[4] * finalHeartRate[i - 4]
                    - denominator[1] * data[i - 1]
                    - denominator[2] * data[i - 2]
                    - denominator[3] * data[i - 3]
                    - denominator[4] * data[i - 4];
            data[i] = denominator[0] * temp1;
        }
        float[] lastData = new float[480];

        // Drops the first 8 filtered values, where the filter is still starting from zero history,
        // by shifting left: lastData[k] = data[k + 8] for k in 0..471.
        System.arraycopy(data, 8, lastData, 0, 480 - 8);

        // Fills the 8 vacated tail slots with lastData[471], the last shifted value.
        for (int i = 480 - 8; i < 480; i++) {
            lastData[i] = lastData[480 - 9];
        }
        // Applies a floor of 8, so no returned value is below 8.
        for (int i = 0; i < 480; i++) {
            if (lastData[i] < 8) {
                lastData[i] = 8;
            }
        }
        return lastData;
    }

    /**
     * 异常数据与睡眠状态数据之后的心率处理方法 获取固定长度的1440个心率数据
     */
    public static float[] getHistoryHeartArrays(float[] history_heart_arrays) {
        // Example: [70, 125, 30, 80] gives [70, 70, 70, 80] before smoothing, because lastData is
        // updated only from accepted values and keeps pointing at 70. The input may hold at most
        // 1440 values.
        int count = 0;
        float lastData = 0;
        //125与30视为异常值：用前一个有效值(40-120)替代，否则向后查找有效值，找不到则等于30

        float[] dataArrays = new float[1440];

        for (int i = 0; i < history_heart_arrays.length; i++) {
            float temp = history_heart_arrays[i];
            // A flagged value at index 0 is skipped here, stays 0, and becomes 30 in the padding
            // pass below.
            if (!(temp == 125) && !(temp == 30)) {
                dataArrays[i] = temp;
                lastData = temp;
            } else {
                count = i;
                if (count != 0) {
                    if (lastData >= 40 && lastData <= 120) {
                        dataArrays[i] = lastData;
                    } else {
                        // Only reached when the last accepted value is outside 40 to 120,
                        // including when it is still the initial 0. It takes the first later
                        // in-range value.
                        while (count < (history_heart_arrays.length - 1)) {
                            count++;
                            temp = history_heart_arrays[count];
                            if (temp >= 40 && temp <= 120) {
                                dataArrays[i] = history_heart_arrays[count];
                                break;
                            }
                        }
                        // A value found by the search is at least 40, so 0 here means the search
                        // found nothing.
                        if (dataArrays[i] == 0) {
                            dataArrays[i] = 30;
                        }
                    }
                }
            }
        }

        // Also turns genuine zeros and every slot past the input length into 30, so the smoother
        // always sees 1440 filled points.
        for (int i = 0; i < 1440; i++) {
            if (dataArrays[i] == 0) {
                dataArrays[i] = 30;
            }
        }

        // toCubicDatas smooths this freshly allocated array in place, so the caller's input array
        // is not changed.
        return toCubicDatas(dataArrays);
    }

    /**
     * 正常数据, 异常数据与睡眠状态数据之后的呼吸处理方法 获取固定长度的1440个呼吸数据
     */
    public static float[] getHistoryBreathArrays(float[] history_breath_arrays) {
        // Same scheme as the heart version with flags 2 and 45 and valid range 6 to 30. A failed
        // forward search gives 30, while the padding pass below fills zeros with 2.
        int count = 0;
        float lastData = 0;
        //2与45视为异常值：用前一个有效值(6-30)替代，否则向后查找有效值，找不到则等于30

        float[] dataArrays = new float[1440];


        for (int i = 0; i < history_breath_arrays.length; i++) {
            float temp = history_breath_arrays[i];
            if (!(temp == 2) && !(temp == 45)) {
                dataArrays[i] = temp;
                lastData = temp;
            } else {
                count = i;
                if (count != 0) {
                    if (lastData >= 6 && lastData <= 30) {
                        dataArrays[i] = lastData;
                    } else {
                        while (count < (history_breath_arrays.length - 1)) {
                            count++;
                            temp = history_breath_arrays[count];
                            if (temp >= 6 && temp <= 30) {
                                dataArrays[i] = temp;
                                break;
                            }
                        }
                        if (dataArrays[i] == 0) {
                            dataArrays[i] = 30;
                        }
                    }
                }
            }
        }

        for (int i = 0; i < 1440; i++) {
            if (dataArrays[i] == 0) {
                dataArrays[i] = 2;
            }
        }

        return toCubicDatas(dataArrays);
    }

    /**
     * 得到各睡眠区间的起止索引（按起始、结束成对存放）
     */
    public static List<Integer> getSleepTime(float[] dataArrays) {
        // Scans stage slots and returns start and end indices in pairs. A session opens at the
        // first slot >= AWAKE. It closes after 20 straight slots <= AWAKE that include an OFF_BED,
        // with its end at the first of those 20. Any LIGHT or DEEP slot resets the counters. Note
        // that an AWAKE slot both opens a session and counts toward closing it.
        boolean sleep = false;
        boolean isOut = false;
        int startIndex = 0;
        int sleepCount = 0;
        int offbedCount = 0;
        int totalIndex = 0;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < dataArrays.length; i++) {
            float data = dataArrays[i];
            if (data >= AWAKE && (!sleep)) {
                sleep = true;
                startIndex = i;
            }
            if (data <= AWAKE && sleep) {
                totalIndex++;
                if (data == OFF_BED) {
                    isOut = true;
                    offbedCount++;
                    // On three OFF_BED slots in a row, the session is kept only if it holds a run
                    // of three LIGHT-or-deeper slots before them. Otherwise it is discarded
                    // without adding a pair.
                    if (offbedCount == 3) {
                        sleepCount = 0;
                        // The bound i - 2 leaves out the three off-bed slots i-2..i themselves.
                        for (int j = startIndex; j < i - 2; j++) {
                            if (dataArrays[j] >= LIGHT) {
                                sleepCount++;
                            } else {
                                sleepCount = 0;
                            }
                            if (sleepCount >= 3) {
                                offbedCount = 0;
                                break;
                            }
                        }
                        // The loop breaks as soon as sleepCount reaches 3, so sleepCount is
                        // exactly 3 only when such a run exists.
                        if (sleepCount != 3) {
                            sleep = false;
                            totalIndex = 0;
                        }
                    }
                } else {
                    offbedCount = 0;
                }
                // Fires only at exactly 20. If no OFF_BED was seen, the count runs past 20 and
                // cannot close the session until a sleep slot resets it.
                if (totalIndex == 20) {
                    if (isOut) {
                        sleep = false;
                        isOut = false;
                        list.add(startIndex);
                        list.add(i - 19);
                    }
                }
            } else {
                totalIndex = 0;
                offbedCount = 0;
                isOut = false;
            }
            // A session still open at slot 479 with fewer than 20 trailing wake slots closes at
            // 480. An input shorter than 480 never reaches this check.
            if (i == 479 && sleep && totalIndex < 20) {
                list.add(startIndex);
                list.add(480);
            }
        }
        return list;
    }

    /**
     * Both inputs are expected to hold the raw minute series; dataHrArrays needs at least 1440
     * entries for the copy below.
     */
    public static SleepDetail getSleepDetail(float[] dataHrArrays, float[] dataBreathArrays) {
        ST_sleep_info st_sleep_info = new ST_sleep_info();
        SleepDetail sleepDetail = new SleepDetail();
        short[] hrdata = new short[1440];
        byte[] statusdata = new byte[1440];
        for (int i = 0; i < 1440; i++) {
            // The cast truncates toward zero, e.g. 72.9 becomes 72.
            hrdata[i] = (short) dataHrArrays[i];
        }
        // The return code is only logged. Stage codes and segment data are read from statusdata
        // and st_sleep_info after this call.
        int code = SleepNative.HRV_desfor1657(hrdata, statusdata, st_sleep_info);
        Log.i(TAG, "run: " + code);
        // Averages include only samples within these inclusive bands: 40 to 120 for heart, 10 to
        // 40 for breath.
        int avgHeartRate = getAvgData(dataHrArrays, 40, 120);
        int avgBreathRate = getAvgData(dataBreathArrays, 10, 40);
        int count = 0, DeepSleepViewDuration = 0, LightSleepViewDuration = 0, RemViewDuration = 0, SoberViewDuration = 0;
        List<byte[]> newData = new ArrayList<>();
        List<Integer> effectiveStartTimes, effectiveEndTimes;
        List<SleepDetail.SleepPeriod> sleepPeriodList;

        // With zero segments, no setter is called and the SleepDetail keeps its default field
        // values.
        int segmentCount = st_sleep_info.getSt_sleep_evalution().getU16_total_sleep_segment();
        if (segmentCount != 0) {
            short[] startTimeArrays = st_sleep_info.getU16_start_time();
            short[] endTimeArrays = st_sleep_info.getU16_end_time();
            for (int i = 0; i < segmentCount; i++) {
                // Each segment slice runs from its start index inclusive to its end index
                // exclusive. Arrays.copyOfRange throws if a start exceeds its end or the array
                // length.
                byte[] bytes = Arrays.copyOfRange(statusdata, startTimeArrays[i], endTimeArrays[i]);
                newData.add(bytes);
            }

            effectiveStartTimes = new ArrayList<>();
            effectiveEndTimes = new ArrayList<>();
            sleepPeriodList = new ArrayList<>();
            ST_sleep_info.ST_sleep_period[] st_sleep_period = st_sleep_info.getSt_sleep_period();
            for (int i = 0; i < segmentCount; i++) {
                int startTime = startTimeArrays[i];
                int endTime = endTimeArrays[i];
                effectiveStartTimes.add(startTime);
                effectiveEndTimes.add(endTime);
                ST_sleep_info.ST_sleep_period sleep_period = st_sleep_period[i];
                sleepPeriodList.add(getSleepPeriod(sleep_period));
            }

            // Codes 1 to 4 are counted as deep, light, REM and sober. Code 0 adds only to the rest
            // total, and sleep time leaves out sober and off-bed minutes.
            DeepSleepViewDuration = getCount(newData, 1);
            LightSleepViewDuration = getCount(newData, 2);
            RemViewDuration = getCount(newData, 3);
            SoberViewDuration = getCount(newData, 4);
            // Example: deep 100, light 200, REM 60, sober 30 and 10 slots of code 0 give restTime
            // 390, rest total 400 and sleep time 360.
            int restTime = DeepSleepViewDuration;
            restTime = restTime + LightSleepViewDuration;
            restTime = restTime + RemViewDuration;
            restTime = restTime + SoberViewDuration;
            count = restTime + getCount(newData, 0);

            // Only the first entry of the go-to-sleep array is used; it stays 0 when the array is
            // null.
            int goSleepTime = 0;
            if (null != st_sleep_info.u16_gosleep_time) {
                goSleepTime = st_sleep_info.u16_gosleep_time[0];
            }
            // The go-to-sleep value fills the intoSleepTime parameter, which must be under 15 for
            // the top level.
            int sleepQualityLevel = getSleepQualityLevel(DeepSleepViewDuration, LightSleepViewDuration, goSleepTime);

            if (null != st_sleep_info.getSt_sleep_evalution()) {
                sleepDetail.setSleepEfficiency(st_sleep_info.getSt_sleep_evalution().getU16_sleep_efficiency());
            }
            sleepDetail.setSleepSegment(segmentCount);
            sleepDetail.setSleepPeriodList(sleepPeriodList);
            sleepDetail.setNewData(newData);
            sleepDetail.setSt_sleep_info(st_sleep_info);
            sleepDetail.setEffectiveStartTimes(effectiveStartTimes);
            sleepDetail.setEffectiveEndTimes(effectiveEndTimes);
            sleepDetail.setRestTime(count);
            sleepDetail.setSleepTime(restTime - SoberViewDuration);
            sleepDetail.setRemTime(RemViewDuration);
            sleepDetail.setDeepTime(DeepSleepViewDuration);
            sleepDetail.setLightTime(LightSleepViewDuration);
            sleepDetail.setAwakeTime(SoberViewDuration);
            sleepDetail.setGoSleepTime(goSleepTime);
            sleepDetail.setSleepQualityLevel(sleepQualityLevel);
            sleepDetail.setAvgBreathRate(avgBreathRate);
            sleepDetail.setAvgHeartRate(avgHeartRate);
        }
        return sleepDetail;
    }

    /**
     * Counts how many bytes equal number in one array.
     */
    private static int getCount(byte[] datas, int number) {
        int count = 0;
        int length = datas.length;
        for (int i = 0; i < length; i++) {
            if (number == datas[i]) {
                count++;
            }
        }

        return count;
    }

    /**
     * Counts matches across all segment slices, so one total covers every segment.
     */
    private static int getCount(List<byte[]> datas, int number) {
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j < datas.get(i).length; j++) {
                if (number == datas.get(i)[j]) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Because allData is an int, each += truncates, and the final division floors. Example: band
     * 40 to 120 over [70.6, 71.6, 200] gives 70, then 141, so 141 / 2 = 70. It returns 0 when no
     * sample is in the band.
     */
    private static int getAvgData(float[] datas, int min, int max) {

        int result = 0;
        int allData = 0;
        for (float data : datas) {
            if (data >= min && data <= max) {
                allData += data;
                result++;
            }
        }
        if (result == 0) {
            return 0;
        }
        return allData / result;
    }


    /**
     * 得到入睡时间
     */
    public static int getIntoSleepTime(List<Integer> startEndTime, float[] dataArrays) {
        // A non-empty list must hold at least two entries. If no slot reaches LIGHT before the end
        // index, time stays 0.
        boolean sleep = false;
        int time = 0;
        int intoSleepTime = 0;
        // Only the first start and end pair is used. It counts from the first AWAKE slot to the
        // first LIGHT or DEEP slot, three minutes per slot. Example: AWAKE at 10 and LIGHT at 14
        // give 12. If LIGHT comes first, it gives 0.
        if (startEndTime.size() != 0) {
            int startTime = startEndTime.get(0);
            int endTime = startEndTime.get(1);
            intoSleepTime = startTime;

            for (int i = startTime; i < endTime; i++) {
                float data = dataArrays[i];
                if (data >= LIGHT) {
                    time = i - intoSleepTime;
                    break;
                } else {
                    // Only the first AWAKE slot moves the reference point; later AWAKE slots
                    // before sleep are ignored.
                    if (data == AWAKE && !sleep) {
                        intoSleepTime = i;
                        sleep = true;
                    }
                }
            }
        }
        return time * 3;
    }


    /**
     * Durations are minutes; level 4 needs every range strictly met and falls through to the
     * duration bands otherwise. Example: deep 120, light 300 and into-sleep 10 give a total of
     * 420, not above 450, so the level is 3 because 420 > 360. A negative total matches no branch
     * and leaves 0.
     */
    public static int getSleepQualityLevel(float DeepSleepViewDuration, float LightSleepViewDuration, int intoSleepTime) {
        int level = 0;

        float sleepTime = DeepSleepViewDuration + LightSleepViewDuration;
        if ((sleepTime > 450) && (sleepTime < 540) && (DeepSleepViewDuration > 90) && (DeepSleepViewDuration < 210) && (LightSleepViewDuration > 210) && (LightSleepViewDuration < 360) && (intoSleepTime < 15)) {
            //睡眠时间(7.5h - 9h preferably）深度睡眠时间( 1.5 - 3.5h preferably）浅度睡眠时间( 3.5h - 6h preferably）入睡时长（<15min为适宜）
            //满分4分;
            level = 4;
        } else if (sleepTime > 6 * 60) {
            //三分
            level = 3;
        } else if (sleepTime > 4.5 * 60) {
            //两分
            level = 2;
        } else if (sleepTime > 0 && sleepTime <= 4.5 * 60) {
            //一分
            level = 1;
        } else if (sleepTime == 0) {
            //0分
            level = 0;
        }
        return level;
    }

    /**
     * Entries are read in start and end pairs, so an odd-length list throws on the last get(i +
     * 1).
     */
    private static List<String> getStringTime(List<Integer> sleepTimeList) {
        List<String> result = new ArrayList<>();
        int startTime, endTime;
        for (int i = 0; i < sleepTimeList.size(); i += 2) {
            startTime = sleepTimeList.get(i);
            endTime = sleepTimeList.get(i + 1);

            result.add(getCountTime(startTime) + "-" + getCountTime(endTime));
        }
        return result;
    }

    /**
     * Treats time as a count of 3-minute slots from 12:00. Example: 100 gives 300 minutes and
     * "17:00"; 300 gives 900 minutes and wraps to "03:00". Parsing and formatting share the
     * formatter's time zone, so the wrap stays consistent.
     */
    public static String getCountTime(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String NewBeginTime = "12:00";
        long beginTime = 0;
        try {
            // If parsing throws, the exception is swallowed, beginTime stays 0 and the epoch
            // instant is formatted.
            beginTime = formatter.parse(NewBeginTime).getTime() + time * 3 * oneMinMillis;
        } catch (Exception e) {

        }
        Date beginDate = new Date(beginTime);
        return formatter.format(beginDate);
    }


    /**
     * 平滑处理
     */
    private static float[] toCubicDatas(float[] datas) {
        // Needs at least 1440 entries and rewrites the given array in place, returning it. The
        // steps are a three-point average (two-point at the ends), a second-order recursive
        // low-pass, then another three-point average.
        double[] first_data = new double[1440];
        double[] second_data = new double[1440];

        for (int i = 1; i < 1440 - 1; i++) {
            first_data[i] = (datas[i - 1] + datas[i] + datas[i + 1]) / 3.0f;
        }
        first_data[0] = (datas[0] + datas[1]) / 2.0f;
        first_data[1440 - 1] = (datas[1440 - 2] + datas[1440 - 1]) / 2.0f;

        // second_data[0] and second_data[1] are never assigned and stay 0. The filter starts from
        // zero history, so datas[0] ends as 0 and the curve rises as the filter settles.
        for (int i = 2; i < 1440; i++)
            second_data[i] = ((0.0201 * first_data[i]) + (0.0402 * first_data[i - 1]) + (0.0201 * first_data[i - 2]))
                    + (1.561 * second_data[i - 1]) - (0.6414 * second_data[i - 2]);

        for (int i = 1; i < (1440 - 1); i++)
            datas[i] = (float) ((second_data[i - 1] + second_data[i] + second_data[i + 1]) / 3.0f);

        datas[0] = (float) ((second_data[0] + second_data[1]) / 2.0f);
        datas[1440 - 1] = (float) ((second_data[1440 - 2] + second_data[1440 - 1]) / 2.0f);
        return datas;
    }

    /**
     * 将离床状态对应的三个数据替换为固定值（呼吸为2，心率为32）
     */
    public static void addUpBedData(float[] dstDatas, float[] datas, int mode) {
        // datas is the stage array and dstDatas the 1440-point curve; slot i maps to curve points
        // 3i to 3i+2. dstDatas needs at least 3 * datas.length entries. Example: slot 10 off bed
        // sets points 30, 31 and 32.
        for (int i = 0; i < datas.length; i++) {
            float data = datas[i];
            // Matches OFF_BED and also the value 25f; other slots leave the curve untouched.
            if (data == 25f || data == OFF_BED) {
                float number = 0;
                if (mode == Data_Mode_BreathRate) {
                    number = 2;
                } else {
                    number = 32;
                }
                dstDatas[i * 3] = number;
                dstDatas[i * 3 + 1] = number;
                dstDatas[i * 3 + 2] = number;
            }
        }
    }

    /**
     * 获取睡眠状态
     */
    public static float[] getSleepDataStatus(float[] datas) {
        // Reads raw breath samples in 10-sample windows and writes stages into 480 slots. Window
        // starts begin at 0 and step by 3 or 9, so they stay multiples of 3, and slot k = start /
        // 3. It returns as soon as a window runs past the input, so unvisited slots keep 0, which
        // equals OFF_BED.
        float[] after_arrays = new float[480];
        int index = 0;

        int sleepIndex;
        float breathtmp = 0;

        while (true) {
            int offbed = 0;
            int turnOver = 0;
            int total = 0;
            int z = 0;
            for (int i = 0; i < 10; i++) {
                if (index >= datas.length) {
                    return after_arrays;
                }
                breathtmp = datas[index];
                // A raw 0 is counted as 2, so it adds to both the total and the off-bed count.
                if (breathtmp == 0) {
                    breathtmp = 2;
                }
                total += breathtmp;
                index++;

                if (breathtmp == 2) {
                    offbed++;
                }
                if (breathtmp == 45) {
                    turnOver++;
                }

                //如果是第五个数据
                if (i == 4) {
                    // Three or more off-bed samples among the first five mark slot k OFF_BED. The
                    // index is rewound to start + 3, so the next window begins one slot later.
                    if (offbed >= 3) {
                        index = index - 2;
                        sleepIndex = (index - 1) / 3;

                        after_arrays[sleepIndex] = OFF_BED;
                        break;
                    } else {
                        z = offbed;
                    }
                }

                //如果是第十个数据
                if (i == 9) {
                    // Counts off-bed samples in the second half, samples 5 to 9, by subtracting
                    // the first-half count stored in z.
                    int curOnbed = offbed - z;
                    if ((curOnbed) >= 3) {
                        // Here index is start + 10, so sleepIndex = k + 2. That slot is marked off
                        // bed, and slots k and k + 1 are graded from the whole window.
                        sleepIndex = (index - 2) / 3;

                        after_arrays[sleepIndex] = OFF_BED;

                        // No off-bed or 45 samples give DEEP. A preceding AWAKE slot lowers the
                        // first graded slot to LIGHT; a preceding OFF_BED makes it AWAKE and the
                        // second one LIGHT.
                        if ((offbed + turnOver) == 0 && total != 0) {
                            after_arrays[sleepIndex - 1] = DEEP;
                            after_arrays[sleepIndex - 2] = DEEP;
                            if (sleepIndex >= 3) {

                                if (after_arrays[sleepIndex - 3] == AWAKE) {
                                    after_arrays[sleepIndex - 2] = LIGHT;
                                } else if (after_arrays[sleepIndex - 3] == OFF_BED) {
                                    after_arrays[sleepIndex - 2] = AWAKE;
                                    after_arrays[sleepIndex - 1] = LIGHT;
                                }
                            }

                        } else if (offbed + turnOver > 0 && offbed + turnOver < 5 && offbed <= 1) {
                            // One to four flagged samples with at most one off bed give LIGHT;
                            // windows with five or more, or with two or more off bed, fall to
                            // AWAKE.
                            after_arrays[sleepIndex - 1] = LIGHT;
                            after_arrays[sleepIndex - 2] = LIGHT;
                            if (sleepIndex != 0) {
                                if (after_arrays[sleepIndex - 3] == OFF_BED) {
                                    after_arrays[sleepIndex - 2] = AWAKE;
                                }
                            }
                        } else if ((offbed + turnOver < 5) && (offbed < 2)) {
                            after_arrays[sleepIndex - 1] = OFF_BED;
                            after_arrays[sleepIndex - 2] = OFF_BED;
                        } else {
                            after_arrays[sleepIndex - 1] = AWAKE;
                            after_arrays[sleepIndex - 2] = AWAKE;
                        }

                        // Rewinds to start + 9, so the next window begins three slots later, past
                        // the slot just marked off bed.
                        index = index - 1;

                    } else {
                        // No off-bed run: rewinds to start + 3 and grades only slot k, then moves
                        // one slot on. Example: ten samples of 14 grade slot k DEEP, or LIGHT if
                        // slot k - 1 was AWAKE.
                        index = index - 7;
                        sleepIndex = (index - 1) / 3;

                        if ((offbed + turnOver) == 0 && total != 0) {
                            after_arrays[sleepIndex] = DEEP;

                            if (sleepIndex != 0) {
                                if (after_arrays[sleepIndex - 1] == AWAKE) {
                                    after_arrays[sleepIndex] = LIGHT;
                                } else if (after_arrays[sleepIndex - 1] == OFF_BED) {
                                    after_arrays[sleepIndex] = AWAKE;
                                }
                            }

                        } else if (offbed + turnOver > 0 && offbed + turnOver < 5 && offbed <= 1) {
                            after_arrays[sleepIndex] = LIGHT;
                            if (sleepIndex != 0) {
                                if (after_arrays[sleepIndex - 1] == OFF_BED) {
                                    after_arrays[sleepIndex] = AWAKE;
                                }
                            }
                        } else if ((offbed + turnOver < 5) && (offbed < 2)) {
                            after_arrays[sleepIndex] = OFF_BED;
                        } else {
                            after_arrays[sleepIndex] = AWAKE;
                        }

                    }
                }

            }
        }


    }


    /**
     * Picks the breath or heart cleaner; both return a new smoothed 1440-point array.
     */
    public static float[] getDataArrays(float[] historyArrays, int mode) {
        if (mode == Data_Mode_BreathRate) {
            return getHistoryBreathArrays(historyArrays);
        }
        return getHistoryHeartArrays(historyArrays);
    }

    /**
     * Rewrites in place each value below limit. It uses the last value at or above limit, or,
     * before any such value, the next value strictly above limit. Example with limit 40: [30, 50,
     * 20] becomes [50, 50, 50]. If tmp is still 0 and no later value exceeds limit, the entry
     * stays as it was.
     */
    private static float[] filterArrays(float[] input, int limit) {
        float tmp = 0;

        for (int i = 0; i < input.length; i++) {
            if (input[i] < limit) {
                if (tmp == 0) {
                    for (int j = i; j < input.length - 1; j++) {
                        if (input[j + 1] > limit) {
                            input[i] = input[j + 1];
                            tmp = input[j + 1];
                            break;
                        }

                    }
                } else {
                    input[i] = tmp;
                }
            } else {
                tmp = input[i];
            }
        }
        return input;
    }

    /**
     * 过滤浅睡与醒来相间的问题
     */
    private static void filterAwake(float[] datas) {
        // Works left to right in place: a LIGHT or DEEP slot between a waking slot before and a
        // waking slot within the next two becomes AWAKE. Because changes feed later checks,
        // [AWAKE, LIGHT, LIGHT, OFF_BED] becomes all waking. Slot 0 is checked without a
        // predecessor; slot 479 is never changed.
        for (int i = 0; i < 479; i++) {
            float stage = datas[i];
            if (i == 0) {
                if (stage >= LIGHT && (datas[i + 1] <= AWAKE || datas[i + 2] <= AWAKE)) {
                    datas[i] = AWAKE;
                }
            } else {
                if (stage >= LIGHT && datas[i - 1] <= AWAKE && (datas[i + 1] <= AWAKE || (i + 2 < datas.length && datas[i + 2] <= AWAKE))) {
                    datas[i] = AWAKE;
                }
            }
        }
    }


    /**
     * Filter history shared by every call of SleepHeartRateBandPass; only indices 0 to 4 are used.
     */
    static double[] tmp_x = new double[9];
    static double[] tmp_y = new double[9];
    /**
     * The numerator equals 0.0078 times (1 - z^-2) squared, which has zeros at DC and at half the
     * sample rate.
     */
    static double[] IIR8_B = new double[]{0.0078, 0, -0.0156, 0, 0.0078};
    static double[] IIR8_A = new double[]{1, -3.661, 5.0987, -3.2023, 0.766};

    /**
     * Processes one sample per call, with history kept across calls. The samples of one stream
     * must arrive in order, and interleaving streams mixes their history. Inputs of 4096 or more
     * are treated as 0.
     */
    public static double SleepHeartRateBandPass(float dat) {
        if (dat >= 4096) {
            dat = 0;
        }

        for (int i = 4; i > 0; i--) {
            tmp_x[i] = tmp_x[i - 1];
            tmp_y[i] = tmp_y[i - 1];
        }

        tmp_x[0] = dat;
        tmp_y[0] = IIR8_B[0] * tmp_x[0] + IIR8_B[1] * tmp_x[1] + IIR8_B[2] * tmp_x[2] + IIR8_B[3] * tmp_x[3]
                + IIR8_B[4] * tmp_x[4] - IIR8_A[1] * tmp_y[1] - IIR8_A[2] * tmp_y[2] - IIR8_A[3] * tmp_y[3]
                - IIR8_A[4] * tmp_y[4];
        // The two literals always differ, so the factor is always 1.0.
        float factor = "com.zallelin.mylibrary".equals("com.example.sleep") ? 1.2f : 1.0f;
        return tmp_y[0] * factor;
    }

    /**
     * History for BreatheRateBandPass: index 2 is the newest sample and index 0 the oldest.
     */
    static double[] tmp_x2 = new double[3];
    static double[] tmp_y2 = new double[3];
    /**
     * breathB equals 0.0087 times (1 - z^-2), a second-order filter with zeros at DC and half the
     * sample rate.
     */
    static double[] breathA = new double[]{1.0, -1.9825, 0.9826};
    static double[] breathB = new double[]{0.0087, 0.0, -0.0087};

    public static float BreatheRateBandPass(float sensordata) {
        if (sensordata >= 4096) {
            sensordata = 0;
        }

        tmp_x2[0] = tmp_x2[1];
        tmp_x2[1] = tmp_x2[2];
        tmp_x2[2] = sensordata;

        tmp_y2[0] = tmp_y2[1];
        tmp_y2[1] = tmp_y2[2];
        // Standard difference equation y[n] = b0 x[n] + b1 x[n-1] + b2 x[n-2] - a1 y[n-1] - a2
        // y[n-2].
        tmp_y2[2] = breathB[0] * tmp_x2[2] + breathB[1] * tmp_x2[1] + breathB[2] * tmp_x2[0]
                - breathA[1] * tmp_y2[1] - breathA[2] * tmp_y2[0];

        float factor = 0.8f;
        return (float) (tmp_y2[2] * factor);
    }


    /**
     * getSleepData calls this listener directly, so a null listener makes that call throw.
     */
    private SleepDataListener sleepDataListener;

    public ResolveUtil(SleepDataListener sleepDataListener) {
        this.sleepDataListener = sleepDataListener;
    }

    /**
     * 获取处理后的心率数据，呼吸数据，以及睡眠信息
     */
    public void getSleepData(float[] heartArrays, float[] breathArrays) {

        // The cleaners allocate new arrays before smoothing, so breathArrays and heartArrays stay
        // raw for the steps below.
        float[] tempBreathArrays = getHistoryBreathArrays(breathArrays);
        float[] tempHeartArrays = getHistoryHeartArrays(heartArrays);

        // Stages come from the raw breath series, whose 2 and 45 values the stage logic counts;
        // the cleaned curve has these replaced.
        float[] sleepDataStatus = getSleepDataStatus(breathArrays);
        filterAwake(sleepDataStatus);

        // Runs after smoothing so off-bed stretches appear as fixed values in the curves sent to
        // the listener. The stage array has 480 slots, covering all 1440 points.
        addUpBedData(tempHeartArrays, sleepDataStatus, Data_Mode_HeartRate);
        addUpBedData(tempBreathArrays, sleepDataStatus, Data_Mode_BreathRate);


        // Receives the raw series, not the smoothed ones.
        SleepDetail sleepDetail = getSleepDetail(heartArrays, breathArrays);


        // Callbacks run synchronously on the calling thread in this order: breath, heart, detail.
        sleepDataListener.getBreathDataArray(tempBreathArrays);
        sleepDataListener.getHeartDataArray(tempHeartArrays);
        sleepDataListener.getSleepDetail(sleepDetail);

    }


    /**
     * Like getSleepTime, but at 20 wake slots it checks that at least 15 of them are OFF_BED
     * before closing. A session still open at slot 479 closes at 479.
     */
    public static List<Integer> getAwakeTime(float[] dataArrays) {
        boolean sleep = false;
        int startIndex = 0;
        int sleepCount = 0;
        int offbedCount = 0;
        int totalIndex = 0;
        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < dataArrays.length; i++) {
            float data = dataArrays[i];

            if ((data >= AWAKE) && (!sleep)) {
                sleep = true;

                startIndex = i;
            }

            if ((data <= AWAKE) && (sleep)) {
                totalIndex++;
                if (data == OFF_BED) {
                    offbedCount++;
                    if (offbedCount == 3) {
                        sleepCount = 0;
                        for (int j = startIndex; j < i - 2; j++) {
                            if (dataArrays[j] >= LIGHT) {
                                sleepCount++;
                            } else {
                                sleepCount = 0;
                            }
                            if (sleepCount >= 3) {
                                offbedCount = 0;
                                break;
                            }
                        }
                        if (sleepCount != 3) {
                            sleep = false;

                            totalIndex = 0;
                        }
                    }
                } else {
                    offbedCount = 0;
                }

                if (totalIndex == 20) {
                    int outBedCount = 0;
                    for (int j = i - 19; j <= i; j++) {
                        if (dataArrays[j] == OFF_BED) {
                            outBedCount++;
                        }
                    }

                    if (outBedCount >= 15) {
                        sleep = false;
                        list.add(startIndex);
                        list.add(i - 19);
                    } else {
                        // The loop's i++ then resumes at i - 18, so the 20-slot window slides
                        // forward one slot with fresh counters.
                        i = i - 19;
                        totalIndex = 0;
                        offbedCount = 0;
                    }
                }
            } else {
                totalIndex = 0;
                offbedCount = 0;
            }

            if ((i == 479) && (sleep)) {
                if (totalIndex < 20) {
                    list.add(startIndex);
                    list.add(479);
                }
            }
        }


        return list;
    }

    /**
     * Splits minutes into whole hours and minutes, truncating: 135.7 gives "2h15min".
     */
    public static String getPointSleepTime(float pointSleepTime) {
        int hour = (int) (pointSleepTime / 60);
        int minute = (int) (pointSleepTime % 60);
        return String.format("%1$dh%2$dmin", hour, minute);
    }


    /**
     * Reads bytes 1 to 4 (byte 0 is ignored), so at least five bytes are needed. The fractional
     * byte is joined as digits, not scaled: high 23 with low 5 gives 23.5, and with low 45 gives
     * 23.45.
     */
    public static String[] getTemp(byte[] rateValues) {
        String[] value = new String[2];
        int high = getValue(rateValues[1], 0);
        int low = getValue(rateValues[2], 0);

        int hum = getValue(rateValues[3], 0);
        int lowhum = getValue(rateValues[4], 0);
        float temp = Float.parseFloat(high + "." + low);
        float humidity = Float.parseFloat(hum + "." + lowhum);

        // No fraction digits are kept, and NumberFormat rounds half-even by default: 23.5 shows
        // "24°C", 22.5 shows "22°C".
        NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
        format.setMaximumFractionDigits(0);
        value[0] = format.format(temp) + "°C";
        value[1] = format.format(humidity) + "%";
        return value;
    }

    /**
     * 将byte数据按无符号值转换并乘以256的index次方
     */
    public static int getValue(byte rateValue, int index) {
        // Example: byte 0xFF with index 1 gives 255 * 256 = 65280.
        return (int) ((rateValue & 0xff) * (Math.pow(256, index)));
    }

    /**
     * Minutes: (0, 330] gives 0, (330, 540] gives 1, above 540 gives 2; zero or negative input
     * also returns 0.
     */
    public static int getSleepTimeAdvice(float sleepTime) {
        int level = 0;
        if (sleepTime > 0 && sleepTime <= 5.5 * 60) {
            level = 0;
        } else if (sleepTime > 5.5 * 60 && sleepTime <= 9 * 60) {
            level = 1;
        } else if (sleepTime > 9 * 60) {
            level = 2;
        }
        return level;
    }

    /**
     * Minutes: (0, 60] gives 0, (60, 150] gives 1, above 150 gives 2; zero or negative input also
     * returns 0.
     */
    public static int getDeepSleepTimeAdvice(float deepSleepTime) {
        int level = 0;
        if (deepSleepTime > 0 && deepSleepTime <= 1 * 60) {
            level = 0;
        } else if (deepSleepTime > 1 * 60 && deepSleepTime <= 2.5 * 60) {
            level = 1;
        } else if (deepSleepTime > 2.5 * 60) {
            level = 2;
        }
        return level;
    }

    /**
     * Minutes: (0, 15] gives 0, (15, 30] gives 1, above 30 gives 2; zero or negative input also
     * returns 0.
     */
    public static int getIntoSleepTimeAdvice(float intoSleepTime) {
        int level = 0;
        if (intoSleepTime > 0 && intoSleepTime <= 15) {
            level = 0;
        } else if (intoSleepTime > 15 && intoSleepTime <= 30) {
            level = 1;
        } else if (intoSleepTime > 30) {
            level = 2;
        }
        return level;
    }

    /**
     * [6, 10) gives 2, [10, 18] gives 1, (18, 30) gives 0; values outside 6 to 30 also return 0.
     */
    public static int getBreathRateAdvice(float breathRate) {
        int level = 0;
        if (breathRate >= 6 && breathRate < 10) {
            level = 2;
        } else if (breathRate >= 10 && breathRate <= 18) {
            level = 1;
        } else if (breathRate > 18 && breathRate < 30) {
            level = 0;
        }
        return level;
    }

    /**
     * Positive gives 0, zero gives 1, [-12, 0) gives 2, below -12 gives 3; NaN fails every
     * comparison and also gives 3.
     */
    public static int getHeartRateAdvice(float heartRate) {
        int level = 0;
        if (heartRate > 0) {
            level = 0;
        } else if (heartRate == 0) {
            level = 1;
        } else if (heartRate < 0 && heartRate >= -12) {
            level = 2;
        } else {
            level = 3;
        }
        return level;
    }

    /**
     * (0, 0.6] gives 0, (0.6, 0.8] gives 1, above 0.8 gives 2; zero or negative input also returns
     * 0.
     */
    public static int getSleepEfficiencyAdvice(float sleepEfficiency) {
        int level = 0;
        if (sleepEfficiency > 0 && sleepEfficiency <= 0.6) {
            level = 0;
        } else if (sleepEfficiency > 0.6 && sleepEfficiency <= 0.8) {
            level = 1;
        } else if (sleepEfficiency > 0.8) {
            level = 2;
        }
        return level;
    }

    /**
     * Copies the twelve A getters into start and the twelve B getters into end, index for index.
     */
    private static SleepDetail.SleepPeriod getSleepPeriod(ST_sleep_info.ST_sleep_period sleep_period) {
        SleepDetail.SleepPeriod sleepPeriod = new SleepDetail.SleepPeriod();
        int[] start = new int[12], end = new int[12];

        start[0] = sleep_period.getA0();
        start[1] = sleep_period.getA1();
        start[2] = sleep_period.getA2();
        start[3] = sleep_period.getA3();
        start[4] = sleep_period.getA4();
        start[5] = sleep_period.getA5();
        start[6] = sleep_period.getA6();
        start[7] = sleep_period.getA7();
        start[8] = sleep_period.getA8();
        start[9] = sleep_period.getA9();
        start[10] = sleep_period.getA10();
        start[11] = sleep_period.getA11();

        end[0] = sleep_period.getB0();
        end[1] = sleep_period.getB1();
        end[2] = sleep_period.getB2();
        end[3] = sleep_period.getB3();
        end[4] = sleep_period.getB4();
        end[5] = sleep_period.getB5();
        end[6] = sleep_period.getB6();
        end[7] = sleep_period.getB7();
        end[8] = sleep_period.getB8();
        end[9] = sleep_period.getB9();
        end[10] = sleep_period.getB10();
        end[11] = sleep_period.getB11();
        sleepPeriod.setStart(start);
        sleepPeriod.setEnd(end);
        return sleepPeriod;
    }


}
