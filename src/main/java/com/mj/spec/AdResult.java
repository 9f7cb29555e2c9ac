/*
 * Holds the ordered MethodSpec calls of one spec-file entry. The constructor stores the list
 * reference as passed, and all four getters return that same reference.
 */
package com.mj.spec;

import java.util.List;

/** The calls under one key of a spec file, in order. getMethods, getSpecs, getMethodSpecs and getAds name the same list. */
public class AdResult {
	private final List<MethodSpec> methods;

	public AdResult(List<MethodSpec> methods) {
		this.methods = methods;
	}

	public List<MethodSpec> getMethods() {
		return methods;
	}

	public List<MethodSpec> getSpecs() {
		return methods;
	}

	public List<MethodSpec> getMethodSpecs() {
		return methods;
	}

	public List<MethodSpec> getAds() {
		return methods;
	}
}
