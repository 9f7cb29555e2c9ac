/*
 * Pairs a network's spec entries with its callback-name map. Both maps are stored as given, so
 * changing them through a getter changes this response.
 */
package com.mj.response;

import com.mj.spec.AdResult;

import java.util.Map;

/**
 * A network's parsed spec file: the entries (key to calls) and the callback names (key to SDK
 * method name). getItems, getResults, getEntries, getSpecMap and getResultMap name the same map.
 */
public class AdResponse {
	private final Map<String, AdResult> items;
	private final Map<String, String> nameMap;

	public AdResponse(Map<String, AdResult> items, Map<String, String> nameMap) {
		this.items = items;
		this.nameMap = nameMap;
	}

	public Map<String, AdResult> getItems() {
		return items;
	}

	public Map<String, AdResult> getResults() {
		return items;
	}

	public Map<String, AdResult> getEntries() {
		return items;
	}

	public Map<String, AdResult> getSpecMap() {
		return items;
	}

	public Map<String, AdResult> getResultMap() {
		return items;
	}

	/**
	 * Handlers compare a proxied method's name with values here, such as the value under
	 * "zestadz.onReceiveAd".
	 */
	public Map<String, String> getNameMap() {
		return nameMap;
	}
}
