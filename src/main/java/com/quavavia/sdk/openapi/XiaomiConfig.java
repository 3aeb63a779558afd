package com.quavavia.sdk.openapi;

/** Xiaomi channel config, made by SDKBridge.check. */
public class XiaomiConfig {
}
