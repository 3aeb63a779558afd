/*
 * Base for SDKBridge.post answers: onResponse gets the whole body and onError(true) any failure;
 * the context is ignored.
 */
package com.quavavia.sdklib.common.api;

import android.content.Context;

/** Answer of an LL server request, called on the main thread. */
public abstract class ReqCallbackAbs {
    public ReqCallbackAbs(Context context) {
    }

    public abstract void onError(boolean networkError);

    public abstract void onResponse(String response);
}
