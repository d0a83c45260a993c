package com.pridalor.mobile.utils;

public class SleepNative {
	
	
	/**
	 * Native method. If no loaded library provides it, a call throws UnsatisfiedLinkError.
	 */
	public static native int  HRV_desfor1657(short[] green ,byte [] motion, ST_sleep_info st_sleep_inf) ;
	
}
