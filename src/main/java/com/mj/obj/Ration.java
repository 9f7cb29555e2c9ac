/*
 * Plain record of one network's configuration; sync() must run after it is filled, or the alias
 * fields keep their defaults.
 */
package com.mj.obj;

/**
 * One ad network of the configuration, filled from its JSON object by field name. Several names
 * stand for one datum and are kept equal by {@link #sync()}: weight, adType and type (the
 * network id); name and rationName; iconUrl and publisherKey (the first key); packageName and
 * publisherSecret (the second key); enabled and testMode (the test flag).
 */
public class Ration {
	public int weight;
	public int adType;
	public int type;
	public String name;
	public String rationName;
	public String iconUrl;
	public String publisherKey;
	public String packageName;
	public String publisherSecret;
	public boolean enabled;
	public boolean testMode;
	public int displayMode = 1;
	public int priority;

	/**
	 * Copies each primary field onto its aliases, one way only, so the primary wins: weight 14
	 * sets adType and type to 14 whatever they held. Returns this, so the call can be chained.
	 */
	public Ration sync() {
		adType = type = weight;
		rationName = name;
		publisherKey = iconUrl;
		publisherSecret = packageName;
		testMode = enabled;
		return this;
	}
}
