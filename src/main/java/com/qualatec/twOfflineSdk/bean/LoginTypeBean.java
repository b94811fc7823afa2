package com.qualatec.twOfflineSdk.bean;

/**
 * A login type a channel offers for login without its dialog.
 */
public class LoginTypeBean {
	private int loginType;
	private String loginTypeName;

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getLoginTypeName() {
		return loginTypeName;
	}

	public void setLoginTypeName(String loginTypeName) {
		this.loginTypeName = loginTypeName;
	}
}
