/*
 * Turns per-minute heart-rate and breathing readings into sleep results: smoothed curves for
 * drawing, 480 three-minute stage codes, sleep/wake index pairs, quality levels and SleepDetail
 * summaries. Stage codes are the floats OFF_BED < AWAKE < LIGHT < DEEP, so a test such as ">=
 * AWAKE" means "in bed" and "<= AWAKE" means "awake or out of bed". The usual path runs from
 * minute data through getSleepDataStatus into getSleepTime or getAwakeTime, whose pairs then feed
 * getIntoSleepTime, getSleepDetail and getSleepQualityLevel. The listener form of getSleepDetail
 * instead sends 1440 heart values to SleepNative and builds the summary from the per-minute status
 * codes it returns. The two band-pass methods keep their filter history in static arrays, so every
 * caller feeds one shared sample stream.
 */
package com.zallelin.sleeplibrary;

import android.util.Log;

import com.pridalor.mobile.utils.ST_sleep_info;
import com.pridalor.mobile.utils.SleepNative;
import com.zallelin.sleep.util.SleepDataListener;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResloveUtil {

    /**
     * The stage codes are ordered so that plain comparisons sort slots: 0 is out of bed, and each
     * higher value marks a deeper state; getSleepDataStatus writes these exact values and the
     * other methods test them with == or range checks.
     */
    public static final float OFF_BED = 0f;
    public static final float AWAKE = 11.5f;
    public static final float LIGHT = 16.5f;
    public static final float DEEP = 22.5f;

    /**
     * Mode flags read by getDataArrays and addUpBedData to pick between the breathing and the
     * heart-rate handling.
     */
    public static final int Data_Mode_BreathRate = 0;
    public static final int Data_Mode_HeartRate = 1;
    /**
     * Numerator (filterB) and denominator (filterA) of the fourth-order recursive filter in
     * getSleepQualityData; filterA[0] is 1, so multiplying by it leaves the result unchanged.
     */
    static float[] filterB = new float[]{0.0002f, 0.0007f, 0.0011f, 0.0007f, 0.0002f};
    static float[] filterA = new float[]{1.0000f, -3.3441f, 4.2389f, -2.4093f, 0.5175f};

    private final static String TAG = "ResloveUtil";
    /**
     * One minute in milliseconds; getCountTime multiplies it by three per slot index.
     */
    private static final long oneMinMillis = 60 * 1000;

    /**
     * 　* @Desc:滤波获得睡眠质量数据
     * 　
     */
    public static float[] getSleepQualityData(float[] h_data) {
        // The result always has 480 slots; since each slot covers three minutes, that spans 1440
        // minutes.
        int numM = 480;
        int flen = filterB.length;
        float[] data1 = new float[numM];

        // Starting at index 4 keeps i - 4 in range, so the first four outputs stay 0; each input
        // index is also written into the 480-slot array, so h_data is expected to hold at most 480
        // values.
        for (int i = flen - 1; i < h_data.length; i++) {
            // Difference equation: weighted sum of the current and four previous inputs minus
            // weighted earlier outputs, with the outputs read back from data1.
            float timeW = (filterB[0] * h_data[i] + filterB[1] * h_data[i - 1] + filterB[2]
                    * h_data[i - 2] + filterB[3] * h_data[i - 3] + filterB[4] * h_data[i - 4] - filterA[1]
                    * data1[i - 1] - filterA[2] * data1[i - 2] - filterA[3] * data1[i - 3] - filterA[4] * data1[i - 4]);
            data1[i] = filterA[0] * timeW;

        }
        float[] data2 = new float[numM];
//        跳过滤波延时的前8个点，剩余472个点直接赋值
        System.arraycopy(data1, 8, data2, 0, 472);
        // Refills the last eight slots with the final filtered value so the curve keeps its
        // 480-slot length; slots 472 to 479 all equal data1[479].
        for (int i = 472; i < numM; i++) {
            data2[i] = data2[471];

        }
        // Clamps the curve to a floor of 8, which sits below the AWAKE code of 11.5.
        for (int i = 0; i < numM; i++) {
            if (data2[i] < 8) {
                data2[i] = 8f;
            }
        }
        return data2;
    }

    /**
     * * @Desc:处理历史个人心率数组，分钟级数据
     */
    public static float[] getHistoryHeartArrays(float[] heartArrays) {
        // Always 1440 minutes long; minutes past the end of the input stay 0 until the fill loop
        // below.
        float[] data = new float[1440];
        int m = 0;
        float tmp_dat = 0;
        for (int i = 0; i < heartArrays.length; i++) {
            m = i;
            // 125 and 30 are treated as markers rather than readings. A marker takes the last
            // non-marker value if it lies in 40..120, otherwise the next value ahead in that
            // range, otherwise 30. Example: {60, 125, 70} gives slot 1 the value 60.
            if (heartArrays[i] == 125 || heartArrays[i] == 30) {
                // Since m equals i here, a marker at index 0 is skipped and its slot stays 0, to
                // be set to 30 below.
                if (m != 0) {
                    if (tmp_dat >= 40 && tmp_dat <= 120) {
                        data[i] = tmp_dat;
                    } else {
                        boolean found = false;
                        while (m < heartArrays.length - 1) {
                            m++;
                            if (heartArrays[m] >= 40 && heartArrays[m] <= 120) {
                                data[i] = heartArrays[m];
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            data[i] = 30;
                        }
                    }

                }

            } else {
                data[i] = heartArrays[i];
                // Any non-marker value is remembered, even one outside 40..120; such a value sends
                // later markers into the look-ahead search.
                tmp_dat = heartArrays[i];
            }
        }
        // Zero slots (a leading marker, zero readings, or minutes past the input) are raised to 30
        // before smoothing.
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                data[i] = 30f;
            }
        }
        // toCubicDatas smooths the array in place and returns the same array.
        return toCubicDatas(data);

    }

    /**
     * * @Desc:处理历史个人呼吸数组，分钟级数据
     */
    public static float[] getHistoryBreathArrays(float[] breathArrays) {
        float[] data = new float[1440];
        int m = 0;
        float tmp_dat = 0;
        for (int i = 0; i < breathArrays.length; i++) {

            m = i;
            // Same scheme as the heart version, but the markers are 2 and 45 and the valid range
            // is 6..30; the fallback when no valid value lies ahead is still 30.
            if (breathArrays[i] == 2 || breathArrays[i] == 45) {
                if (m != 0) {
                    if (tmp_dat >= 6 && tmp_dat <= 30) {
                        data[i] = tmp_dat;
                    } else {
                        boolean found = false;
                        while (m < breathArrays.length - 1) {
                            m++;
                            if (breathArrays[m] >= 6 && breathArrays[m] <= 30) {
                                data[i] = breathArrays[m];
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            data[i] = 30;
                        }
                    }

                }

            } else {
                data[i] = breathArrays[i];
                tmp_dat = breathArrays[i];

            }
        }
        // Unset minutes become 2, which is one of the breath marker values.
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                data[i] = 2f;
            }
        }
        return toCubicDatas(data);

    }

    /**
     * * @Desc:获得睡眠时间段
     * * 连续20个点判定醒来
     */
    public static List<Integer> getSleepTime(float[] datas) {
        // The result holds pairs of slot indices, a sleep start followed by a wake slot, so its
        // size is always even.
        List<Integer> sleepTimeList = new ArrayList<>();
        int n = 0;
        int lightsleepTime = 0;
        int m = 0;

        int offbedtime = 0;
        boolean sleep = false;
        boolean isOut = false;
        for (int i = 0; i < datas.length; i++) {
            float awakestate = datas[i];

            // A slot equal to AWAKE passes both this test and the next one, so a session that
            // opens on an AWAKE slot counts that slot toward n at once.
            if (awakestate >= AWAKE && !sleep) {
                sleep = true;
                m = i;
            }
            // n counts consecutive slots at or below AWAKE since the session opened; any LIGHT or
            // DEEP slot sends control to the else branch and resets the counters.
            if (awakestate <= AWAKE && sleep) {
                n++;
                if (awakestate == OFF_BED) {
                    isOut = true;
                    offbedtime++;
                    // On the third off-bed slot in a row, the slots from m up to i - 3 are
                    // searched for three consecutive LIGHT or DEEP slots; without such a run the
                    // session is dropped and no pair is recorded.
                    if (offbedtime == 3) {
                        lightsleepTime = 0;
                        for (int k = m; k < i - 2; k++) {
                            if (datas[k] >= LIGHT) {
                                lightsleepTime++;
                            } else {
                                lightsleepTime = 0;
                            }
                            if (lightsleepTime >= 3) {
                                offbedtime = 0;
                                break;
                            }
                        }
                        // The search breaks as soon as the run reaches 3, so a value of exactly 3
                        // means a run was found.
                        if (lightsleepTime != 3) {
                            sleep = false;
                            n = 0;
                        }
                    }
                } else {
                    offbedtime = 0;
                }

                // After 20 low slots that include an off-bed slot, the pair (m, i - 19) is
                // recorded, where i - 19 is the first slot of that run. Example: a session from
                // slot 10 that turns OFF_BED from slot 100 on records (10, 100) at i = 119.
                if (n == 20 && isOut) {
                    sleep = false;
                    isOut = false;
                    sleepTimeList.add(m);//睡觉
                    sleepTimeList.add(i - 19);//醒来
                }
            } else {
                n = 0;
                isOut = false;
                offbedtime = 0;
            }
            // Index 479 is the last of 480 slots; a session still open there is closed with 480 as
            // its wake slot.
            if (i == 479 && sleep) {
                if (n < 20) {
                    sleepTimeList.add(m);//睡觉
                    sleepTimeList.add(480);//醒来
                }
            }


        }
        return sleepTimeList;
    }


    /**
     * * @Desc:获取具体睡眠详情
     */
    public static void getSleepDetail(float[] dataHrArrays, float[] dataBreathArrays, SleepDataListener sleepDataListener) {
        // Missing arrays are reported through OnRrror with code 0, and no SleepDetail is
        // delivered.
        if (null == dataHrArrays || null == dataBreathArrays) {
            if (null != sleepDataListener) {
                sleepDataListener.OnRrror(0, "data is null");
            }
            return;
        }
        SleepDetail sleepDetail = new SleepDetail();
        // Empty arrays deliver a SleepDetail with no fields set.
        if (0 == dataHrArrays.length || 0 == dataBreathArrays.length) {
            if (null != sleepDataListener) {
                sleepDataListener.getSleepDetail(sleepDetail);
            }
            return;
        }
        ST_sleep_info st_sleep_info = new ST_sleep_info();
        short[] hrdata = new short[1440];
        byte[] statusdata = new byte[1440];
        // Reads exactly 1440 heart values, so dataHrArrays must hold at least that many; the short
        // cast drops each fraction.
        for (int i = 0; i < 1440; i++) {
            hrdata[i] = (short) dataHrArrays[i];
        }
        // The native call fills statusdata with one status code per minute and st_sleep_info with
        // segment bounds; the returned status is only logged.
        int status = SleepNative.HRV_desfor1657(hrdata, statusdata, st_sleep_info);
        Log.i(TAG, "run: " + status);

        // Averages use only readings inside the given ranges, heart 40..120 and breath 10..40.
        int avgHr = getAvgData(dataHrArrays, 40, 120);
        int avgBreathValues = getAvgData(dataBreathArrays, 10, 40);
        List<byte[]> newData = new ArrayList<>();
        int u8_sleep_segment = st_sleep_info.getSt_sleep_evalution().getU16_total_sleep_segment();
        // With no segments, the SleepDetail is delivered with its default fields.
        if (u8_sleep_segment != 0) {
            short[] startTimeArrays = st_sleep_info.getU16_start_time();
            short[] endTimeArrays = st_sleep_info.getU16_end_time();
            for (int i = 0; i < u8_sleep_segment; i++) {
                // Each segment's codes are copied from its start minute, inclusive, to its end
                // minute, exclusive.
                byte[] bytes = Arrays.copyOfRange(statusdata, startTimeArrays[i], endTimeArrays[i]);
                newData.add(bytes);
            }
            List<Integer> effectiveStartTimes = new ArrayList<>();
            List<Integer> effectiveEndTimes = new ArrayList<>();
            List<SleepDetail.SleepPeriod> sleepPeriodList = new ArrayList<>();
            ST_sleep_info.ST_sleep_period[] st_sleep_periods = st_sleep_info.getSt_sleep_period();
            for (int i = 0; i < u8_sleep_segment; i++) {
                int start = startTimeArrays[i];
                int end = endTimeArrays[i];
                effectiveStartTimes.add(start);
                effectiveEndTimes.add(end);
                ST_sleep_info.ST_sleep_period st_sleep_period = st_sleep_periods[i];
                sleepPeriodList.add(getSleepPeriod(st_sleep_period));
            }

            // Minutes are counted per status code across all segments: 1 deep, 2 light, 3 REM, 4
            // awake, 0 out of bed; codes outside 0..4 fall into no total and so not into duration.
            int DeepSleepViewDuration = getCount(newData, 1);
            int LightSleepViewDuration = getCount(newData, 2);
            int RemViewDuration = getCount(newData, 3);
            int SoberViewDuration = getCount(newData, 4);
            int Off_BedTime = getCount(newData, 0);
            int duration = DeepSleepViewDuration + LightSleepViewDuration + RemViewDuration + SoberViewDuration + Off_BedTime;
            int goSleepTime = 0;

            // The first go-to-sleep entry is used; it stays 0 when the native result has no such
            // array.
            if (null != st_sleep_info.u16_gosleep_time) {
                goSleepTime = st_sleep_info.u16_gosleep_time[0];
            }
            // The level comes only from deep and light minutes plus the go-to-sleep time; REM
            // minutes do not count toward it.
            int level = getSleepQualityLevel(DeepSleepViewDuration, LightSleepViewDuration, goSleepTime);

            if (null != st_sleep_info.getSt_sleep_evalution()) {
                sleepDetail.setSleepEfficiency(st_sleep_info.getSt_sleep_evalution().getU16_sleep_efficiency());
            }
            sleepDetail.setOff_BedTime(Off_BedTime);
            sleepDetail.setSleepSegment(u8_sleep_segment);
            sleepDetail.setSleepPeriodList(sleepPeriodList);
            sleepDetail.setNewData(newData);
            sleepDetail.setSt_sleep_info(st_sleep_info);
            sleepDetail.setEffectiveStartTimes(effectiveStartTimes);
            sleepDetail.setEffectiveEndTimes(effectiveEndTimes);
            sleepDetail.setRestTime(duration);
            // Sleep time removes awake and off-bed minutes.
            sleepDetail.setSleepTime(duration - SoberViewDuration - Off_BedTime);
            sleepDetail.setRemTime(RemViewDuration);
            sleepDetail.setDeepTime(DeepSleepViewDuration);
            sleepDetail.setLightTime(LightSleepViewDuration);
            sleepDetail.setAwakeTime(SoberViewDuration);
            sleepDetail.setGoSleepTime(goSleepTime);
            sleepDetail.setSleepQualityLevel(level);
            sleepDetail.setAvgBreathRate(avgBreathValues);
            sleepDetail.setAvgHeartRate(avgHr);
        }


        if (null != sleepDataListener) {
            sleepDataListener.getSleepDetail(sleepDetail);
        }
    }

    /**
     * Copies the twelve A values into start and the twelve B values into end, keeping their index
     * order.
     */
    public static SleepDetail.SleepPeriod getSleepPeriod(ST_sleep_info.ST_sleep_period st_sleep_period) {
        SleepDetail.SleepPeriod sleepPeriod = new SleepDetail.SleepPeriod();
        int start[] = new int[12];
        int end[] = new int[12];
        start[0] = st_sleep_period.getA0();
        start[1] = st_sleep_period.getA1();
        start[2] = st_sleep_period.getA2();
        start[3] = st_sleep_period.getA3();
        start[4] = st_sleep_period.getA4();
        start[5] = st_sleep_period.getA5();
        start[6] = st_sleep_period.getA6();
        start[7] = st_sleep_period.getA7();
        start[8] = st_sleep_period.getA8();
        start[9] = st_sleep_period.getA9();
        start[10] = st_sleep_period.getA10();
        start[11] = st_sleep_period.getA11();

        end[0] = st_sleep_period.getB0();
        end[1] = st_sleep_period.getB1();
        end[2] = st_sleep_period.getB2();
        end[3] = st_sleep_period.getB3();
        end[4] = st_sleep_period.getB4();
        end[5] = st_sleep_period.getB5();
        end[6] = st_sleep_period.getB6();
        end[7] = st_sleep_period.getB7();
        end[8] = st_sleep_period.getB8();
        end[9] = st_sleep_period.getB9();
        end[10] = st_sleep_period.getB10();
        end[11] = st_sleep_period.getB11();
        sleepPeriod.setStart(start);
        sleepPeriod.setEnd(end);
        return sleepPeriod;
    }

    /**
     * Counts every byte equal to type across all segment slices, which gives minutes when each
     * byte is one minute.
     */
    private static int getCount(List<byte[]> newData, int type) {
        int count = 0;
        for (int i = 0; i < newData.size(); i++) {
            for (int j = 0; j < newData.get(i).length; j++) {
                if (type == newData.get(i)[j]) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The compound addition casts the running sum back to int on each step, and the final division
     * floors. Example: {60.5, 61.5, 200} within 40..120 sums to 60, then 121, skips 200, and
     * returns 121 / 2 = 60. With no value in range it returns 0.
     */
    private static int getAvgData(float[] dataArrays, int minData, int maxData) {
        int data = 0;
        int count = 0;
        for (float d : dataArrays) {
            if (d >= minData && d <= maxData) {
                data += d;
                count++;
            }
        }
        if (count == 0) {
            return 0;
        }
        return data / count;
    }


    /**
     * * @Desc:获得睡眠详情
     */

    public static SleepDetail getSleepDetail(float[] datas, int intoSleepTime, List<Integer> sleepTimeList) {
        SleepDetail sleepDetail = new SleepDetail();
        int n = 0;
        int m = 0;
        int count = 0;
        int t = 0;

        // Counts three-minute slots: n is deep plus light, m is deep only, t is AWAKE; OFF_BED
        // slots are not counted.
        for (int i = 0; i < datas.length; i++) {
            float basicstate = datas[i];
            if (basicstate == ResloveUtil.DEEP) {
                n++;
                m++;
            } else if (basicstate == ResloveUtil.LIGHT) {
                n++;
            } else if (basicstate == ResloveUtil.AWAKE) {
                t++;
            }
        }
        // Sums the span of each start/wake pair, so sleepTimeList must have an even size.
        for (int i = 0; i < sleepTimeList.size(); i += 2) {
            int stime = sleepTimeList.get(i);
            int etime = sleepTimeList.get(i + 1);
            count += (etime - stime);
        }
        // Slots are turned into minutes (times 3) before grading, so the thresholds in
        // getSleepQualityLevel apply to minutes.
        int level = getSleepQualityLevel(m * 3, n * 3 - m * 3, intoSleepTime);

        float deepS = m;
        float lightS = n - m;
        // The stored split is rescaled rather than copied: REM is 80 percent of the deep slots and
        // "deep" is 20 percent of all sleep slots, with light taking the rest. Example: m = 40 and
        // n = 120 give REM 32, deep 24, light 64 slots, or 96, 72 and 192 minutes.
        float REMtime = 0.80f * deepS;
        float DST = deepS * 0.2f + lightS * 0.2f;


        int REMtimeI = (int) Math.floor(REMtime);
        int DSTi = (int) Math.floor(DST);
        int LSTi = n - REMtimeI - DSTi;

        sleepDetail.setRemTime(REMtimeI * 3);
        sleepDetail.setDeepTime(DSTi * 3);
        sleepDetail.setLightTime(LSTi * 3);
        sleepDetail.setAwakeTime(t * 3);
        sleepDetail.setSleepQualityLevel(level);
        sleepDetail.setRestTime(count * 3);
        return sleepDetail;


    }

    /**
     * * @Desc:计算占总时间的比例
     */
    private static double getSleepPercent(float tst, float sleepTime) {
        Log.i(TAG, "getSleepPercent: " + tst + " " + sleepTime);
        // A zero total returns 0, which avoids the NaN or infinity that float division by zero
        // would give.
        return tst == 0 ? 0 : (sleepTime / tst);
    }

    //获得当天入睡时间
    public static int getIntoSleepTime(List<Integer> sleepTimeList, float[] datas) {
        int n = 0;
        int m = 0;
        // Only the first start/wake pair is used, so the list must hold at least two entries.
        if (sleepTimeList.size() != 0) {
            int start = sleepTimeList.get(0);
            int end = sleepTimeList.get(1);
            boolean sleep = false;
            m = start;
            // m moves once, to the first AWAKE slot, and n is the slot distance from m to the
            // first LIGHT or DEEP slot. Example: start 10 with AWAKE, AWAKE, LIGHT gives n = 2, or
            // 6 minutes. With no such slot the result is 0.
            for (int i = start; i < end; i++) {
                float v = datas[i];
                if (v >= LIGHT) {
                    n = i - m;
                    break;
                }
                if (v == AWAKE && !sleep) {
                    sleep = true;
                    m = i;
                }
            }
        }
        return n * 3;
    }

    /**
     * * @Desc:获取睡眠质量等级
     * @param deepSleepTime   深睡时间
     * @param lightSleepTime  浅睡时间
     * @param goSleepTime 入睡时间
     */
    public static int getSleepQualityLevel(float deepSleepTime, float lightSleepTime, int goSleepTime) {
        int level; //1--不佳，2--中等，3--良好, 4--优质
        // Inputs are minutes. Level 4 needs a total strictly between 450 and 540, deep between 90
        // and 210, light between 210 and 360, and falling asleep in under 15; otherwise more than
        // 360 gives 3, more than 270 gives 2, and any positive total gives 1. Example: deep 120
        // and light 300 total 420, which gives 3.
        if (deepSleepTime + lightSleepTime > 450 && deepSleepTime + lightSleepTime < 540
                && deepSleepTime > 90 && deepSleepTime < 210
                && lightSleepTime > 210 && lightSleepTime < 360
                && goSleepTime < 15) {
            level = 4;
        } else if (deepSleepTime + lightSleepTime > 6 * 60) {
            level = 3;
        } else if (deepSleepTime + lightSleepTime > 4.5 * 60) {
            level = 2;
        } else if (deepSleepTime + lightSleepTime > 0 && deepSleepTime + lightSleepTime <= 4.5 * 60) {
            level = 1;
        } else if (deepSleepTime + lightSleepTime == 0) {
            level = 0;
        } else {
            level = 0;
        }
        return level;
    }

    /**
     * Turns each start/wake pair into an "HH:mm-HH:mm" string.
     */
    private static List<String> getStringTime(List<Integer> sleepTimeList) {
        List<String> stringTimeList = new ArrayList<>();
        for (int i = 0; i < sleepTimeList.size(); i += 2) {
            int start = sleepTimeList.get(i);
            int end = sleepTimeList.get(i + 1);
            String stringTime = getCountTime(start) + "-" + getCountTime(end);
            stringTimeList.add(stringTime);
        }
        return stringTimeList;
    }

    public static String getCountTime(int n) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String initTime = "12:00";

        long startTime = 0;
        try {
            // Parsing "12:00" gives noon on the epoch date in the default zone, and formatting
            // uses the same zone, so index 0 prints "12:00", 100 adds 300 minutes to give "17:00",
            // and 480 wraps back to "12:00". If parsing failed, startTime would stay at the epoch.
            Date parse = simpleDateFormat.parse(initTime);
            startTime = parse.getTime() + n * 3 * oneMinMillis;

        } catch (Exception ex) {
        }

        Date finalTimeDate = new Date(startTime);
        return simpleDateFormat.format(finalTimeDate);
    }

    /**
     * * @Desc:数据三次滤波 画线使用
     */
    private static float[] toCubicDatas(float[] heartData) {
        // Works on exactly 1440 entries. First a three-point moving average, with two-point
        // averages at both ends.
        double[] tmp = new double[1440];
        for (int i = 1; i < 1440 - 1; i++) {
            tmp[i] = (heartData[i - 1] + heartData[i] + heartData[i + 1]) / 3;
        }
        tmp[0] = (heartData[0] + heartData[1]) / 2;
        tmp[1440 - 1] = (heartData[1440 - 2] + heartData[1440 - 1]) / 2;

        double[] out = new double[1440];
        // Second-order recursive low-pass; out[0] and out[1] stay 0, so the filtered curve starts
        // from zero and climbs over its first samples.
        for (int i = 2; i < 1440; i++) {
            out[i] = (0.0201) * tmp[i] + (0.0402) * tmp[i - 1] + (0.0201) * tmp[i - 2] + (1.5610 * out[i - 1]) - (0.6414 * out[i - 2]);
        }
        // A final three-point average is written back into the input array, which changes the
        // caller's array.
        for (int i = 1; i < 1440 - 1; i++) {
            heartData[i] = (float) ((out[i - 1] + out[i] + out[i + 1]) / 3);
        }
        heartData[0] = (float) ((out[0] + out[1]) / 2);
        heartData[1440 - 1] = (float) ((out[1438] + out[1439]) / 2);
        return heartData;
    }


    /**
     * * @Desc:对睡眠质量添加脱离，离床数据
     */

    public static void addUpBedData(float[] sleepdata, float upBedDatas[], int datatype) {
        float lastNum = 0;
        for (int i = 0; i < upBedDatas.length; i++) {
            float datnum = upBedDatas[i];
            // Each entry of upBedDatas covers three minutes of sleepdata. An entry of 25 or 0
            // overwrites its three minutes with 2 in breath mode or 32 otherwise, so sleepdata
            // must be at least three times as long.
            if (datnum == 25 || datnum == OFF_BED) {
                if (datatype == Data_Mode_BreathRate) {
                    lastNum = 2;
                } else
                    lastNum = 32;
                sleepdata[3 * i] = lastNum;
                sleepdata[3 * i + 1] = lastNum;
                sleepdata[3 * i + 2] = lastNum;
            }

        }
    }

    /**
     * * @Desc:根据分钟数据计算每3分钟的状态
     */
    public static float[] getSleepDataStatus(float[] sleepdata) {
        // Reads the minute data in ten-minute windows and writes one stage code per three-minute
        // slot; at most 480 slots, so 1440 minutes. Slots that are never reached stay 0, which is
        // OFF_BED.
        float[] dstatus = new float[480];
        int k = 0;
        while (true) {
            int btype = 0;
            int wtype = 0;
            int zid = 0;
            int ltype = 0;
            for (int i = 0; i < 10; i++) {
                if (k >= sleepdata.length) {
                    return dstatus;
                }
                float x = sleepdata[k];
                // A zero minute is counted as 2; btype counts minutes equal to 2 (off-bed marker),
                // wtype minutes equal to 45, and zid sums all values.
                if (x == 0) {
                    x = 2;
                }
                zid += x;
                k++;
                if (x == 2) {
                    btype += 1;
                }
                if (x == 45) {
                    wtype += 1;
                }
                // Three or more off-bed minutes in the first five end the window early: k steps
                // back to a net 3-minute advance and that slot is OFF_BED. Example: from k = 0, k
                // becomes 3, so slot 0 is OFF_BED and the next window starts at minute 3.
                if (i == 4 && btype >= 3) {
                    k = k - 2;
                    int iend = (k - 1) / 3;
                    dstatus[iend] = OFF_BED;
                    break;
                }
                // Three or more off-bed minutes in the second half (ltype holds the first-half
                // count) mark slot iend OFF_BED and grade the two slots before it from the whole
                // window; k - 1 gives a net 9-minute advance. Example: from k = 0, iend is 2,
                // slots 0 and 1 are graded, and the next window starts at minute 9.
                if (i == 9 && ((btype - ltype) >= 3)) {
                    int iend = (k - 2) / 3;
                    dstatus[iend] = OFF_BED;
                    ltype = btype + wtype;
                    // Grading: no markers means DEEP, except next to an earlier AWAKE or OFF_BED
                    // slot; 1 to 4 markers with at most one off-bed minute means LIGHT; otherwise
                    // OFF_BED when fewer than five markers and fewer than two off-bed minutes
                    // remain, else AWAKE.
                    if (ltype == 0 && zid != 0) {
                        dstatus[iend - 1] = DEEP;
                        dstatus[iend - 2] = DEEP;
                        if (iend >= 3) {
                            if (dstatus[iend - 3] == AWAKE) {
                                dstatus[iend - 2] = LIGHT;
                            } else if (dstatus[iend - 3] == OFF_BED) {
                                dstatus[iend - 2] = AWAKE;
                                dstatus[iend - 1] = LIGHT;
                            }
                        }
                    } else if (ltype > 0 && ltype < 5 && btype <= 1) {
                        dstatus[iend - 1] = LIGHT;
                        dstatus[iend - 2] = LIGHT;
                        if (iend != 0) {
                            if (dstatus[iend - 3] == OFF_BED) {
                                dstatus[iend - 2] = AWAKE;
                            }

                        }

                    } else if (ltype < 5 && btype < 2) {
                        dstatus[iend - 1] = OFF_BED;
                        dstatus[iend - 2] = OFF_BED;

                    } else {
                        dstatus[iend - 1] = AWAKE;
                        dstatus[iend - 2] = AWAKE;
                    }
                    k = k - 1;
                } else if (i == 4) {
                    // Stores the first-half off-bed count so the check at i == 9 sees only the
                    // second half.
                    ltype = btype;

                } else if (i == 9) {
                    // In the ordinary case k steps back 7, so each window advances 3 minutes and
                    // iend is the window's start minute divided by 3. Example: from k = 0, slot 0
                    // is graded and the next window starts at minute 3.
                    k = k - 7;
                    int iend = (k - 1) / 3;
                    ltype = btype + wtype;
                    // Same grading as above for a single slot; a DEEP or LIGHT slot right after an
                    // OFF_BED slot is written as AWAKE.
                    if (ltype == 0 && zid != 0) {
                        dstatus[iend] = DEEP;
                        if (iend != 0) {
                            if (dstatus[iend - 1] == AWAKE) {
                                dstatus[iend] = LIGHT;
                            } else if (dstatus[iend - 1] == OFF_BED) {
                                dstatus[iend] = AWAKE;
                            }
                        }
                    } else if (ltype > 0 && ltype < 5 && btype <= 1) {
                        dstatus[iend] = LIGHT;
                        if (iend != 0 && dstatus[iend - 1] == OFF_BED) {
                            dstatus[iend] = AWAKE;
                        }
                    } else if (ltype < 5 && btype < 2) {
                        dstatus[iend] = OFF_BED;

                    } else {
                        dstatus[iend] = AWAKE;
                    }
                }
            }
        }

    }

    /**
     * * @function: 选择画图类型
     * * @param: [dataArrays, mode]
     * * return: float[]
     */
    public static float[] getDataArrays(float[] dataArrays, int mode) {
        // Any mode other than Data_Mode_BreathRate goes to the heart-rate handling.
        if (mode == Data_Mode_BreathRate) {
            return ResloveUtil.getHistoryBreathArrays(dataArrays);
        }
        else {
            return ResloveUtil.getHistoryHeartArrays(dataArrays);
        }
    }

    /**
     * Works in place: values below the threshold take the last value at or above it, or, before
     * any such value, the next value ahead strictly above it. Example: threshold 40 and {30, 50,
     * 20} become {50, 50, 50}.
     */
    private static float[] filterArrays(float[] dataArrays, int data) {
        float tmp_dat = 0;
        int m = 0;
        for (int i = 0; i < dataArrays.length; i++) {
            if (dataArrays[i] < data) {
                if (tmp_dat == 0) {
                    m = i;
                    while (m < dataArrays.length - 1) {
                        m++;
                        if (dataArrays[m] > data) {
                            dataArrays[i] = dataArrays[m];
                            tmp_dat = dataArrays[m];
                            break;
                        }
                    }

                } else {
                    dataArrays[i] = tmp_dat;
                }
            } else {
                tmp_dat = dataArrays[i];
            }
        }
        return dataArrays;
    }


    /**
     * Works in place from left to right: a LIGHT or DEEP slot whose left neighbour is at or below
     * AWAKE and with one of the next two slots at or below AWAKE becomes AWAKE. A slot changed
     * this way satisfies the left test for the slot after it.
     */
    private static void filterAwake(float[] sleepdata) {
        for (int i = 0; i < 479; i++) {
            float value = sleepdata[i];
            if (i == 0) {
                if (value >= LIGHT && (sleepdata[i + 1] <= AWAKE || sleepdata[i + 2] <= AWAKE)) {
                    sleepdata[i] = AWAKE;
                }
            } else {

                if (value >= LIGHT && sleepdata[i - 1] <= AWAKE && (sleepdata[i + 1] <= AWAKE || sleepdata[i + 2] <= AWAKE)) {
                    sleepdata[i] = AWAKE;
                }
            }
        }


    }

    /**
     * Input (tmp_x) and output (tmp_y) history of the heart band-pass; only indexes 0..4 are read,
     * and the values persist across all calls.
     */
    static double[] tmp_x = new double[9];
    static double[] tmp_y = new double[9];

    /**
     * The numerator coefficients sum to zero, so a constant input leaves no steady output.
     */
    static double[] IIR8_B = {0.0078, 0, -0.0156, 0, 0.0078};
    static double[] IIR8_A = {1.0000, -3.6610, 5.0987, -3.2023, 0.7660};

    public static double SleepHeartRateBandPass(float dat) {
        int i;
        // Readings of 4096 or more are fed in as 0.
        if (dat >= 4096)
            dat = 0;
        // Shifts the history one place older before the newest sample goes into index 0.
        for (i = 4; i > 0; i--) {
            tmp_x[i] = tmp_x[i - 1];
            tmp_y[i] = tmp_y[i - 1];
        }
        tmp_x[0] = dat;
        tmp_y[0] = IIR8_B[0] * tmp_x[0] + IIR8_B[1] * tmp_x[1]
                + IIR8_B[2] * tmp_x[2] + IIR8_B[3] * tmp_x[3]
                + IIR8_B[4] * tmp_x[4] - IIR8_A[1] * tmp_y[1]
                - IIR8_A[2] * tmp_y[2] - IIR8_A[3] * tmp_y[3]
                - IIR8_A[4] * tmp_y[4];
        // 增益按应用包名选择
        float gain = "com.zallelin.sleep".equals("com.mengxaing.sleep") ? 1.2f : 1.0f;
        return (tmp_y[0] * gain);
    }

    /**
     * History for the breath filter, with index 2 the newest and index 0 the oldest, shared across
     * all calls.
     */
    static double[] tmp_x2 = new double[3];
    static double[] tmp_y2 = new double[3];
    static double[] breathA = {1.0, -1.9825, 0.9826};
    static double[] breathB = {0.0087, 0, -0.0087};

    public static float BreatheRateBandPass(float dat) {
        if (dat >= 4096)
            dat = 0;
        tmp_x2[0] = tmp_x2[1];
        tmp_x2[1] = tmp_x2[2];

        tmp_x2[2] = dat;
        tmp_y2[0] = tmp_y2[1];
        tmp_y2[1] = tmp_y2[2];
        // Second-order recursion; breathB also sums to zero, so a constant input leaves no steady
        // output, and the result is scaled by 0.8.
        tmp_y2[2] = breathB[0] * tmp_x2[2] + breathB[1] * tmp_x2[1] + breathB[2] * tmp_x2[0] - breathA[1] * tmp_y2[1]
                - breathA[2] * tmp_y2[0];
        float gain = 0.8f;
        return (float) (tmp_y2[2] * gain);
    }


    /**
     * * @Desc:获取醒来时间
     * * 判断连续20个点
     */

    public static List<Integer> getAwakeTime(float[] datas) {
        // Pairs of sleep-start and wake slots, as in getSleepTime, but a wake needs mostly off-bed
        // slots.
        List<Integer> sleepTimeList = new ArrayList<>();
        int n = 0;
        int lightsleepTime = 0;
        int m = 0;

        int offbedtime = 0;
        boolean sleep = false;
        for (int i = 0; i < datas.length; i++) {
            float awakestate = datas[i];

            if (awakestate >= AWAKE && !sleep) {
                sleep = true;
                m = i;
            }
            if (awakestate <= AWAKE && sleep) {
                n++;
                if (awakestate == OFF_BED) {
                    offbedtime++;
                    if (offbedtime == 3) {
                        lightsleepTime = 0;
                        for (int k = m; k < i - 2; k++) {
                            if (datas[k] >= LIGHT) {
                                lightsleepTime++;
                            } else {
                                lightsleepTime = 0;
                            }
                            if (lightsleepTime >= 3) {
                                offbedtime = 0;
                                break;
                            }
                        }
                        if (lightsleepTime != 3) {
                            sleep = false;
                            n = 0;
                        }
                    }
                } else {
                    offbedtime = 0;
                }

                // After 20 low slots, at least 15 of them OFF_BED ends the session at i - 19.
                // Otherwise i moves back to i - 19 and the counters reset, so the scan resumes one
                // slot after that run began.
                if (n == 20) {
                    int outBed = 0;
                    for (int s = i - 19; s <= i; s++) {
                        if (datas[s] == OFF_BED) {
                            outBed++;
                        }
                    }
                    if (outBed >= 15) {
                        sleep = false;
                        sleepTimeList.add(m);//睡觉
                        sleepTimeList.add(i - 19);//醒来
                    } else {
                        i = i - 19;
                        n = 0;
                        offbedtime = 0;
                    }
                }
            } else {
                n = 0;
                offbedtime = 0;
            }
            // A session still open at the last slot is closed with 479 here, where getSleepTime
            // uses 480.
            if (i == 479 && sleep) {
                if (n < 20) {
                    sleepTimeList.add(m);//睡觉
                    sleepTimeList.add(479);//醒来
                }
            }


        }
        return sleepTimeList;
    }

    /**
     * * @Desc:分钟数转换为时分格式
     */
    public static String getPointSleepTime(float time) {
        // Minutes to text, with fractions dropped. Example: 135.7 gives "2h15min".
        int hour = (int) (time / 60);
        int min = (int) (time % 60);
        return String.format("%1$dh%2$dmin", hour, min);
    }

    /**
     * * @Desc:解析温湿度
     */
    public static String[] getTemp(byte[] key) {
        String[] tempString = new String[2];

        // Bytes 1..4 are read unsigned and byte 0 is not used, so key needs at least five bytes.
        int high = getValue(key[1], 0);
        int low = getValue(key[2], 0);
        int highHum = getValue(key[3], 0);
        int lowHum = getValue(key[4], 0);
        // Whole and fraction parts are joined as text, so 23 and 5 give 23.5 while 23 and 45 give
        // 23.45.
        float temp = Float.parseFloat(high + "." + low);
        float hum = Float.parseFloat(highHum + "." + lowHum);
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        // No fraction digits are shown, so 23.45 prints as "23°C"; the English locale keeps the
        // number format fixed.
        numberFormat.setMaximumFractionDigits(0);
        tempString[0] = numberFormat.format(temp) + "°C";
        tempString[1] = numberFormat.format(hum) + "%";
        return tempString;
    }

    public static int getValue(byte data, int num) {
        // Masks the byte to 0..255 and multiplies by 256 to the power num. Example: 0xC8 with num
        // 0 gives 200, and with num 1 gives 51200.
        return (int) ((data & 0xff) * Math.pow(256, num));
    }


}
