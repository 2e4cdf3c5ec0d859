/*
 * Stand-in for the native library "countjni" that com.fensanix.spring.utils.CouStru loads (no registry serves it).
 * Written for this project from CouStru's callers: the functions they call, each computing its figure from its
 * arguments with one whole-body impedance model (fat-free mass from the impedance index height^2/Z).
 * The callers pass, in order: impedance (ohm), weight (kg), height (cm), age (years), sex (1 male, 0 female);
 * CountGetAMR2 takes an activity level (1-5) before the sex. A zero or negative impedance, weight or height
 * gives 0.
 */
#include <jni.h>
#include <math.h>

#define FN(name) JNICALL Java_com_fensanix_spring_utils_CouStru_##name
#define ARGS JNIEnv *env, jclass cls, jfloat z, jfloat w, jfloat h, jint age, jint sex

static int valid(float z, float w, float h) { return z > 0 && w > 0 && h > 0; }

/* Fat-free mass in kg, at most the weight. */
static float ffm(float z, float w, float h, int sex) {
    float index = h * h / z;
    float m = sex == 1 ? 0.485f * index + 0.338f * w + 5.32f : 0.475f * index + 0.295f * w + 5.49f;
    return m > w ? w : m;
}

static float fat(float z, float w, float h, int sex) { return (w - ffm(z, w, h, sex)) / w * 100.0f; }

static float ideal_fat(int sex) { return sex == 1 ? 15.0f : 22.0f; }

static float bone(float z, float w, float h, int sex) { return 0.05f * ffm(z, w, h, sex); }

static float muscle_mass(float z, float w, float h, int sex) { return ffm(z, w, h, sex) - bone(z, w, h, sex); }

static float skeletal(float z, float w, float h, int age, int sex) {
    return (0.401f * h * h / z + 3.825f * sex - 0.071f * age + 5.102f) / w * 100.0f;
}

static float bmr(float z, float w, float h, int sex) { return 370.0f + 21.6f * ffm(z, w, h, sex); }

JNIEXPORT jfloat FN(CountGetFat2)(ARGS) { return valid(z, w, h) ? fat(z, w, h, sex) : 0; }

/* Body water, % of weight: 73 % of the fat-free mass. */
JNIEXPORT jfloat FN(CountGetMoisture2)(ARGS) { return valid(z, w, h) ? 0.73f * ffm(z, w, h, sex) / w * 100.0f : 0; }

/* Bone mass, kg. */
JNIEXPORT jfloat FN(CountGetBoneMass2)(ARGS) { return valid(z, w, h) ? bone(z, w, h, sex) : 0; }

/* Muscle mass, kg: fat-free mass less bone. */
JNIEXPORT jfloat FN(CountGetMuscleMass2)(ARGS) { return valid(z, w, h) ? muscle_mass(z, w, h, sex) : 0; }

/* Muscle, % of weight. */
JNIEXPORT jfloat FN(CountGetMuscle2)(ARGS) { return valid(z, w, h) ? muscle_mass(z, w, h, sex) / w * 100.0f : 0; }

/* Skeletal muscle, % of weight. */
JNIEXPORT jfloat FN(CountGetSkeletalMuscle2)(ARGS) { return valid(z, w, h) ? skeletal(z, w, h, age, sex) : 0; }

/* Basal metabolic rate, kcal a day. */
JNIEXPORT jfloat FN(CountGetBMR2)(ARGS) { return valid(z, w, h) ? bmr(z, w, h, sex) : 0; }

/* Active metabolic rate, kcal a day: the BMR times the factor of activity level 1 (sedentary) to 5. */
JNIEXPORT jfloat JNICALL Java_com_fensanix_spring_utils_CouStru_CountGetAMR2(JNIEnv *env, jclass cls, jfloat z,
        jfloat w, jfloat h, jint age, jint level, jint sex) {
    static const float factor[] = {1.2f, 1.375f, 1.55f, 1.725f, 1.9f};
    if (!valid(z, w, h)) return 0;
    return bmr(z, w, h, sex) * factor[level < 1 ? 0 : level > 5 ? 4 : level - 1];
}

/* Subcutaneous fat, % of weight: 85 % of the body fat. */
JNIEXPORT jfloat FN(CountGetSubFat2)(ARGS) { return valid(z, w, h) ? 0.85f * fat(z, w, h, sex) : 0; }

/* Visceral fat level, 1 to 59. */
JNIEXPORT jfloat FN(CountGetVisceralFat)(ARGS) {
    if (!valid(z, w, h)) return 0;
    float level = roundf(fat(z, w, h, sex) * 0.3f + age * 0.1f - 4.0f);
    return level < 1 ? 1 : level > 59 ? 59 : level;
}

/* Body age: the age, older by half of each point of fat above the ideal (younger below), at least 18. */
JNIEXPORT jfloat FN(CountGetBodyAge2)(ARGS) {
    if (!valid(z, w, h)) return 0;
    float years = roundf(age + (fat(z, w, h, sex) - ideal_fat(sex)) / 2.0f);
    return years < 18 ? 18 : years;
}

/* Protein, % of weight: fat-free mass less water and bone. */
JNIEXPORT jfloat FN(CountGetProtein2)(ARGS) { return valid(z, w, h) ? 0.22f * ffm(z, w, h, sex) / w * 100.0f : 0; }

/* Body score, 0 to 100: two points off for each point of fat from the ideal and of BMI from 22. */
JNIEXPORT jfloat FN(CountGetBodyScore2)(ARGS) {
    if (!valid(z, w, h)) return 0;
    float bmi = w / (h * h / 10000.0f);
    float score = roundf(100.0f - fabsf(fat(z, w, h, sex) - ideal_fat(sex)) * 2.0f - fabsf(bmi - 22.0f) * 2.0f);
    return score < 0 ? 0 : score;
}

/*
 * Body type 1 to 9: fat (low, normal, high: more than 5 points from the ideal) by skeletal muscle (low, normal,
 * high: below 33 %, up to 39 %, above for men; 24 % and 30 % for women), as (fat band - 1) * 3 + muscle band.
 */
JNIEXPORT jfloat FN(CountGetBodyType2)(ARGS) {
    if (!valid(z, w, h)) return 0;
    float f = fat(z, w, h, sex) - ideal_fat(sex);
    int fat_band = f < -5 ? 1 : f > 5 ? 3 : 2;
    float m = skeletal(z, w, h, age, sex), low = sex == 1 ? 33.0f : 24.0f;
    int muscle_band = m < low ? 1 : m > low + 6.0f ? 3 : 2;
    return (fat_band - 1) * 3 + muscle_band;
}
