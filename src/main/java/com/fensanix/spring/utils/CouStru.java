/*
 * Exposes body-measurement calculations that run in the native library "countjni" through static
 * native methods, with no Java logic of their own. The library is loaded once, when the class is
 * first initialized, so it must be packaged for the running platform before any method is called.
 * Each method takes body measurements and returns a float computed in native code. The methods
 * come in three families: a plain form (weight, height, float age, int frequency, j), a "2" form
 * (impedance first, int age, sex), and a "ForMS1" form.
 */
package com.fensanix.spring.utils;

public class CouStru {

	static {
		// If the library can't be found, this throws UnsatisfiedLinkError during class
		// initialization. The class is then unusable, and later calls fail with
		// NoClassDefFoundError.
		System.loadLibrary("countjni");
	}

	/**
	 * Native methods link by JNI symbol names built from the package, class and method name, so
	 * renaming any of them breaks linking at the first call.
	 */
	public static native float CountGetAMRForMS1(float weight, float height,
			float age, int frequency, int j, int sex);

	public static native float CountGetBMR(float weight, float height,
			float age, int frequency, int j);

	/**
	 * The "2" variants take impedance as the first argument and age as an int rather than a float.
	 */
	public static native float CountGetBMR2(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetAMR(float weight, float height,
			float age, int frequency, int j, int sex);

	public static native float CountGetAMR2(float impedance, float weight,
			float height, int age, int level, int sex);

	public static native float CountGetBodyScore(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetBodyScore2(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetBodyScoreForMS1(float weight,
			float height, float age, int frequency, int j);

	public static native float CountGetBodyAge(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetBodyAgeForMS1(float weight,
			float height, float age, int frequency, int j);

	public static native float CountGetBodyAge2(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetProtein(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetProtein2(float impedance, float weight,
			float height, int age, int sex);

	/**
	 * Unlike most plain and ForMS1 signatures, frequency is a float here, so callers passing an
	 * int get a widening conversion.
	 */
	public static native float CountGetProteinForMS1(float weight,
			float height, float age, float frequency, int j, int sex);

	public static native float CountGetBoneMass(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetBoneMass2(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetBodyType(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetBodyType2(float impedance, float weight,
			float height, int age, int sex);

	/**
	 * Like CountGetProteinForMS1, this takes frequency as a float and adds a sex argument.
	 */
	public static native float CountGetBodyTypeForMS1(float weight,
			float height, float age, float frequency, int j, int sex);

	public static native float CountGetSubFat(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetSubFat2(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetSubFatForMS1(float weight,
			float height, float age, int frequency, int j);

	public static native float CountGetFat(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetFat2(float impedance, float weight,
			float height, int age, int sex);

	/**
	 * Despite having no "2" suffix, this has the impedance-first signature of the "2" family, and
	 * there is no plain-form visceral fat method.
	 */
	public static native float CountGetVisceralFat(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetVisceralFatForMS1(float weight,
			float height, float age, int frequency, int j);

	public static native float CountGetSkeletalMuscle(float weight,
			float height, float age, int frequency, int j);

	public static native float CountGetSkeletalMuscle2(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetSkeletalMuscleForMS1(float weight,
			float height, float age, int frequency, int j);

	public static native float CountGetMuscle(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetMuscle2(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetMuscleMass(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetMuscleMass2(float impedance, float weight,
			float height, int age, int sex);

	public static native float CountGetMoisture(float weight, float height,
			float age, int frequency, int j);

	public static native float CountGetMoisture2(float impedance, float weight,
			float height, int age, int sex);

}
