/*
 * Static application context set by SDKBridge.check; getPackageName gives "" until then instead of
 * throwing.
 */
package com.quavavia.sdklib.common;

import android.content.Context;

public class Global {
    private static Context context; // application context

    public static Context getContext() { return context; }
    public static void setContext(Context context) { Global.context = context; }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }
}
