/*
 * Holds one session: the logged flag, the server's user answer, the game's role info and extra
 * data. Role info starts as an empty RoleInfoReq rather than null.
 */
package com.quavavia.sdklib.auth;

import com.quavavia.sdklib.open.reqinfo.RoleInfoReq;

import java.util.HashMap;

public class AuthAccessToken {
    private boolean logged;
    private UserInfo userInfo;
    private RoleInfoReq roleInfoReq = new RoleInfoReq();
    private HashMap<String, String> extendData;

    public boolean isLogged() { return logged; }
    public void setLogged(boolean logged) { this.logged = logged; }
    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }
    public RoleInfoReq getRoleInfoReq() { return roleInfoReq; }
    public void setRoleInfoReq(RoleInfoReq roleInfoReq) { this.roleInfoReq = roleInfoReq; }
    public void setExtendData(HashMap<String, String> extendData) { this.extendData = extendData; }

    /**
     * Gives "" unless logged is true and a user is set, so a set user is hidden while logged is
     * false.
     */
    public String getLoginUid() {
        return logged && userInfo != null ? userInfo.getUid() : "";
    }
}
