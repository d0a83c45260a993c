/*
 * Feeds the static helpers that ResolveUtil and ResloveUtil share the same inputs and expects the
 * same result from both, and checks the advice levels that only ResolveUtil is asked for. Most
 * cases sit on either side of a band edge, so moving any threshold breaks a specific assertion.
 */
package com.zallelin.sleeplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quality levels, sensor and duration text, which ResolveUtil and ResloveUtil both hold, and ResolveUtil's advice levels. */
@RunWith(RobolectricTestRunner.class)
public class LevelsAndTextTest {

    /**
     * Asking both classes for the same level means the two copies of the quality rule cannot drift
     * apart unnoticed.
     */
    private static void assertQuality(int level, float deep, float light, int intoSleep) {
        assertEquals(level, ResolveUtil.getSleepQualityLevel(deep, light, intoSleep));
        assertEquals(level, ResloveUtil.getSleepQualityLevel(deep, light, intoSleep));
    }

    @Test
    public void sleepQualityLevelFollowsItsBands() {
        // Each pair differs in one input across a band edge: intoSleep 10 against 15, light 261
        // against 260, and light 171 against 170. Zero or negative deep gives level 0.
        assertQuality(4, 150, 330, 10);
        assertQuality(3, 150, 330, 15);
        assertQuality(3, 100, 261, 0);
        assertQuality(2, 100, 260, 0);
        assertQuality(2, 100, 171, 0);
        assertQuality(1, 100, 170, 0);
        assertQuality(0, 0, 0, 0);
        assertQuality(0, -10, 0, 0);
    }

    @Test
    public void adviceLevelsFollowTheirBands() {
        // Index i across the four arrays is one case, and neighbouring cases sit one apart. For
        // example, sleep 330 gives level 0 while 331 gives 1.
        int[] levels = {0, 1, 1, 2};
        float[] sleep = {330, 331, 540, 541};
        float[] deep = {60, 61, 150, 151};
        float[] intoSleep = {15, 16, 30, 31};
        for (int i = 0; i < levels.length; i++) {
            assertEquals(levels[i], ResolveUtil.getSleepTimeAdvice(sleep[i]));
            assertEquals(levels[i], ResolveUtil.getDeepSleepTimeAdvice(deep[i]));
            assertEquals(levels[i], ResolveUtil.getIntoSleepTimeAdvice(intoSleep[i]));
        }
        // Read in pairs: 6 and 9 give level 2, 10 and 18 give 1, and 19 and 31 give 0, so levels 2
        // and 1 split between 9 and 10.
        float[] breath = {6, 9, 10, 18, 19, 31};
        int[] breathLevels = {2, 2, 1, 1, 0, 0};
        for (int i = 0; i < breath.length; i++) {
            assertEquals(breathLevels[i], ResolveUtil.getBreathRateAdvice(breath[i]));
        }
        // The expected level is the loop index itself: heart 5 gives 0, 0 gives 1, -12 gives 2 and
        // -13 gives 3.
        float[] heart = {5, 0, -12, -13};
        for (int i = 0; i < heart.length; i++) {
            assertEquals(i, ResolveUtil.getHeartRateAdvice(heart[i]));
        }
        float[] efficiency = {0.5f, 0.7f, 0.9f};
        for (int i = 0; i < efficiency.length; i++) {
            assertEquals(i, ResolveUtil.getSleepEfficiencyAdvice(efficiency[i]));
        }
    }

    @Test
    public void tempReadsWholeAndFractionBytes() {
        // Whole and fraction bytes pair up: 25 with 6 is shown as 26°C, and 40 with 3 as 40%.
        byte[] bytes = {0, 25, 6, 40, 3};
        assertArrayEquals(new String[]{"26°C", "40%"}, ResolveUtil.getTemp(bytes));
        assertArrayEquals(new String[]{"26°C", "40%"}, ResloveUtil.getTemp(bytes));
        // 65280 is 255 * 256, so the byte is read as 255 rather than -1 and shifted up by 8 bits
        // for position 1.
        assertEquals(65280, ResolveUtil.getValue((byte) 0xFF, 1));
        assertEquals(65280, ResloveUtil.getValue((byte) 0xFF, 1));
    }

    @Test
    public void pointSleepTimeGivesHoursAndMinutes() {
        // 450.5 minutes is 7 hours and 30.5 minutes, and the half minute is dropped in the text.
        assertEquals("7h30min", ResolveUtil.getPointSleepTime(450.5f));
        assertEquals("7h30min", ResloveUtil.getPointSleepTime(450.5f));
    }
}
