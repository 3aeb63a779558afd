/*
 * Game listener stored in SDKBridge by LLSDK.init; SDKBridge skips it while null.
 */
package com.quavavia.sdklib.open;

import com.quavavia.sdklib.open.respinfo.UserResp;

public interface ILLSDKCallback {
    void onLoginResponse(UserResp userResp);

    void onLogout();

    void onPayResponse();

    void onPayFailed(int code, String msg);
}
