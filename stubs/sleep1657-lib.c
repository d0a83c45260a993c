/*
 * Stand-in for sleep1657-lib, the vendor's native sleep analysis, which is not to be had.
 * It implements SleepNative.HRV_desfor1657 with a plain rule on the heart values handed in and
 * fills only what ResolveUtil and ResloveUtil read:
 *   - a minute is in bed when its heart value lies in 40 to 120;
 *   - a segment runs from an in-bed minute until ten minutes in a row are not in bed; one
 *     shorter than thirty minutes is dropped, and at most 24 are kept;
 *   - inside a segment, against the mean heart value of its in-bed minutes, a minute at or
 *     below mean - 5 is deep (1), at or below the mean light (2), at or below mean + 5 REM (3),
 *     above that awake (4); a minute not in bed, and every minute outside a segment, is 0.
 * Per segment it sets the start and (exclusive) end minute, the minutes to its first deep or light
 * minute (its length when there is none) and the start and end of its first twelve sleep periods
 * (runs of codes 1 to 3); overall the segment count and the sleep efficiency, minutes coded 1 to 3
 * as a percent of all segment minutes. It returns 0.
 */
#include <jni.h>
#include <stdio.h>

#define MINUTES 1440
#define MAX_SEGMENTS 24
#define MAX_PERIODS 12
#define GAP 10
#define MIN_SEGMENT 30
#define PERIOD_CLASS "com/pridalor/mobile/utils/ST_sleep_info$ST_sleep_period"

static int in_bed(jshort heart) {
    return heart >= 40 && heart <= 120;
}

/* Deep, light and REM count as sleep. */
static int is_sleep(jbyte code) {
    return code >= 1 && code <= 3;
}

static void set_short(JNIEnv *env, jobject obj, const char *name, jshort value) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "S");
    (*env)->SetShortField(env, obj, id, value);
}

static jobject get_object(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, sig);
    return (*env)->GetObjectField(env, obj, id);
}

/* Codes the minutes [start, end) of one segment. */
static void stage_segment(const jshort *heart, jbyte *codes, int start, int end) {
    double sum = 0;
    int count = 0;
    for (int i = start; i < end; i++) {
        if (in_bed(heart[i])) {
            sum += heart[i];
            count++;
        }
    }
    double mean = sum / count;
    for (int i = start; i < end; i++) {
        if (!in_bed(heart[i])) {
            codes[i] = 0;
        } else if (heart[i] <= mean - 5) {
            codes[i] = 1;
        } else if (heart[i] <= mean) {
            codes[i] = 2;
        } else if (heart[i] <= mean + 5) {
            codes[i] = 3;
        } else {
            codes[i] = 4;
        }
    }
}

/* Writes the first twelve sleep periods (runs of codes 1 to 3) of a segment into a0..a11, b0..b11. */
static jobject make_periods(JNIEnv *env, jclass period_class, const jbyte *codes, int start, int end) {
    jobject period = (*env)->NewObject(env, period_class,
            (*env)->GetMethodID(env, period_class, "<init>", "()V"));
    char name[8];
    int found = 0;
    for (int i = start; i < end && found < MAX_PERIODS; i++) {
        if (!is_sleep(codes[i])) {
            continue;
        }
        int j = i;
        while (j < end && is_sleep(codes[j])) {
            j++;
        }
        snprintf(name, sizeof name, "a%d", found);
        set_short(env, period, name, (jshort) i);
        snprintf(name, sizeof name, "b%d", found);
        set_short(env, period, name, (jshort) j);
        found++;
        i = j;
    }
    return period;
}

JNIEXPORT jint JNICALL Java_com_pridalor_mobile_utils_SleepNative_HRV_1desfor1657(
        JNIEnv *env, jclass cls, jshortArray heart_array, jbyteArray codes_array, jobject info) {
    jshort heart[MINUTES];
    jbyte codes[MINUTES] = {0};
    jshort starts[MAX_SEGMENTS] = {0}, ends[MAX_SEGMENTS] = {0}, gosleep[MAX_SEGMENTS] = {0};
    int segments = 0, sleep_minutes = 0, segment_minutes = 0;

    (*env)->GetShortArrayRegion(env, heart_array, 0, MINUTES, heart);
    for (int i = 0; i < MINUTES && segments < MAX_SEGMENTS; i++) {
        if (!in_bed(heart[i])) {
            continue;
        }
        int end = i + 1, out = 0;
        for (int j = i + 1; j < MINUTES && out < GAP; j++) {
            if (in_bed(heart[j])) {
                end = j + 1;
                out = 0;
            } else {
                out++;
            }
        }
        if (end - i >= MIN_SEGMENT) {
            starts[segments] = (jshort) i;
            ends[segments] = (jshort) end;
            segments++;
        }
        i = end - 1;
    }

    jclass period_class = (*env)->FindClass(env, PERIOD_CLASS);
    jobjectArray periods = get_object(env, info, "st_sleep_period", "[L" PERIOD_CLASS ";");
    for (int s = 0; s < segments; s++) {
        stage_segment(heart, codes, starts[s], ends[s]);
        int asleep = 0;
        gosleep[s] = (jshort) (ends[s] - starts[s]);
        for (int i = starts[s]; i < ends[s]; i++) {
            if (is_sleep(codes[i])) {
                sleep_minutes++;
            }
            if ((codes[i] == 1 || codes[i] == 2) && !asleep) {
                asleep = 1;
                gosleep[s] = (jshort) (i - starts[s]);
            }
        }
        segment_minutes += ends[s] - starts[s];
        (*env)->SetObjectArrayElement(env, periods, s,
                make_periods(env, period_class, codes, starts[s], ends[s]));
    }

    (*env)->SetByteArrayRegion(env, codes_array, 0, MINUTES, codes);
    (*env)->SetShortArrayRegion(env, get_object(env, info, "u16_start_time", "[S"), 0, segments, starts);
    (*env)->SetShortArrayRegion(env, get_object(env, info, "u16_end_time", "[S"), 0, segments, ends);
    (*env)->SetShortArrayRegion(env, get_object(env, info, "u16_gosleep_time", "[S"), 0, segments, gosleep);
    jobject evaluation = get_object(env, info, "st_sleep_evalution",
            "Lcom/pridalor/mobile/utils/ST_sleep_info$ST_sleep_evaluation;");
    set_short(env, evaluation, "u16_total_sleep_segment", (jshort) segments);
    set_short(env, evaluation, "u16_sleep_efficiency",
            (jshort) (segment_minutes == 0 ? 0 : sleep_minutes * 100 / segment_minutes));
    return 0;
}
