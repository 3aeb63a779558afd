/*
 * SDKBridge.onExit calls onExitBefore first and onExitAfter last, around the exit step.
 */
package com.quavavia.sdklib.open;

public interface ILLSDKExitListener {
    void onExitBefore();

    void onExitAfter();
}
