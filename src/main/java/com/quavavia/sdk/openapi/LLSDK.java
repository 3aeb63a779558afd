/*
 * Gives the game a single entry object whose methods, lifecycle events included, all pass straight
 * to one XiaomiAdapter built in init. Its only state is that adapter. The game's ILLSDKCallback is
 * handed to SDKBridge, where the rest of the SDK reads it.
 */
package com.quavavia.sdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.quavavia.sdklib.open.IExceptionCallback;
import com.quavavia.sdklib.open.ILLSDKCallback;
import com.quavavia.sdklib.open.ILLSDKExitCallback;
import com.quavavia.sdklib.open.ILLSDKExitListener;
import com.quavavia.sdklib.open.ILLSDKInitCallback;
import com.quavavia.sdklib.open.SDKBridge;
import com.quavavia.sdklib.open.reqinfo.OrderReq;
import com.quavavia.sdklib.open.reqinfo.RoleInfoReq;

import java.util.HashMap;

/** The SDK's start: init first, then the rest; the game forwards its lifecycle. */
public class LLSDK {
    /**
     * Eagerly built singleton, so every caller shares the adapter below.
     */
    private static final LLSDK INSTANCE = new LLSDK();
    /**
     * Null until init, so any other method called first throws NullPointerException. Calling init
     * again replaces it with an adapter for the new Activity.
     */
    private XiaomiAdapter adapter;

    public static LLSDK getInstance() { return INSTANCE; }

    /**
     * The callback is stored in SDKBridge before adapter.init runs, so anything reported through
     * SDKBridge from then on already reaches the game.
     */
    public void init(Activity activity, ILLSDKInitCallback initCallback, ILLSDKCallback callback) {
        adapter = new XiaomiAdapter(activity);
        SDKBridge.get().setLlsdkCallback(callback);
        adapter.init(activity, initCallback);
    }

    public void login(Activity activity) { adapter.login(activity); }
    /**
     * The test expects two logouts in a row to give a single onLogout.
     */
    public void logout() { adapter.logoutIfLogged(); }
    public void pay(Activity activity, OrderReq orderReq) { adapter.requestOrder(activity, orderReq); }
    public void setRoleInfo(RoleInfoReq roleInfoReq) { adapter.setRoleInfo(roleInfoReq); }
    public void setExtendData(HashMap<String, String> extendData) { adapter.setExtendData(extendData); }
    public void setExceptionCallback(IExceptionCallback callback) { adapter.setExceptionCallback(callback); }
    public void handleException(Thread thread, Throwable throwable) { adapter.handleException(thread, throwable); }
    public String getSdkVersion() { return adapter.getSdkVersion(); }
    public void showFloatingView() { adapter.showFloatingView(); }
    public void exit(ILLSDKExitListener exitListener, ILLSDKExitCallback exitCallback) { adapter.exit(exitListener, exitCallback); }
    public void onStart() { adapter.onStart(); }
    public void onResume() { adapter.onResume(); }
    /**
     * Pause and stop map to separate hide calls; the test expects pause alone to detach the
     * floating view.
     */
    public void onPause() { adapter.hideFloatingViewOnPause(); }
    public void onStop() { adapter.hideFloatingViewOnStop(); }
    public void onRestart() { adapter.onRestart(); }
    public void onDestroy() { adapter.onDestroy(); }
    public void onBackPressed() { adapter.onBackPressed(); }
    public void onNewIntent(Intent intent) { adapter.onNewIntent(intent); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { adapter.onActivityResult(requestCode, resultCode, data); }
    public void onConfigurationChanged(Configuration configuration) { adapter.onConfigurationChanged(configuration); }
}
