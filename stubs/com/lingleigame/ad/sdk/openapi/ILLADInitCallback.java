/* Stand-in for the LL ad SDK's init callback. */
package com.lingleigame.ad.sdk.openapi;

public interface ILLADInitCallback {
    void onInitResponse(int code, String msg, String extend);
}
