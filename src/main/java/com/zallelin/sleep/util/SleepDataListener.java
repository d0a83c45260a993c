/*
 * Callback receiving either a completed SleepDetail or an error with time and message.
 */
package com.zallelin.sleep.util;

import com.zallelin.sleeplibrary.SleepDetail;

public interface SleepDataListener {
    void getSleepDetail(SleepDetail sleepDetail);

    void OnRrror(long time, String msg);
}
