package com.qualatec.twOfflineSdk.bean;

/**
 * An exit result: 5000 when the exit is confirmed, 5001 when the game goes on.
 */
public class ExitResultBean {
	public int code;
}
