/*
 * Loads a native library at class initialization and exposes one native method backed by it.
 */
package com.pridalor.mobile.utils;

import android.util.Log;

public  class SleepNative {
	static {
        try {
            System.loadLibrary("sleep1657-lib");
        }catch (Exception e){
            Log.e("test", e.toString());
        }catch (Throwable e){
            Log.e("test", e.toString());
        }
	}

	public static native int HRV_desfor1657(short[] u8_input_data, byte[] u8_data_type, ST_sleep_info st_sleep_score);
}
