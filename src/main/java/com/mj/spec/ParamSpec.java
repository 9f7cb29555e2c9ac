/*
 * Pairs a requestParams key with a raw Class type. Both are stored as given, without checks, so
 * either may be null.
 */
package com.mj.spec;

/** One parameter of a spec'd call: the requestParams key of its value and its declared type. */
public class ParamSpec {
	private final Integer key;
	private final Class type;

	public ParamSpec(Integer key, Class type) {
		this.key = key;
		this.type = type;
	}

	public Integer getKey() {
		return key;
	}

	public Class getType() {
		return type;
	}
}
