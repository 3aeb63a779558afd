/*
 * Central singleton holding the session token, the game's callbacks, the init extend string and
 * the floating view; it reads server URL, appid and ad flag from manifest meta-data. Server calls
 * go through post, which sends a form on a fresh thread and answers on the main looper. The init,
 * login and order helpers build those forms, and JSON answers read missing keys as 0 or "". check
 * must run first, or meta finds no context and every setting reads as "".
 */
package com.quavavia.sdklib.open;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavavia.sdklib.auth.AuthAccessToken;
import com.quavavia.sdklib.auth.SDKLibBridge;
import com.quavavia.sdklib.auth.UserInfo;
import com.quavavia.sdklib.common.Constant.Constants;
import com.quavavia.sdklib.common.Global;
import com.quavavia.sdklib.common.api.ReqCallbackAbs;
import com.quavavia.sdklib.common.bean.RoleDefault;
import com.quavavia.sdklib.open.reqinfo.OrderReq;
import com.quavavia.sdklib.open.reqinfo.RoleInfoReq;
import com.quavavia.sdklib.open.respinfo.OrderResp;
import com.quavavia.sdklib.open.respinfo.UserResp;
import com.quavavia.sdklib.utils.LLLog;
import com.quavavia.sdklib.utils.StringUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Holds the SDK's state and talks to the LL server. */
public class SDKBridge {
    private static final SDKBridge INSTANCE = new SDKBridge();
    private AuthAccessToken access;
    private ILLSDKCallback llsdkCallback;
    private IHandlerCallback handlerCallback;
    private IExceptionCallback exceptionCallback;
    private String initReqExtends = "";
    /**
     * One view reused across show and dismiss; only onSDKDestroy drops it.
     */
    private View floatingView;

    public static SDKBridge get() { return INSTANCE; }
    public AuthAccessToken getAccess() { return access; }
    public void setAccess(AuthAccessToken access) { this.access = access; }
    public ILLSDKCallback getLlsdkCallback() { return llsdkCallback; }
    public void setLlsdkCallback(ILLSDKCallback llsdkCallback) { this.llsdkCallback = llsdkCallback; }
    public void setHandlerCallback(IHandlerCallback handlerCallback) { this.handlerCallback = handlerCallback; }
    public void setExceptionCallback(IExceptionCallback exceptionCallback) { this.exceptionCallback = exceptionCallback; }
    public void setInitReqExtends(String initReqExtends) { this.initReqExtends = initReqExtends; }
    public String getSDKVersion() { return Constants.SDK_VERSION; }

    /**
     * Stores the application context, not the Activity, so the static field keeps no Activity
     * alive. configClass needs an accessible no-arg constructor; any failure is rethrown as
     * IllegalStateException.
     */
    public <T> T check(Context context, Class<T> configClass) {
        Global.setContext(context.getApplicationContext());
        try {
            return configClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A missing bundle, key or value, or any exception such as no context yet, gives "". Other
     * values go through toString, so a putBoolean true reads "true".
     */
    private String meta(String key) {
        try {
            Context c = Global.getContext();
            Bundle b = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object v = b == null ? null : b.get(key);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Boolean.parseBoolean ignores case, and "" from a missing key gives false.
     */
    public boolean isAd() { return Boolean.parseBoolean(meta(Constants.LLSDK_AD_KEY)); }

    public String getServerUrl(String path) { return meta(Constants.LLSDK_URL_KEY) + path; }

    /**
     * null becomes "", and "a b&c" becomes "a+b%26c"; the catch only covers the checked exception
     * for the charset name.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any failure, such as a refused connection, an HTTP error status that makes getInputStream
     * throw, or an empty body where next() throws, is logged and reported as onError(true).
     */
    private void post(String path, String body, ReqCallbackAbs callback) {
        String url = getServerUrl(path);
        new Thread(() -> {
            String response = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes("UTF-8"));
                // The \\A delimiter makes next() return the whole body as one token.
                response = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (Exception e) {
                LLLog.e(path + ": " + e);
            }
            String answer = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (answer == null) callback.onError(true);
                else callback.onResponse(answer);
            });
        }).start();
    }

    /**
     * A failed request gives ERR_NETWORK with 网络错误 (network error). Text that is not a JSON object
     * gives ERR_FAIL with 初始化失败 (init failed). Otherwise the server's code and msg pass through.
     */
    public void SDKInitCall(Context context, ILLSDKInitCallback callback) {
        post("init", "appid=" + encode(meta(Constants.LLSDK_APPID_KEY)) + "&extend=" + encode(initReqExtends), new ReqCallbackAbs(context) {
            @Override
            public void onError(boolean networkError) {
                callback.onInitResponse(Constants.RespCode.ERR_NETWORK, "网络错误");
            }

            @Override
            public void onResponse(String response) {
                JSONObject o = json(response);
                if (o == null) callback.onInitResponse(Constants.RespCode.ERR_FAIL, "初始化失败");
                else callback.onInitResponse(o.optInt("code"), o.optString("msg"));
            }
        });
    }

    /**
     * params must already be form-encoded; appid is appended, so "a=1" with appid app is posted as
     * "a=1&appid=app".
     */
    public void commLogin(Context context, CharSequence params, ReqCallbackAbs callback) {
        post("login", params + "&appid=" + encode(meta(Constants.LLSDK_APPID_KEY)), callback);
    }

    public void commGetOrder(Context context, String uid, String packageName, OrderReq orderReq, ReqCallbackAbs callback) {
        post("order", orderForm(uid, packageName, orderReq), callback);
    }

    /** The order's form: posted to "order", and the query of the H5 "pay" page. */
    public static String orderForm(String uid, String packageName, OrderReq orderReq) {
        // Amount is appended as the raw int: uid ll7, package p and 600 give
        // "uid=ll7&package=p&amount=600". A null orderReq throws.
        return "uid=" + encode(uid) + "&package=" + encode(packageName) + "&amount=" + orderReq.getAmount();
    }

    private static JSONObject json(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null only for text that is not JSON. A failure code still gives a UserInfo, so
     * callers check getCode.
     */
    public UserInfo parseLogin(String response) {
        JSONObject o = json(response);
        return o == null ? null : new UserInfo(o.optInt("code"), o.optString("msg"), o.optString("uid"), o.optString("token"));
    }

    public OrderResp parseOrder(String response) {
        JSONObject o = json(response);
        return o == null ? null : new OrderResp(o.optInt("code"), o.optString("msg"), o.optString("orderId"), o.optInt("mode"));
    }

    /**
     * Internal hook first, then the game's callback; a null one is skipped.
     */
    public void loginSuccCallback(UserResp userResp) {
        if (handlerCallback != null) handlerCallback.onLogin(SDKLibBridge.get().isFirstLogin());
        if (llsdkCallback != null) llsdkCallback.onLoginResponse(userResp);
    }

    public void payFailedCallback(int code, String msg) {
        if (llsdkCallback != null) llsdkCallback.onPayFailed(code, msg);
    }

    /**
     * Only unset fields are filled: ints equal to 0 and strings null or empty, so a real 0 is
     * replaced too. For example, roleName "hero" with roleLevel 0 and a default level of 10 keeps
     * "hero" and gets level 10.
     */
    public void setRoleDataOrDefault(RoleInfoReq role, RoleDefault def) {
        if (role.getBalance() == 0) role.setBalance(def.balance);
        if (role.getRoleVipLevel() == 0) role.setRoleVipLevel(def.roleVipLevel);
        if (role.getRoleLevel() == 0) role.setRoleLevel(def.roleLevel);
        if (StringUtils.isEmpty(role.getRoleId())) role.setRoleId(def.roleId);
        if (StringUtils.isEmpty(role.getRoleName())) role.setRoleName(def.roleName);
        if (StringUtils.isEmpty(role.getZoneId())) role.setZoneId(def.zoneId);
        if (StringUtils.isEmpty(role.getZoneName())) role.setZoneName(def.zoneName);
    }

    /**
     * Always logs, then forwards to the game if a callback is set; nothing is rethrown.
     */
    public void handleToSDKException(Thread thread, Throwable throwable) {
        LLLog.e(thread.getName() + ": " + Log.getStackTraceString(throwable));
        if (exceptionCallback != null) exceptionCallback.onException(thread, throwable);
    }

    /**
     * The view is built once and added only while it has no parent, so repeated calls attach it
     * once. context must be an Activity, or the cast throws.
     */
    public void showFloatingView(Context context) {
        if (floatingView == null) {
            TextView view = new TextView(context);
            view.setText("LL");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0, 90, 200));
            floatingView = view;
        }
        if (floatingView.getParent() == null) {
            ((Activity) context).addContentView(floatingView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }

    public void dismissFloatingView(Context context) {
        if (floatingView != null && floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
    }

    public void onSDKConfigurationChanged(Context context, Configuration configuration) {
        if (floatingView != null && floatingView.getParent() != null) floatingView.requestLayout();
    }

    /**
     * Dropping the view makes the next show build one in the new Activity and stops holding the
     * old one.
     */
    public void onSDKDestroy(Context context) {
        dismissFloatingView(context);
        floatingView = null;
    }

    public void exitProcess(Context context) {
        if (context instanceof Activity) ((Activity) context).finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * Runs before, then the game's exit callback or, if there is none, exitProcess, then after.
     */
    public void onExit(Context context, ILLSDKExitListener exitListener, ILLSDKExitCallback exitCallback) {
        if (exitListener != null) exitListener.onExitBefore();
        if (exitCallback == null) exitProcess(context);
        else exitCallback.onExit();
        if (exitListener != null) exitListener.onExitAfter();
    }
}
