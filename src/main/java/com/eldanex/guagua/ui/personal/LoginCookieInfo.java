/*
 * Serializable holder for a user's profile fields and the fields read from a login cookie. All
 * members are public strings with no logic, and each stays null until assigned.
 */
package com.eldanex.guagua.ui.personal;

import java.io.Serializable;

final class LoginCookieInfo implements Serializable {
    /**
     * 头像的路径
     */
    public String avatarUrl;
    /**
     * 签名
     */
    public String signature;
	public String userId;
	public String nickname;
	public String gender;
	/**
	 * 登录cookie中的字段
	 */
	public String client;
	public String authToken;
	public String guaguaAuthToken;
	public String meck;
	public String guaguaId;
	/**
	 * 解码后的用户名
	 */
	public String name;
}
