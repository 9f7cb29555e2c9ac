/*
 * Callbacks for an ad request, a valid impression, a click and a failed impression.
 */
package com.ads.layout;

public interface MjInterface {
	
	/**
	 * 请求广告事件
	 */
	void onRequestAd();
	
	/**
	 * 广告有效曝光
	 */
	void onImpressionAd();

	/**
	 * 点击广告
	 */
	void onClickAd();
	
	/**
	 * 广告无效曝光
	 */
	void onimpressioinFailed();

}
