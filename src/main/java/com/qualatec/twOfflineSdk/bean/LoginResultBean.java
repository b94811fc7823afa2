package com.qualatec.twOfflineSdk.bean;

/**
 * A login result: 3000 on success, with the user's id, name and session.
 */
public class LoginResultBean {
	public int code;
	public String userId;
	public String userName;
	public String sessionId;
}
