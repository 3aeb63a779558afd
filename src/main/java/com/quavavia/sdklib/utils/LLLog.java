/*
 * Error-only logging; the one-argument form tags each line LLSDK.
 */
package com.quavavia.sdklib.utils;

import android.util.Log;

public class LLLog {
    public static void e(String msg) { e("LLSDK", msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
