/*
 * Holds the values the SDK shares across packages. These are the log tag, the three server
 * endpoints, the preference file and key names, four event type codes and the two-letter JSON keys
 * of one SST record.
 */
package com.mj.config;

/**
 * Shared constants: log tag, server addresses, preference names, event types and the JSON keys
 * of one SST record. The server addresses are settings: system properties mj.proxyUrl,
 * mj.betaProxyUrl and mj.exchangeUrl, or assigned at run time.
 */
public final class Constants {
	public static final String tag = "MjLayout";

	/**
	 * The endpoints are not final. Each reads its system property once, when the class loads, and
	 * falls back to the default shown. Code may reassign them later, and a property changed after
	 * loading has no effect.
	 */
	public static String PROXY_URL = System.getProperty("mj.proxyUrl", "http://localhost:8300/proxy");
	public static String BETA_PROXY_URL = System.getProperty("mj.betaProxyUrl", "http://proxy-beta.example/");
	public static String exchangeUrl = System.getProperty("mj.exchangeUrl", "http://localhost:8300/exchange");

	public static final String ENV_BETA = "BETA";
	/**
	 * The preference file name, and the key under which the last ration is kept in it.
	 */
	public static final String PREFS_NAME = "MjLayoutPrefs";
	public static final String KEY_LAST_RATION = "lastRation";

	/**
	 * Event types are strings numbered 1 to 4, so they go into JSON as text rather than as
	 * numbers.
	 */
	public static final String TYPE_REQUEST = "1";
	public static final String TYPE_IMPRESSION = "2";
	public static final String TYPE_CLICK = "3";
	public static final String TYPE_STATUS = "4";

	/**
	 * Every key must stay distinct. Two constants with one value would write the same JSON field,
	 * and the later put would replace the earlier value.
	 */
	public static final String KEY_RESULT = "rs";
	public static final String KEY_SDK_VERSION = "sv";
	public static final String KEY_IMEI = "im";
	public static final String KEY_DEVICE_MODEL = "dm";
	public static final String KEY_NETWORK_TYPE = "nt";
	public static final String KEY_SOFTWARE_VERSION = "sw";
	public static final String KEY_PHONE_TYPE = "pt";
	/**
	 * The same "ov" key that AdUtils.buildBaseJson uses for the OS release.
	 */
	public static final String KEY_OS_VERSION = "ov";
	public static final String KEY_SCREEN_SIZE = "ss";
	public static final String KEY_SIM_OPERATOR = "so";
	public static final String KEY_COUNTRY_ISO = "ci";
	public static final String KEY_ORIENTATION = "or";
	public static final String KEY_LOCATION = "lc";
	public static final String KEY_SESSION_ID = "si";
	public static final String KEY_RATION_ID = "ri";
	public static final String KEY_APP_KEY = "ak";
	public static final String KEY_FLAG = "fl";
	public static final String KEY_REQUEST_TYPE = "ty";
	public static final String KEY_DEVICE_TAG = "dt";
	public static final String KEY_RATION_ENABLED = "re";
	public static final String KEY_STYLE = "st";
	public static final String KEY_PHONE_NUMBER = "pn";
	public static final String KEY_SIGNATURE = "sg";
	public static final String KEY_CHANNEL = "ch";
	public static final String KEY_APP_VERSION = "av";
	public static final String KEY_REQUEST_FLAG = "rf";
	public static final String KEY_MAC = "mc";
	public static final String KEY_BSSID = "bs";
	public static final String KEY_BASE_STATION = "bi";
	public static final String KEY_NETWORK_ID = "ni";
	public static final String KEY_MANUFACTURER = "mf";
	public static final String KEY_TAG1 = "t1";
	public static final String KEY_TAG2 = "t2";
	public static final String KEY_REQUEST_RESULT = "rr";
	public static final String KEY_REQUEST_MESSAGE = "rm";
}
