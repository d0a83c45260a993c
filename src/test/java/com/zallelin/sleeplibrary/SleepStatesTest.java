/*
 * Checks how ResolveUtil and ResloveUtil turn a 1440-minute breath record into 480 three-minute
 * states. It also checks how the state-based helpers find sleep and awake periods, their clock
 * times, and the time taken to fall asleep. The helpers build breath with one in-bed span, or
 * state arrays from a few runs, so each test sets a single edge. Almost every assertion runs
 * against both classes with the same expectation.
 */
package com.zallelin.sleeplibrary;

import static com.zallelin.sleeplibrary.ResolveUtil.AWAKE;
import static com.zallelin.sleeplibrary.ResolveUtil.DEEP;
import static com.zallelin.sleeplibrary.ResolveUtil.LIGHT;
import static com.zallelin.sleeplibrary.ResolveUtil.OFF_BED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Three-minute sleep states and the periods built on them, in ResolveUtil and ResloveUtil. */
@RunWith(RobolectricTestRunner.class)
public class SleepStatesTest {

    /**
     * Breath is 15 inside [inBedFrom, inBedTo) and 0 elsewhere. The assertions map minute m to
     * slot m / 3, so 300 falls in slot 100 and 600 in slot 200.
     */
    private static float[] breath(int inBedFrom, int inBedTo) {
        float[] breath = new float[1440];
        Arrays.fill(breath, inBedFrom, inBedTo, 15);
        return breath;
    }

    private static float[][] statuses(float[] breath) {
        return new float[][]{ResolveUtil.getSleepDataStatus(breath), ResloveUtil.getSleepDataStatus(breath)};
    }

    /**
     * Fills in place and returns the same array, so calls nest, and an outer call overwrites any
     * range it shares with the inner one.
     */
    private static float[] states(int from, int to, float state, float[] states) {
        Arrays.fill(states, from, to, state);
        return states;
    }

    @Test
    public void statusMarksOffBedThenDeepensOneLevelASlot() {
        for (float[] status : statuses(breath(300, 1440))) {
            // Slots up to 99 are off bed, then from 100 the state deepens one level per slot:
            // awake, light, deep. Slots 477 to 479 are off bed even though breath runs to minute
            // 1439.
            assertEquals(480, status.length);
            assertEquals(OFF_BED, status[99], 0);
            assertArrayEquals(new float[]{AWAKE, LIGHT, DEEP, DEEP}, Arrays.copyOfRange(status, 100, 104), 0);
            assertEquals(DEEP, status[476], 0);
            assertEquals(OFF_BED, status[477], 0);
        }
        float[] heart = new float[1440];
        Arrays.fill(heart, 60);
        float[] status = ResolveUtil.getSleepDataStatus(breath(300, 1440));
        // addUpBedData writes into heart in place. Off-bed minutes before 300 become 32 in heart
        // mode, the breath-mode call then turns the same minutes into 2, and in-bed minutes keep
        // 60 both times.
        ResolveUtil.addUpBedData(heart, status, ResolveUtil.Data_Mode_HeartRate);
        assertArrayEquals(new float[]{32, 32, 60}, Arrays.copyOfRange(heart, 298, 301), 0);
        ResloveUtil.addUpBedData(heart, status, ResloveUtil.Data_Mode_BreathRate);
        assertArrayEquals(new float[]{2, 2, 60}, Arrays.copyOfRange(heart, 298, 301), 0);
    }

    @Test
    public void turnOversLightenAndFiveMakeAwake() {
        float[] one = breath(0, 1440);
        // One 45 at minute 600, in slot 200, lightens slots 197 to 200 from deep to light while
        // slots 196 and 201 stay deep.
        one[600] = 45;
        for (float[] status : statuses(one)) {
            assertArrayEquals(new float[]{DEEP, LIGHT, LIGHT, LIGHT, LIGHT, DEEP}, Arrays.copyOfRange(status, 196, 202), 0);
        }
        float[] five = breath(0, 1440);
        // Five 45s at minutes 600 to 604 turn slots 199 and 200 awake, with light slots on either
        // side, before deep returns at slot 202.
        Arrays.fill(five, 600, 605, 45);
        for (float[] status : statuses(five)) {
            assertArrayEquals(new float[]{LIGHT, LIGHT, AWAKE, AWAKE, LIGHT, DEEP}, Arrays.copyOfRange(status, 197, 203), 0);
        }
    }

    @Test
    public void offBedInTheSecondHalfOfAWindowWakesTheSlotsBefore() {
        // Breath ends after minute 604, inside slot 201. Slots 199 to 201 turn awake and slots
        // from 202 onward are off bed.
        for (float[] status : statuses(breath(0, 605))) {
            assertArrayEquals(new float[]{DEEP, AWAKE, AWAKE, AWAKE, OFF_BED, OFF_BED},
                    Arrays.copyOfRange(status, 198, 204), 0);
        }
    }

    @Test
    public void sleepAndAwakeTimesGiveThePeriodsAndTheirClock() {
        // A deep run over slots 200 to 339 is one period [200, 340], ending one past the last deep
        // slot. Slots count three minutes from 12:00, so 200 is 600 minutes later, 22:00, and 340
        // is 1020 minutes later, 05:00.
        float[] states = states(200, 340, DEEP, new float[480]);
        List<Integer> period = Arrays.asList(200, 340);
        assertEquals(period, ResolveUtil.getSleepTime(states));
        assertEquals(period, ResloveUtil.getSleepTime(states));
        assertEquals(period, ResolveUtil.getAwakeTime(states));
        assertEquals(period, ResloveUtil.getAwakeTime(states));
        assertEquals("22:00", ResolveUtil.getCountTime(200));
        assertEquals("05:00", ResloveUtil.getCountTime(340));
    }

    @Test
    public void threeOffBedSlotsDropAPeriodWithoutThreeSleepSlots() {
        // Thirty awake slots are followed by only two light slots, too few sleep slots, so both
        // helpers return an empty list.
        float[] states = states(100, 130, AWAKE, states(130, 132, LIGHT, new float[480]));
        assertEquals(Collections.emptyList(), ResolveUtil.getSleepTime(states));
        assertEquals(Collections.emptyList(), ResloveUtil.getSleepTime(states));
        assertEquals(Collections.emptyList(), ResolveUtil.getAwakeTime(states));
        assertEquals(Collections.emptyList(), ResloveUtil.getAwakeTime(states));
    }

    @Test
    public void twentySlotsCloseAPeriodAndTheLastSlotEndsAnOpenOne() {
        // sleep time closes on 20 waking slots with an off-bed among them, awake time only when
        // 15 of 20 are off bed
        float[] states = states(100, 200, DEEP, states(200, 210, AWAKE, new float[480]));
        assertEquals(Arrays.asList(100, 200), ResolveUtil.getSleepTime(states));
        assertEquals(Arrays.asList(100, 200), ResloveUtil.getSleepTime(states));
        // Awake time ends at 205, five slots into the awake run, while sleep time ends at 200
        // where that run starts.
        assertEquals(Arrays.asList(100, 205), ResolveUtil.getAwakeTime(states));
        assertEquals(Arrays.asList(100, 205), ResloveUtil.getAwakeTime(states));

        float[] open = states(400, 480, DEEP, new float[480]);
        assertEquals(Arrays.asList(400, 480), ResolveUtil.getSleepTime(open));
        assertEquals(Arrays.asList(400, 480), ResloveUtil.getSleepTime(open));
        // A run that reaches the last slot ends at 480 for sleep time but at 479 for awake time.
        assertEquals(Arrays.asList(400, 479), ResolveUtil.getAwakeTime(open));
        assertEquals(Arrays.asList(400, 479), ResloveUtil.getAwakeTime(open));
    }

    @Test
    public void intoSleepTimeCountsFromTheFirstAwakeToTheFirstSleepSlot() {
        float[] states = states(100, 104, AWAKE, states(104, 200, LIGHT, new float[480]));
        // Awake slots 100 to 103 come before light at 104, which is 4 slots of 3 minutes, 12
        // minutes. An empty period list gives 0.
        assertEquals(12, ResolveUtil.getIntoSleepTime(Arrays.asList(100, 200), states));
        assertEquals(12, ResloveUtil.getIntoSleepTime(Arrays.asList(100, 200), states));
        assertEquals(0, ResloveUtil.getIntoSleepTime(Collections.<Integer>emptyList(), states));

        // a period that starts asleep takes no time; one still awake at the last slot ends at 480
        for (float[] other : new float[][]{states(100, 200, LIGHT, new float[480]), states(470, 480, AWAKE, new float[480])}) {
            assertEquals(0, ResolveUtil.getIntoSleepTime(ResolveUtil.getSleepTime(other), other));
            assertEquals(0, ResloveUtil.getIntoSleepTime(ResloveUtil.getSleepTime(other), other));
        }
    }
}
