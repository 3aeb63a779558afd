/*
 * When given, SDKBridge.onExit calls this instead of finishing the Activity and killing the
 * process.
 */
package com.quavavia.sdklib.open;

public interface ILLSDKExitCallback {
    void onExit();
}
