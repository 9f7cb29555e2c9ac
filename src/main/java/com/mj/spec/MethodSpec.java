/*
 * Holds one call's class name, method name and parameter specs. Read it back through the getters,
 * as InvokeAdaptersTest.describe does. The parameter list reference is kept as passed, and its
 * fields are never reassigned.
 */
package com.mj.spec;

import java.util.List;

/** One call of a network's SDK: class, method (null for a constructor or the class alone) and parameters. */
public class MethodSpec {
	private final String className;
	private final String methodName;
	private final List<ParamSpec> params;

	public MethodSpec(String className, String methodName, List<ParamSpec> params) {
		this.className = className;
		this.methodName = methodName;
		this.params = params;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public List<ParamSpec> getParams() {
		return params;
	}
}
