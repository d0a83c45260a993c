/*
 * Serializable record of a sleep result: an ST_sleep_info holding one ST_sleep_evaluation, one
 * summed ST_sleep_quality and one ST_sleep_period, plus 24-slot arrays for per-segment times,
 * periods and qualities. Each nested type is a static class with field getters and setters and a
 * toString, so the whole tree prints in one call. The constructor creates the three single objects
 * and sizes every array to 24, but leaves the two object arrays filled with null, so whoever fills
 * the record must create each element. Getters hand out the stored references and setters keep the
 * given ones, so the record shares state with anyone else holding those arrays or objects.
 */
package com.pridalor.mobile.utils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Implements Serializable so default Java serialization can write the whole tree. This works only
 * because each nested type held in a field or array also implements Serializable; otherwise
 * writing a non-null one would throw NotSerializableException.
 */
public class ST_sleep_info implements Serializable {
    public ST_sleep_evaluation st_sleep_evalution;// 睡眠信息
    public ST_sleep_quality st_sum_sleep_quality;// 睡眠质量, T, REM，L, D, W
    public ST_sleep_period st_sleep_perioder;//起始和终止时间

    /**
     * Independent of the arrays below: setting it does not resize them, and replacing an array
     * does not update it. Code that loops over segments has to respect both this count and the
     * actual array length.
     */
    public int u8_sleep_segment;
    /**
     * Each of these three arrays holds signed 16-bit shorts in 24 slots, all 0 after construction.
     * A value above 32767 stored through a cast reads back negative; for example, (short) 40000
     * becomes -25536.
     */
    public short[] u16_start_time;
    public short[] u16_gosleep_time;
    public short[] u16_end_time;
    /**
     * Both object arrays hold 24 null slots after construction, so slot i must be assigned before
     * its getters are called; toString prints such slots as null.
     */
    public ST_sleep_period[] st_sleep_period;   // 每段睡眠的结果数据
    public ST_sleep_quality[] st_segment_quality;

    /**
     * Gives every reference field a non-null value so getters and toString work on a fresh record;
     * the three single nested objects start with every field at 0.
     */
    public ST_sleep_info() {
        this.st_sleep_evalution = new ST_sleep_evaluation();
        this.st_sum_sleep_quality = new ST_sleep_quality();
        this.st_sleep_perioder = new ST_sleep_period();
        // These sizes fix the capacity at 24 segments. The constructor never grows the arrays, so
        // more room needs a larger array passed through the matching setter.
        this.st_sleep_period = new ST_sleep_period[24];
        this.st_segment_quality = new ST_sleep_quality[24];
        this.u8_sleep_segment = 0;
        this.u16_start_time = new short[24];
        this.u16_gosleep_time = new short[24];
        this.u16_end_time = new short[24];
    }

    /**
     * Returns the live array, not a copy; writing an element through it changes this record, and
     * the same holds for every array getter here.
     */
    public ST_sleep_period[] getSt_sleep_period() {
        return st_sleep_period;
    }

    public ST_sleep_evaluation getSt_sleep_evalution() {
        return st_sleep_evalution;
    }

    public void setSt_sleep_evalution(ST_sleep_evaluation st_sleep_evalution) {
        this.st_sleep_evalution = st_sleep_evalution;
    }

    public ST_sleep_quality getSt_sum_sleep_quality() {
        return st_sum_sleep_quality;
    }

    public void setSt_sum_sleep_quality(ST_sleep_quality st_sum_sleep_quality) {
        this.st_sum_sleep_quality = st_sum_sleep_quality;
    }

    public ST_sleep_period getSt_sleep_perioder() {
        return st_sleep_perioder;
    }

    public void setSt_sleep_perioder(ST_sleep_period st_sleep_perioder) {
        this.st_sleep_perioder = st_sleep_perioder;
    }

    public int getU8_sleep_segment(){
        return u8_sleep_segment;
    }


    public void setU8_sleep_segment(int u8_sleep_segment){
        this.u8_sleep_segment = u8_sleep_segment;
    }

    public short[] getU16_start_time(){
        return u16_start_time;
    }

    /**
     * Stores the caller's array by reference, so the caller's later writes show up here; null is
     * accepted, and toString then prints null for this field.
     */
    public void setU16_start_time(short[] u16_start_time){
        this.u16_start_time = u16_start_time;
    }

    public short[] getU16_gosleep_time(){
        return u16_gosleep_time;
    }

    public void setU16_gosleep_time(short[] u16_gosleep_time){
        this.u16_gosleep_time = u16_gosleep_time;
    }

    public short[] getU16_end_time(){
        return u16_end_time;
    }

    public void setU16_end_time(short[] u16_end_time){
        this.u16_end_time = u16_end_time;
    }


    public void setSt_sleep_period(ST_sleep_period[] st_sleep_period) {
        this.st_sleep_period = st_sleep_period;
    }

    public ST_sleep_quality[] getSt_segment_quality() {
        return st_segment_quality;
    }

    public void setSt_segment_quality(ST_sleep_quality[] st_segment_quality) {
        this.st_segment_quality = st_segment_quality;
    }

    /**
     * Arrays.toString prints array contents instead of an identity hash, and nested objects print
     * through their own toString. A fresh record therefore shows three zeroed sub-objects, three
     * 24-element arrays of 0 and two arrays of 24 nulls.
     */
    @Override
    public String toString() {
        return "ST_sleep_info{" +
                "st_sleep_evalution=" + st_sleep_evalution +
                ", st_sum_sleep_quality=" + st_sum_sleep_quality +
                ", st_sleep_perioder=" + st_sleep_perioder +
                ", u8_sleep_segment=" + u8_sleep_segment +
                ", u16_start_time=" + Arrays.toString(u16_start_time) +
                ", u16_gosleep_time=" + Arrays.toString(u16_gosleep_time) +
                ", u16_end_time=" + Arrays.toString(u16_end_time) +
                ", st_sleep_period=" + Arrays.toString(st_sleep_period) +
                ", st_segment_quality=" + Arrays.toString(st_segment_quality) +
                '}';
    }

    /**
     * Summary values kept as package-private shorts that default to 0; code outside the package
     * reaches them only through these accessors.
     */
    public static class ST_sleep_evaluation implements Serializable {
        short    u16_total_time=0;
        short    u16_total_sleep_segment=0;
        short    u16_total_period=0;
        short    u16_sleep_efficiency=0;
        short    u16_sleep_grade=0;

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

        @Override
        public String toString() {
            return "ST_sleep_evaluation{" +
                    "u16_total_time=" + u16_total_time +
                    ", u16_total_sleep_segment=" + u16_total_sleep_segment +
                    ", u16_total_period=" + u16_total_period +
                    ", u16_sleep_efficiency=" + u16_sleep_efficiency +
                    ", u16_sleep_grade=" + u16_sleep_grade +
                    '}';
        }
    }


    /**
     * Holds a char counter and 24 shorts, a0 to a11 and b0 to b11, all 0 on creation; the class
     * applies no checks or relations between them.
     */
    public static class ST_sleep_period implements Serializable {
        /**
         * Held as a char, so it is unsigned 16-bit: range 0 to 65535 and never negative.
         */
        char u8_sleep_period_num = 0;

        short    a0;
        short    a1;
        short    a2;
        short    a3;
        short    a4;
        short    a5;
        short    a6;
        short    a7;
        short    a8;
        short    a9;
        short    a10;
        short    a11;


        short    b0;
        short    b1;
        short    b2;
        short    b3;
        short    b4;
        short    b5;
        short    b6;
        short    b7;
        short    b8;
        short    b9;
        short    b10;
        short    b11;

        public char getU8_sleep_period_num() {
            return u8_sleep_period_num;
        }

        public void setU8_sleep_period_num(char u8_sleep_period_num) {
            this.u8_sleep_period_num = u8_sleep_period_num;
        }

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


        @Override
        public String toString() {
            // Casts the char to int so the counter prints as a number; without the cast a value of
            // 3 would print as a control character instead of 3.
            return "ST_sleep_period{" +
                    "u8_sleep_period_num=" + (int)u8_sleep_period_num +
                    ", a0=" + a0 +
                    ", a1=" + a1 +
                    ", a2=" + a2 +
                    ", a3=" + a3 +
                    ", a4=" + a4 +
                    ", a5=" + a5 +
                    ", a6=" + a6 +
                    ", a7=" + a7 +
                    ", a8=" + a8 +
                    ", a9=" + a9 +
                    ", a10=" + a10 +
                    ", a11=" + a11 +
                    ", b0=" + b0 +
                    ", b1=" + b1 +
                    ", b2=" + b2 +
                    ", b3=" + b3 +
                    ", b4=" + b4 +
                    ", b5=" + b5 +
                    ", b6=" + b6 +
                    ", b7=" + b7 +
                    ", b8=" + b8 +
                    ", b9=" + b9 +
                    ", b10=" + b10 +
                    ", b11=" + b11 +
                    '}';
        }
    }

    /**
     * u16_sum_time is stored, not computed: setting REM, Light, Deep, Wake or Offbed leaves it
     * unchanged, so it matches their total only if the code filling the object sets it that way.
     */
    public static class ST_sleep_quality implements Serializable {
        short   u16_REM=0;
        short   u16_Light=0;
        short   u16_Deep=0;
        short   u16_Wake=0;
        short   u16_Offbed=0;
        short   u16_sum_time=0;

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

        @Override
        public String toString() {
            return "ST_sleep_quality{" +
                    "u16_REM=" + u16_REM +
                    ", u16_Light=" + u16_Light +
                    ", u16_Deep=" + u16_Deep +
                    ", u16_Wake=" + u16_Wake +
                    ", u16_Offbed=" + u16_Offbed +
                    ", u16_sum_time=" + u16_sum_time +
                    '}';
        }
    }

}
