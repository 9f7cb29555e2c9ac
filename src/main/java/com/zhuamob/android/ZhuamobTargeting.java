/*
 * Targeting and run-mode settings live in static fields, so the whole process shares one value of
 * each and the last setter wins. Nothing is synchronized. Getters return the stored references, so
 * the calendar and keyword set are the caller's own objects. Defaults are NORMAL run mode, UNKNOWN
 * gender, age -1 and DEFAULT channel. Birth date, postal code and keywords start null.
 */
package com.zhuamob.android;

import java.util.GregorianCalendar;
import java.util.Set;

/** What the host app tells the ad networks about its user, and the run mode. */
public final class ZhuamobTargeting {
	public enum RunMode { NORMAL, TEST }

	/** MALE and FEMALE stand at ordinals 2 and 3, as the adapters read them. */
	public enum Gender { UNKNOWN, OTHER, MALE, FEMALE }

	public enum Channel { DEFAULT }

	private static RunMode runMode = RunMode.NORMAL;
	private static Gender gender = Gender.UNKNOWN;
	/**
	 * Starts at -1 until setAge is called; setAge takes any int unchecked.
	 */
	private static int age = -1;
	private static GregorianCalendar birthDate;
	private static String postalCode;
	private static String keywords;
	private static Set<String> keywordSet;
	/**
	 * There is no plain getter for this flag; getTestMode(boolean) is its only reader.
	 */
	private static boolean testMode;
	private static Channel channel = Channel.DEFAULT;

	public static RunMode getRunMode() { return runMode; }
	public static void setRunMode(RunMode mode) { runMode = mode; }
	public static Gender getGender() { return gender; }
	public static void setGender(Gender g) { gender = g; }
	public static int getAge() { return age; }
	public static void setAge(int a) { age = a; }
	public static GregorianCalendar getBirthDate() { return birthDate; }
	public static void setBirthDate(GregorianCalendar date) { birthDate = date; }
	public static String getPostalCode() { return postalCode; }
	public static void setPostalCode(String code) { postalCode = code; }
	public static String getKeywords() { return keywords; }
	public static void setKeywords(String words) { keywords = words; }
	public static Set<String> getKeywordSet() { return keywordSet; }
	public static void setKeywordSet(Set<String> words) { keywordSet = words; }
	public static Channel getChannel() { return channel; }
	public static void setChannel(Channel c) { channel = c; }
	public static void setTestMode(boolean on) { testMode = on; }

	/** A ration asks for test ads when its own flag, the app's test mode or the TEST run mode says so. */
	public static boolean getTestMode(boolean rationFlag) {
		// Example: a false ration flag, testMode off and NORMAL run mode give false, and any one
		// of the three turned on gives true. setTestMode(false) does not cancel a TEST run mode.
		return rationFlag || testMode || runMode == RunMode.TEST;
	}
}
