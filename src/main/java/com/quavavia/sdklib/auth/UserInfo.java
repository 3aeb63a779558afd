/*
 * Extends the server's login answer (code, msg, uid, token) with a password field that can be set
 * but not read here.
 */
package com.quavavia.sdklib.auth;

import com.quavavia.sdklib.open.respinfo.UserResp;

/** The logged user: the server's login answer, plus a password that is kept blank. */
public class UserInfo extends UserResp {
    private String password;

    public UserInfo(int code, String msg, String uid, String token) {
        super(code, msg, uid, token);
    }

    public void setPassword(String password) { this.password = password; }
}
