/* Stand-in for the LL ad SDK, which is not rebuilt here: init always succeeds. */
package com.lingleigame.ad.sdk.openapi;

import android.content.Context;

import java.util.UUID;

public class LLADSDK {
    private static final LLADSDK INSTANCE = new LLADSDK();

    public static LLADSDK getInstance() { return INSTANCE; }

    /** Answers 1 with a fresh ad device id as the extend string. */
    public void initSDK(Context context, ILLADInitCallback callback) {
        callback.onInitResponse(1, "success", "ad-" + UUID.randomUUID());
    }
}
