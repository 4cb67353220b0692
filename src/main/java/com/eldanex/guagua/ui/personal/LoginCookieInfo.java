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
}
