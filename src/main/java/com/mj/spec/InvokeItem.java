/*
 * Adds no behaviour of its own; it only hands the call list up to AdResult.
 */
package com.mj.spec;

import java.util.List;

/** The name some invoke classes give an {@link AdResult}; the spec parser makes every entry one. */
public class InvokeItem extends AdResult {
	public InvokeItem(List<MethodSpec> methods) {
		super(methods);
	}
}
