/*
 * Sends account requests (password login, third-party binding, login-period refresh, SMS codes and
 * registration) and parses their replies. Parsing has side effects: login and binding replies
 * become LoginCredentials stored through AccountHelper.setLogin, and the login-period reply goes
 * to AccountHelper.setLoginPeriod. These account updates therefore happen when the reply is
 * parsed, not in the caller. Code and registration replies are passed back as raw JSON strings.
 */
package com.eldanex.guagua.request;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

import org.json.JSONObject;

/**
 * 用户模块请求包括手机登录，第三方登录等。
 */
public final class UserRequest extends BaseRequest {

    /**
     * Success codes; each failure code passed to get or post is the value plus one.
     */
    public static final int MESSAGE_PHONELOGIN = 370; // 登录
    public static final int MESSAGE_LOGIN_THIRD_USER = 701; // 第三方登陆
    public static final int MESSAGE_GET_LOGIN_PERIOD = 398; // 用户登录持久化
    public static final int MESSAGE_GET_MSG_CODE = 394; // 手机登录验证码
    public static final int MESSAGE_GET_REGISTER_BY_PHONE_CODE = 396; // 手机号注册
    public static final int MESSAGE_GET_REIG_CODE = 392; // 注册验证码

    public UserRequest(String tag) {
        super(tag);
    }

    @Override
    public final Object[] parseContent(Response response, JSONObject json) {
        Object[] obj = null;
        int successWhat = response.request.successWhat;
        switch (successWhat) {
            // Third-party binding and password login share one parser, so both replies update the
            // stored login.
            case MESSAGE_LOGIN_THIRD_USER:
            case MESSAGE_PHONELOGIN:// 登录
            {
                obj = parseLoginResult(json);
            }
                break;
            case MESSAGE_GET_LOGIN_PERIOD: {
                // Only authtoken, guagua_name and meck are copied; other LoginCredentials fields
                // are not set here.
                LoginCredentials loginCredentials = new LoginCredentials();
                loginCredentials.authToken = optString(json, ("authtoken"));
                loginCredentials.guaguaName = optString(json, ("guagua_name"));
                loginCredentials.meck = optString(json, ("meck"));
                /*** 账号持久化，把authtoken和用户名user name赋予全局变量**/
                AccountHelper.setLoginPeriod(loginCredentials);
                // The result is only a true flag; the credentials themselves are kept by
                // AccountHelper.
                obj = new Object[] {
                    true
                };
                break;
            }
            // SMS code, registration and phone-registration replies are returned unparsed as JSON
            // text.
            case MESSAGE_GET_MSG_CODE:
                obj = new Object[] {
                    json.toString()
                };
                break;
            case MESSAGE_GET_REIG_CODE: {
                obj = new Object[] {
                    json.toString()
                };
            }
                break;
            case MESSAGE_GET_REGISTER_BY_PHONE_CODE: {
                obj = new Object[] {
                    json.toString()
                };
            }

                break;
            default:
                break;
        }

        return obj;
    }

    /***
     * 解析登录之后的用户信息
     * 
     * @param json
     * @return
     */
    private static Object[] parseLoginResult(JSONObject json) {

        // Builds credentials from the whole reply and stores them before returning, so a listener
        // receiving the result finds AccountHelper already updated.
        LoginCredentials loginCredentials = new LoginCredentials(json);
        /*** 账号持久化，把authtoken和用户名user name赋予全局变量**/
        AccountHelper.setLogin(loginCredentials);
        return new Object[] {
            loginCredentials
        };
    }

    /*** 登录持久保存 **/
    public void requestLoginPeriod(String meck) {
        // The meck value is sent under the parameter name mcheck.
        QueryParams param = new QueryParams();
        param.put("mcheck", meck);
        post("http://api.example/user/loginperiod.do", param, MESSAGE_GET_LOGIN_PERIOD, MESSAGE_GET_LOGIN_PERIOD + 1);
    }

    /**
     * 绑定第三方用户<br>
     */
    public void bindThirdPartyAccount(String accessToken, long accessTokenExpire, String openId,
            int partyid) {
        // The reply arrives under MESSAGE_LOGIN_THIRD_USER and is parsed as a login, which stores
        // the returned credentials.
        QueryParams params = new QueryParams();
        params.put("accessToken", accessToken);
        params.putLong("tokenExpir", accessTokenExpire);
        params.put("openId", openId);
        params.putInt("partyid", partyid);
        params.put("oemid", "15");
        get("http://api.example/user/bindinfo.do", params,
                MESSAGE_LOGIN_THIRD_USER, MESSAGE_LOGIN_THIRD_USER + 1, false);
    }

    /**
     * 用户登陆<br>
     * 
     * @param guaguaId 账号
     * @param guaguaId_passwd 密码
     */
    public void login(String guaguaId, String guaguaId_passwd) {
        QueryParams params = new QueryParams();
        params.put("guagua_id", guaguaId);
        params.put("password", guaguaId_passwd);
        post("http://api.example/user/login.do", params,
                MESSAGE_PHONELOGIN, MESSAGE_PHONELOGIN + 1);
    }

    /**
     * 获取手机验证码<br>
     * 
     * @param phoneNum
     * @param webVerifyCode
     * @param verifyCode
     */
    public void requestMsgCode(String phoneNum, String webVerifyCode, String verifyCode) {
        QueryParams params = new QueryParams();
        params.put("phone", phoneNum);
        params.put("inputcode", webVerifyCode);
        params.put("verify_code", verifyCode);
        post("http://api.example/user/getmsgcode.do", params,
                MESSAGE_GET_MSG_CODE, MESSAGE_GET_MSG_CODE + 1);
    }

    /**
     * 注册用户<br>
     * 
     * @param user
     * @param nickname
     * @param passwd
     * @param msgCode
     * @param webcsrftoken
     */
    public void register(String user, String nickname, String passwd, String msgCode,
            String webcsrftoken) {
        // Replies to this registration are reported under MESSAGE_GET_REIG_CODE and come back as
        // raw JSON text.
        final QueryParams params = new QueryParams();
        params.put("username", user);
        params.put("nickname", nickname);
        params.put("password", passwd);
        params.put("webverifycode", msgCode);
        params.put("headercode", webcsrftoken);
        post("http://api.example/user/reg.do", params,
                MESSAGE_GET_REIG_CODE, MESSAGE_GET_REIG_CODE + 1);
    }

    /**
     * 用手机号码注册用户<br>
     * 
     * @param phone 手机号
     * @param code 验证码
     * @param passwd 密码
     */
    public void registerByPhone(String phone, String code, String passwd) {
        QueryParams params = new QueryParams();
        params.put("phone", phone);
        params.put("verifycode", code);
        params.put("password", passwd);
        post("http://api.example/user/regbyphone.do", params,
                MESSAGE_GET_REGISTER_BY_PHONE_CODE, MESSAGE_GET_REGISTER_BY_PHONE_CODE + 1);
    }
}
