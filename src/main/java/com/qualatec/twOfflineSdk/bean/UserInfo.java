package com.qualatec.twOfflineSdk.bean;

/**
 * The user a channel login returns; channels here report the login through CallbackManager.
 */
public class UserInfo {
}
