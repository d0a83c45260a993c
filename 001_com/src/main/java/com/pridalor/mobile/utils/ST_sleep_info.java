package com.pridalor.mobile.utils;

import java.io.Serializable;

/**
 * Every object field starts with its own instance, so the single-value getters return null only
 * after a setter was given null. Instances are handed to SleepNative.HRV_desfor1657 as its last
 * argument.
 */
public class ST_sleep_info implements Serializable {
    public ST_sleep_evaluation st_sleep_evalution = new ST_sleep_evaluation() ;
    public ST_sleep_quality st_sum_sleep_quality = new ST_sleep_quality();
    public ST_sleep_period st_sleep_perioder = new ST_sleep_period();
    /**
     * This is an int and nothing here checks it against the 24 slots of the arrays below, so it
     * can hold a count larger than the arrays.
     */
    public int u8_sleep_segment = 0;

    /**
     * The three time arrays hold 24 entries each, all 0 at first. The setters keep whatever array
     * they are given, with no copy or length check, so a replacement of another length changes how
     * many entries exist.
     */
    public short[] u16_start_time = new short[24];
    public short[] u16_gosleep_time = new short[24];
    public short[] u16_end_time = new short[24];
    /**
     * These two arrays start with 24 null slots. Each element must be created before its fields
     * are read or written, or a NullPointerException follows.
     */
    public ST_sleep_period[] st_sleep_period = new ST_sleep_period[24];
    public ST_sleep_quality[] st_segment_quality = new ST_sleep_quality[24];

     public ST_sleep_info(){

     };

    /**
     * Getters return the live object or array, so writes made through the result change this
     * instance.
     */
    public com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_evaluation getSt_sleep_evalution() {
        return st_sleep_evalution;
    }

    public void setSt_sleep_evalution(com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_evaluation st_sleep_evalution) {
        this.st_sleep_evalution = st_sleep_evalution;
    }

    public com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_quality getSt_sum_sleep_quality() {
        return st_sum_sleep_quality;
    }

    public void setSt_sum_sleep_quality(com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_quality st_sum_sleep_quality) {
        this.st_sum_sleep_quality = st_sum_sleep_quality;
    }

    public com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_period getSt_sleep_perioder() {
        return st_sleep_perioder;
    }

    public void setSt_sleep_perioder(com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_period st_sleep_perioder) {
        this.st_sleep_perioder = st_sleep_perioder;
    }

    public int getU8_sleep_segment() {
        return u8_sleep_segment;
    }

    public void setU8_sleep_segment(int u8_sleep_segment) {
        this.u8_sleep_segment = u8_sleep_segment;
    }

    /**
     * This stores the caller's array itself, so later changes the caller makes to it show up here.
     */
    public void setU16_start_time(short[] u16_start_time) {
        this.u16_start_time = u16_start_time;
    }

    public short[] getU16_gosleep_time() {
        return u16_gosleep_time;
    }

    public void setU16_gosleep_time(short[] u16_gosleep_time) {
        this.u16_gosleep_time = u16_gosleep_time;
    }

    public short[] getU16_end_time() {
        return u16_end_time;
    }

    public void setU16_end_time(short[] u16_end_time) {
        this.u16_end_time = u16_end_time;
    }

    public com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_period[] getSt_sleep_period() {
        return st_sleep_period;
    }

    public void setSt_sleep_period(com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_period[] st_sleep_period) {
        this.st_sleep_period = st_sleep_period;
    }

    public short[] getU16_start_time() {
        return u16_start_time;
    }
    public com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_quality[] getSt_segment_quality() {
        return st_segment_quality;
    }

    public void setSt_segment_quality(com.pridalor.mobile.utils.ST_sleep_info.ST_sleep_quality[] st_segment_quality) {
        this.st_segment_quality = st_segment_quality;
    }

    /**
     * All fields are Java short, so they are signed: (short) 40000 reads back as -25536. Use value
     * & 0xFFFF to recover the 0 to 65535 range.
     */
    public static class ST_sleep_evaluation{
        short u16_total_time = 0;
        short u16_total_sleep_segment = 0;
        short u16_total_period = 0;
        short u16_sleep_efficiency = 0;
        short u16_sleep_grade = 0;

        public short getU16_total_time() {
            return u16_total_time;
        }

        public void setU16_total_time(short u16_total_time) {
            this.u16_total_time = u16_total_time;
        }

        public short getU16_total_sleep_segment() {
            return u16_total_sleep_segment;
        }

        public void setU16_total_sleep_segment(short u16_total_sleep_segment) {
            this.u16_total_sleep_segment = u16_total_sleep_segment;
        }

        public short getU16_total_period() {
            return u16_total_period;
        }

        public void setU16_total_period(short u16_total_period) {
            this.u16_total_period = u16_total_period;
        }

        public short getU16_sleep_efficiency() {
            return u16_sleep_efficiency;
        }

        public void setU16_sleep_efficiency(short u16_sleep_efficiency) {
            this.u16_sleep_efficiency = u16_sleep_efficiency;
        }

        public short getU16_sleep_grade() {
            return u16_sleep_grade;
        }

        public void setU16_sleep_grade(short u16_sleep_grade) {
            this.u16_sleep_grade = u16_sleep_grade;
        }
    }

    /**
     * These fields have the same signed range as above, -32768 to 32767, and all start at 0.
     */
    static class ST_sleep_quality{
        short u16_REM = 0;
        short u16_Light = 0;
        short u16_Deep = 0;
        short u16_Wake = 0;
        short u16_Offbed = 0;
        short u16_sum_time = 0;

        public ST_sleep_quality(){

        }

        public short getU16_REM() {
            return u16_REM;
        }

        public void setU16_REM(short u16_REM) {
            this.u16_REM = u16_REM;
        }

        public short getU16_Light() {
            return u16_Light;
        }

        public void setU16_Light(short u16_Light) {
            this.u16_Light = u16_Light;
        }

        public short getU16_Deep() {
            return u16_Deep;
        }

        public void setU16_Deep(short u16_Deep) {
            this.u16_Deep = u16_Deep;
        }

        public short getU16_Wake() {
            return u16_Wake;
        }

        public void setU16_Wake(short u16_Wake) {
            this.u16_Wake = u16_Wake;
        }

        public short getU16_Offbed() {
            return u16_Offbed;
        }

        public void setU16_Offbed(short u16_Offbed) {
            this.u16_Offbed = u16_Offbed;
        }

        public short getU16_sum_time() {
            return u16_sum_time;
        }

        public void setU16_sum_time(short u16_sum_time) {
            this.u16_sum_time = u16_sum_time;
        }
    }

    /**
     * u8_sleep_period_num is a char, so it holds 0 to 65535 with no sign. It has no getter or
     * setter, so only code in this package can reach it.
     */
    public static class ST_sleep_period{
        char u8_sleep_period_num = 0;
        /**
         * These 24 short fields have no initializer, so each starts at 0 like any Java field.
         */
        short a0;
        short a1;
        short a2;
        short a3;
        short a4;
        short a5;
        short a6;
        short a7;
        short a8;
        short a9;
        short a10;
        short a11;
        short b0;
        short b1;
        short b2;
        short b3;
        short b4;
        short b5;
        short b6;
        short b7;
        short b8;
        short b9;
        short b10;
        short b11;

        public short getA0() {
            return a0;
        }

        public void setA0(short a0) {
            this.a0 = a0;
        }

        public short getA1() {
            return a1;
        }

        public void setA1(short a1) {
            this.a1 = a1;
        }

        public short getA2() {
            return a2;
        }

        public void setA2(short a2) {
            this.a2 = a2;
        }

        public short getA3() {
            return a3;
        }

        public void setA3(short a3) {
            this.a3 = a3;
        }

        public short getA4() {
            return a4;
        }

        public void setA4(short a4) {
            this.a4 = a4;
        }

        public short getA5() {
            return a5;
        }

        public void setA5(short a5) {
            this.a5 = a5;
        }

        public short getA6() {
            return a6;
        }

        public void setA6(short a6) {
            this.a6 = a6;
        }

        public short getA7() {
            return a7;
        }

        public void setA7(short a7) {
            this.a7 = a7;
        }

        public short getA8() {
            return a8;
        }

        public void setA8(short a8) {
            this.a8 = a8;
        }

        public short getA9() {
            return a9;
        }

        public void setA9(short a9) {
            this.a9 = a9;
        }

        public short getA10() {
            return a10;
        }

        public void setA10(short a10) {
            this.a10 = a10;
        }

        public short getA11() {
            return a11;
        }

        public void setA11(short a11) {
            this.a11 = a11;
        }

        public short getB0() {
            return b0;
        }

        public void setB0(short b0) {
            this.b0 = b0;
        }

        public short getB1() {
            return b1;
        }

        public void setB1(short b1) {
            this.b1 = b1;
        }

        public short getB2() {
            return b2;
        }

        public void setB2(short b2) {
            this.b2 = b2;
        }

        public short getB3() {
            return b3;
        }

        public void setB3(short b3) {
            this.b3 = b3;
        }

        public short getB4() {
            return b4;
        }

        public void setB4(short b4) {
            this.b4 = b4;
        }

        public short getB5() {
            return b5;
        }

        public void setB5(short b5) {
            this.b5 = b5;
        }

        public short getB6() {
            return b6;
        }

        public void setB6(short b6) {
            this.b6 = b6;
        }

        public short getB7() {
            return b7;
        }

        public void setB7(short b7) {
            this.b7 = b7;
        }

        public short getB8() {
            return b8;
        }

        public void setB8(short b8) {
            this.b8 = b8;
        }

        public short getB9() {
            return b9;
        }

        public void setB9(short b9) {
            this.b9 = b9;
        }

        public short getB10() {
            return b10;
        }

        public void setB10(short b10) {
            this.b10 = b10;
        }

        public short getB11() {
            return b11;
        }

        public void setB11(short b11) {
            this.b11 = b11;
        }
    }
}
