/*
 * Builds one synthetic night and checks the summary ResolveUtil derives from it, both through the
 * instance listener path and through static getSleepDetail. night() and assertNightDetail are
 * package-level so ResloveUtilTest reuses them, and changing the night or its expected numbers
 * changes both classes' tests at once. The listener test also checks the heart and breath curves
 * handed back with the detail.
 */
package com.zallelin.sleeplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ResolveUtilTest {

    /**
     * A night of 1440 minutes: off bed, then in bed from minute 600 to 1079 with heart 70 (two
     * 125 markers at 610 and 611), 50, 55 and 60 in blocks and breath 15, then off bed again.
     * Under the native analysis this is one segment of deep 150, light 150, REM 150 and awake 28.
     */
    static float[][] night() {
        // Both arrays start all zero. The fills run in order, so the 125 fill at 610 and 611
        // overwrites part of the 70 block written just before it.
        float[] heart = new float[1440];
        float[] breath = new float[1440];
        Arrays.fill(heart, 600, 630, 70);
        Arrays.fill(heart, 610, 612, 125);
        Arrays.fill(heart, 630, 780, 50);
        Arrays.fill(heart, 780, 930, 55);
        Arrays.fill(heart, 930, 1080, 60);
        // Breath is non-zero over exactly the same minutes, 600 to 1079, as heart.
        Arrays.fill(breath, 600, 1080, 15);
        return new float[][]{heart, breath};
    }

    /** Checks what ResolveUtil and ResloveUtil both derive from the native analysis of night(). */
    static void assertNightDetail(SleepDetail detail) {
        assertEquals(1, detail.getSleepSegment());
        assertEquals(Collections.singletonList(600), detail.getEffectiveStartTimes());
        assertEquals(Collections.singletonList(1080), detail.getEffectiveEndTimes());
        assertEquals(150, detail.getDeepTime());
        assertEquals(150, detail.getLightTime());
        assertEquals(150, detail.getRemTime());
        assertEquals(28, detail.getAwakeTime());
        assertEquals(480, detail.getRestTime());
        // Sleep 450 is deep, light and REM at 150 each. Efficiency 93 is 450 / 480 = 93.75 with
        // the fraction dropped.
        assertEquals(450, detail.getSleepTime());
        assertEquals(93, detail.getSleepEfficiency());
        // 30 equals the gap between the in-bed start at 600 and the period start at 630, which is
        // checked below.
        assertEquals(30, detail.getGoSleepTime());
        assertEquals(2, detail.getSleepQualityLevel());
        // 55 is the mean of the 50, 55 and 60 blocks of 150 minutes each, which fill minutes 630
        // to 1079.
        assertEquals(55, detail.getAvgHeartRate());
        assertEquals(15, detail.getAvgBreathRate());
        SleepDetail.SleepPeriod period = detail.getSleepPeriodList().get(0);
        // Only the first of the twelve start and end values is set; the other eleven stay 0.
        assertArrayEquals(new int[]{630, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, period.getStart());
        assertArrayEquals(new int[]{1080, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, period.getEnd());
    }

    @Test
    public void getSleepDataHandsCurvesAndDetailToTheListener() {
        // Slots 0, 1 and 2 hold the detail, the heart curve and the breath curve, each written by
        // its own callback.
        final Object[] received = new Object[3];
        float[][] night = night();
        new ResolveUtil(new SleepDataListener() {
            @Override
            public void getSleepDetail(SleepDetail sleepDetail) {
                received[0] = sleepDetail;
            }

            @Override
            public void getHeartDataArray(float[] f) {
                received[1] = f;
            }

            @Override
            public void getBreathDataArray(float[] f) {
                received[2] = f;
            }
        }).getSleepData(night[0], night[1]);

        assertNightDetail((SleepDetail) received[0]);
        float[] heart = (float[]) received[1];
        float[] breath = (float[]) received[2];
        assertEquals(1440, heart.length);
        // Minutes outside the in-bed span come back as fixed values, 32 for heart and 2 for
        // breath, while minute 750 keeps its measured value within the tolerance.
        assertEquals(32, heart[0], 0);
        assertEquals(32, heart[1439], 0);
        assertEquals(50, heart[750], 0.1);
        assertEquals(2, breath[0], 0);
        assertEquals(2, breath[1439], 0);
        assertEquals(15, breath[750], 0.1);
    }

    @Test
    public void getSleepDetailSumsTheNativeStagesOfEachSegment() {
        float[][] night = night();
        assertNightDetail(ResolveUtil.getSleepDetail(night[0], night[1]));

        // All-zero input gives no segments, zero rest time and a null period list rather than an
        // empty one.
        SleepDetail empty = ResolveUtil.getSleepDetail(new float[1440], new float[1440]);
        assertEquals(0, empty.getSleepSegment());
        assertEquals(0, empty.getRestTime());
        assertNull(empty.getSleepPeriodList());
    }
}
