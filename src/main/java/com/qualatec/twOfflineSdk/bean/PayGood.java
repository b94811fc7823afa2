package com.qualatec.twOfflineSdk.bean;

/**
 * The good being paid for.
 */
public class PayGood {
	private final String price;

	public PayGood(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
