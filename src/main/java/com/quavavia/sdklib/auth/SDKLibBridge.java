/*
 * Process-wide login flags and a pending registered user, all starting false or null. Only
 * isFirstLogin has a getter, which SDKBridge.loginSuccCallback passes to IHandlerCallback.onLogin.
 */
package com.quavavia.sdklib.auth;

public class SDKLibBridge {
    private static final SDKLibBridge INSTANCE = new SDKLibBridge();
    private boolean isFirstLogin, isRegisterLogin;
    private UserInfo tempRegisterUser;

    public static SDKLibBridge get() { return INSTANCE; }
    public boolean isFirstLogin() { return isFirstLogin; }
    public void setIsFirstLogin(boolean isFirstLogin) { this.isFirstLogin = isFirstLogin; }
    public void setIsRegisterLogin(boolean isRegisterLogin) { this.isRegisterLogin = isRegisterLogin; }
    public void setTempRegisterUser(UserInfo tempRegisterUser) { this.tempRegisterUser = tempRegisterUser; }
}
