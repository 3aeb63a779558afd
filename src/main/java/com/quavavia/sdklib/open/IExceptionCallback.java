/*
 * Game hook that SDKBridge.handleToSDKException calls after logging the stack trace.
 */
package com.quavavia.sdklib.open;

public interface IExceptionCallback {
    void onException(Thread thread, Throwable throwable);
}
