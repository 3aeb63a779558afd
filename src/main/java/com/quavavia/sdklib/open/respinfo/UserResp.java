/*
 * Immutable login answer given to the game's onLoginResponse; UserInfo extends it, and parseLogin
 * turns missing fields into 0 or "".
 */
package com.quavavia.sdklib.open.respinfo;

public class UserResp {
    private final int code;
    private final String msg, uid, token;

    public UserResp(int code, String msg, String uid, String token) {
        this.code = code;
        this.msg = msg;
        this.uid = uid;
        this.token = token;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getUid() { return uid; }
    public String getToken() { return token; }
}
