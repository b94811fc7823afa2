package com.tw.FenreVex;

/**
 * Extras of a pay intent.
 */
public class PayKey {
	public static final String GoodId = "goodId";
	public static final String OrderSerial = "orderSerial";
	public static final String GameBak = "gameBak";
}
