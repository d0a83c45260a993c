/*
 * Checks the curve helpers that ResolveUtil and ResloveUtil share: the 1440-value chart curves,
 * the history curves that repair marker values and fill gaps, the 480-value quality curve, and the
 * one-sample band-pass filters. Most cases call both classes on the same input and expect equal
 * output. Constant inputs make each curve settle at the input value away from its start, so only a
 * few points need checking.
 */
package com.zallelin.sleeplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Chart curves, quality curve and live filters, which ResolveUtil and ResloveUtil both hold. */
@RunWith(RobolectricTestRunner.class)
public class SleepCurvesTest {

    /**
     * Each call returns a new array, so a helper that writes into its input cannot carry changes
     * into another case.
     */
    private static float[] filled(float value) {
        float[] values = new float[1440];
        Arrays.fill(values, value);
        return values;
    }

    @Test
    public void dataArraysSmoothTheChosenCurveTo1440Values() {
        float[] heart = filled(60);
        float[] breath = filled(16);
        for (float[] curve : new float[][]{ResolveUtil.getDataArrays(heart, ResolveUtil.Data_Mode_HeartRate),
                ResloveUtil.getDataArrays(heart, ResloveUtil.Data_Mode_HeartRate)}) {
            assertEquals(1440, curve.length);
            // The curve starts near 0 rather than at 60, but by value 700, far from the start, it
            // has settled to 60.
            assertEquals(0, curve[0], 1);
            assertEquals(60, curve[700], 0.01);
        }
        assertEquals(16, ResolveUtil.getDataArrays(breath, ResolveUtil.Data_Mode_BreathRate)[700], 0.01);
        assertEquals(16, ResloveUtil.getDataArrays(breath, ResloveUtil.Data_Mode_BreathRate)[700], 0.01);
        // Value 700 of the input still reads 60 after both calls, so the smoothing has not changed
        // it there.
        assertEquals(60, heart[700], 0);
    }

    @Test
    public void markersTakeTheLastValidValueOrTheNextOne() {
        float[] heart = filled(60);
        // Heart 125 then 30 at minutes 500 and 501 must chart like plain 60, the value before
        // them. A 30 at 801 that follows a 0 must chart like the next value, 70, while the 0
        // itself stays.
        heart[500] = 125;
        heart[501] = 30;
        heart[800] = 0;
        heart[801] = 30;
        heart[802] = 70;
        float[] heartReplaced = filled(60);
        heartReplaced[800] = 0;
        heartReplaced[801] = 70;
        heartReplaced[802] = 70;
        // Comparing with the curve of a hand-repaired array tests only the repair rule, without
        // pinning the exact filtered numbers.
        assertArrayEquals(ResolveUtil.getHistoryHeartArrays(heartReplaced), ResolveUtil.getHistoryHeartArrays(heart), 1e-4f);
        assertArrayEquals(ResolveUtil.getHistoryHeartArrays(heartReplaced), ResloveUtil.getHistoryHeartArrays(heart), 1e-4f);

        float[] breath = filled(16);
        // Breath follows the same rule: 45 and 2 at minutes 500 and 501 chart like the 16 before
        // them, and the 45 at 801 that follows a 40 charts like the next value, 12.
        breath[500] = 45;
        breath[501] = 2;
        breath[800] = 40;
        breath[801] = 45;
        breath[802] = 12;
        float[] breathReplaced = filled(16);
        breathReplaced[800] = 40;
        breathReplaced[801] = 12;
        breathReplaced[802] = 12;
        assertArrayEquals(ResolveUtil.getHistoryBreathArrays(breathReplaced), ResolveUtil.getHistoryBreathArrays(breath), 1e-4f);
        assertArrayEquals(ResolveUtil.getHistoryBreathArrays(breathReplaced), ResloveUtil.getHistoryBreathArrays(breath), 1e-4f);
    }

    @Test
    public void gapsAndUnresolvedMarkersFillWithFixedValues() {
        float[] heart = new float[1440];
        float[] breath = new float[1440];
        Arrays.fill(breath, 700, 800, 45);
        // All-zero heart charts as 30 at minute 500. Zero breath charts as 2, and a run of 45 with
        // no valid value around it charts as 30.
        for (float[] curve : new float[][]{ResolveUtil.getHistoryHeartArrays(heart), ResloveUtil.getHistoryHeartArrays(heart)}) {
            assertEquals(30, curve[500], 0.01);
        }
        for (float[] curve : new float[][]{ResolveUtil.getHistoryBreathArrays(breath), ResloveUtil.getHistoryBreathArrays(breath)}) {
            assertEquals(2, curve[500], 0.01);
            assertEquals(30, curve[750], 0.01);
        }
    }

    @Test
    public void sleepQualityDataFiltersAndFloors480Values() {
        float[] heart = new float[480];
        Arrays.fill(heart, 60);
        // 480 values of 60 give a first value of exactly 8 and a value near 58 at 300. Values 471
        // and 479 must be equal, so the tail is held flat.
        for (float[] quality : new float[][]{ResolveUtil.getSleepQualityData(heart), ResloveUtil.getSleepQualityData(heart)}) {
            assertEquals(480, quality.length);
            assertEquals(8, quality[0], 0);
            assertEquals(58, quality[300], 0.1);
            assertEquals(quality[471], quality[479], 0);
        }
    }

    @Test
    public void bandPassFiltersTakeOneSampleACall() {
        // A 0 input gives a non-zero output, so each filter keeps state between calls and these
        // calls must stay in this order. After 5000 gives 0, an input of 1 gives 0.0078 and a
        // following 0 gives 0.0078 * 3.661.
        assertEquals(0, ResolveUtil.SleepHeartRateBandPass(5000), 0);
        assertEquals(0.0078, ResolveUtil.SleepHeartRateBandPass(1), 1e-9);
        assertEquals(0.0078 * 3.661, ResolveUtil.SleepHeartRateBandPass(0), 1e-9);
        assertEquals(0.0078, ResloveUtil.SleepHeartRateBandPass(1), 1e-9);
        assertEquals(0.0078 * 3.661, ResloveUtil.SleepHeartRateBandPass(0), 1e-9);

        // The breath filter follows the same pattern: 4096 gives 0, then 1 and 0 give outputs
        // scaled by 0.8.
        assertEquals(0, ResolveUtil.BreatheRateBandPass(4096), 0);
        assertEquals(0.0087 * 0.8, ResolveUtil.BreatheRateBandPass(1), 1e-6);
        assertEquals(0.0087 * 1.9825 * 0.8, ResolveUtil.BreatheRateBandPass(0), 1e-6);
        assertEquals(0.0087 * 0.8, ResloveUtil.BreatheRateBandPass(1), 1e-6);
        assertEquals(0.0087 * 1.9825 * 0.8, ResloveUtil.BreatheRateBandPass(0), 1e-6);
    }
}
