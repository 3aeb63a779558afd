/*
 * SDKBridge.loginSuccCallback calls onLogin with the first-login flag before the game's callback.
 */
package com.quavavia.sdklib.open;

public interface IHandlerCallback {
    void onLogin(boolean isFirst);

    void onRegister(boolean isFirst);
}
