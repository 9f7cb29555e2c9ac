/*
 * Stand-in for the third-party SDK enum com.baidu.mobads.AdType (Baidu SDK), written for this
 * project from its callers (com.mj.adapters.AdBaiduAdapter, com.mj.invoke.AdBaiduInvoke); it is
 * not the vendor's code.
 */
package com.baidu.mobads;

/** The kind of banner asked for. */
public enum AdType {
	TEXT, IMAGE
}
