package com.qualatec.twOfflineSdk.bean;

/**
 * How a good is paid through the channel: the channel's goods code and the price paid.
 */
public class PayWay {
	private final String feeCode;
	private final String realPrice;

	public PayWay(String feeCode, String realPrice) {
		this.feeCode = feeCode;
		this.realPrice = realPrice;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public String getRealPrice() {
		return realPrice;
	}
}
