package com.quavavia.sdklib.auth;

public class UserInfo {
    private final int code;
    private final String msg, uid, token;
    private String password;

    public UserInfo(int code, String msg, String uid, String token) {
        this.code = code;
        this.msg = msg;
        this.uid = uid;
        this.token = token;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getUid() { return uid; }
    public String getToken() { return token; }
    public void setPassword(String password) { this.password = password; }
}
