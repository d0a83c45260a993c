/*
 * Runs ResloveUtil's listener entry point on the shared night from ResolveUtilTest, and on null
 * and empty heart input. Every callback goes into one list, so the test can check how many calls
 * arrive and of which kind. A second test feeds hand-built three-minute states to the state-based
 * getSleepDetail overload and checks how the minutes split into stages.
 */
package com.zallelin.sleeplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallelin.sleep.util.SleepDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResloveUtilTest {

    /**
     * Details are stored as objects and errors as "time msg" strings, so one list records the
     * count and order of both kinds of callback.
     */
    private static List<Object> analyse(float[] heart, float[] breath) {
        final List<Object> received = new ArrayList<>();
        ResloveUtil.getSleepDetail(heart, breath, new SleepDataListener() {
            @Override
            public void getSleepDetail(SleepDetail sleepDetail) {
                received.add(sleepDetail);
            }

            @Override
            public void OnRrror(long time, String msg) {
                received.add(time + " " + msg);
            }
        });
        return received;
    }

    @Test
    public void getSleepDetailReportsDetailOffBedMinutesAndErrors() throws IOException {
        float[][] night = ResolveUtilTest.night();
        List<Object> received = analyse(night[0], night[1]);
        // Exactly one callback is expected, the detail, with no error alongside it.
        assertEquals(1, received.size());
        SleepDetail detail = (SleepDetail) received.get(0);
        ResolveUtilTest.assertNightDetail(detail);
        // Off-bed minutes are not part of the shared night check, so they are asserted here.
        assertEquals(2, detail.getOff_BedTime());
        // writeObject throws if any object reachable from the info is not Serializable, which
        // would fail this test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail.getSt_sleep_info());

        // Null heart data gives a single error call with time 0 and no detail.
        assertEquals(Arrays.<Object>asList("0 data is null"), analyse(null, night[1]));

        // An empty heart array is not treated as an error: a detail still arrives, with zero
        // segments and a null period list.
        SleepDetail empty = (SleepDetail) analyse(new float[0], night[1]).get(0);
        assertEquals(0, empty.getSleepSegment());
        assertNull(empty.getSleepPeriodList());
    }

    @Test
    public void getSleepDetailOfStatesSplitsDeepAndLightIntoThreeStages() {
        float[] states = new float[480];
        Arrays.fill(states, 100, 110, ResloveUtil.AWAKE);
        Arrays.fill(states, 110, 160, ResloveUtil.LIGHT);
        Arrays.fill(states, 160, 260, ResloveUtil.DEEP);
        SleepDetail detail = ResloveUtil.getSleepDetail(states, 30, Arrays.asList(100, 270, 300, 310));

        // deep 100 and light 50 slots: REM 0.8 * 100, deep 0.2 * 150, light the rest, 3 min each
        assertEquals(240, detail.getRemTime());
        assertEquals(90, detail.getDeepTime());
        assertEquals(120, detail.getLightTime());
        // 30 awake minutes are the 10 awake slots from 100 to 109 at 3 minutes each.
        assertEquals(30, detail.getAwakeTime());
        assertEquals(540, detail.getRestTime());
        // quality from deep 300 and light 150 minutes: 450 is not above 450, so level 3
        assertEquals(3, detail.getSleepQualityLevel());
    }
}
