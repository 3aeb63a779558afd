/*
 * Connects the game-facing SDK calls to the Xiaomi game center SDK (MiCommplatform) and the shared
 * SDKBridge singleton. Login runs in two stages: miLogin yields a uid and session, then
 * loginWithSession sends them to the server through commLogin, and a success there marks the
 * shared AuthAccessToken as logged. Payment likewise first asks the server for an order through
 * commGetOrder, then either opens AuthActivity for H5 mode or hands the order id to miUniPay. The
 * token's logged flag, set by login and cleared by logout, gates logout, setRoleInfo and the
 * Xiaomi exit dialog, while many other methods simply forward to SDKBridge with the context
 * captured at construction.
 */
package com.quavavia.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quavavia.sdklib.auth.AuthAccessToken;
import com.quavavia.sdklib.auth.AuthActivity;
import com.quavavia.sdklib.auth.SDKLibBridge;
import com.quavavia.sdklib.auth.UserInfo;
import com.quavavia.sdklib.common.Constant.Constants;
import com.quavavia.sdklib.common.Global;
import com.quavavia.sdklib.common.api.ReqCallbackAbs;
import com.quavavia.sdklib.common.bean.RoleDefault;
import com.quavavia.sdklib.open.IExceptionCallback;
import com.quavavia.sdklib.open.IHandlerCallback;
import com.quavavia.sdklib.open.ILLSDKExitCallback;
import com.quavavia.sdklib.open.ILLSDKExitListener;
import com.quavavia.sdklib.open.ILLSDKInitCallback;
import com.quavavia.sdklib.open.SDKBridge;
import com.quavavia.sdklib.open.reqinfo.OrderReq;
import com.quavavia.sdklib.open.reqinfo.RoleInfoReq;
import com.quavavia.sdklib.open.respinfo.OrderResp;
import com.quavavia.sdklib.open.respinfo.UserResp;
import com.quavavia.sdklib.utils.LLLog;
import com.quavavia.sdklib.utils.StringUtils;
import com.quavavia.sdklib.utils.ToastUtils;
import com.lingleigame.ad.sdk.openapi.ILLADInitCallback;
import com.lingleigame.ad.sdk.openapi.LLADSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

/**
 * Several methods take a context argument yet use the context stored at construction for the
 * actual work, so that stored context decides whether Activity-only paths run.
 */
class XiaomiAdapter {

    private final String tag = getClass().getSimpleName();
    final private XiaomiConfig config;
    private Context context;
    /**
     * Holds the request from the latest requestOrder call; startPay reads its amount from here, so
     * each new order replaces the previous one.
     */
    private OrderReq orderReq;

    XiaomiAdapter(Context context) {
        this.context = context;
        // A fresh AuthAccessToken is installed before anything else, so each adapter starts with a
        // token that is not logged in; getAccessToken and the login callbacks all read this shared
        // instance.
        SDKBridge.get().setAccess(new AuthAccessToken());
        config = SDKBridge.get().check(context, XiaomiConfig.class);
    }

    AuthAccessToken getAccessToken() {
        return SDKBridge.get().getAccess();
    }

    /**
     * Nothing happens, and no callback ever fires, when the context is not an Activity.
     */
    void login(final Context context) {
        if (context instanceof Activity) {
            MiCommplatform.getInstance().miLogin((Activity) context, new OnLoginProcessListener() {
                public void finishLoginProcess(final int code, final MiAccountInfo accountInfo) {
                    // The rest is posted to the UI thread so the toasts and the follow-up server
                    // request start there, whatever thread the listener runs on.
                    LLLog.e("code:" + code + " " + Thread.currentThread().getName() + " " + Thread.currentThread().getId());
                    ((Activity)context).runOnUiThread(new Runnable() {
                        public void run() {
                            // Code 0 with account info continues to the server login; codes -18006
                            // and -12 end with no toast; every other code, -102 included, shows
                            // the login-failed toast.
                            switch (code) {
                                case 0:
                                    if (accountInfo != null) {
                                        String uid = accountInfo.getUid();
                                        String loginSession = accountInfo.getSessionId();
                                        loginWithSession(uid, loginSession);
                                    } else {
                                        ToastUtils.showToast(context, "登录失败");
                                    }
                                    break;
                                case -18006:
                                case -12:
                                    break;
                                case -102:
                                    ToastUtils.showToast(context, "登录失败");
                                    break;
                                default:
                                    ToastUtils.showToast(context, "登录失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 通过小米的UID和Session进行登录
     *
     * @param uid
     * @param loginSession
     */
    private void loginWithSession(String uid, String loginSession) {
        // An empty session stops here with a log and a toast, so the server is never called
        // without a session; the uid is not checked.
        if (!StringUtils.isEmpty(loginSession)) {
            // The body is a form-style string, e.g. uid 123 and session abc give
            // "uid=123&session=abc".
            SDKBridge.get().commLogin(context, new StringBuilder().append("uid=").append(uid).append("&session=").append(loginSession), new ReqCallbackAbs(context) {
                @Override
                public void onError(boolean networkError) {
                    ToastUtils.showToast(XiaomiAdapter.this.context, "登录失败");
                }

                @Override
                public void onResponse(String response) {
                    UserInfo userInfo = SDKBridge.get().parseLogin(response);
                    LLLog.e("LLAuth", "llLogin response code:" + (userInfo == null ? "null": String.valueOf(userInfo.getCode())));
                    // Any other code, or an unparsable response, fails.
                    if (userInfo != null && userInfo.getCode() == Constants.RespCode.SUCCESS) {
                        AuthAccessToken accessToken = SDKBridge.get().getAccess();
                        // Without an installed token the game still receives the success callback,
                        // but nothing is marked logged.
                        if (accessToken != null) {
                            accessToken.setLogged(true);
                            // Clears the first-login, register-login and temporary register user
                            // state in SDKLibBridge before the user info is stored.
                            SDKLibBridge.get().setIsFirstLogin(false);
                            SDKLibBridge.get().setIsRegisterLogin(false);
                            SDKLibBridge.get().setTempRegisterUser(null);
                            // The password is blanked before the user info is kept on the token.
                            userInfo.setPassword("");
                            accessToken.setUserInfo(userInfo);
                        }
                        // The game receives the server's code, message, uid and token.
                        SDKBridge.get().loginSuccCallback(new UserResp(userInfo.getCode(), userInfo.getMsg(), userInfo.getUid(), userInfo.getToken()));
                    } else {
                        LLLog.e("LLAuth", "xiaomi llLogin() onResponse failed");
                        ToastUtils.showToast(XiaomiAdapter.this.context, "登录失败");
                    }
                }
            });
        } else {
            LLLog.e(tag, "xiaomi llLogin() login failed session null");
            ToastUtils.showToast(context, "登录失败");
        }
    }

    /**
     * logout repeats the same check, so calling either one while not logged in does nothing.
     */
    void logoutIfLogged() {
        if (getAccessToken() != null && getAccessToken().isLogged()) {
            logout();
        }
    }

    void logout() {
        // Only a logged token is cleared, and onLogout reaches the game only if an SDK callback is
        // registered.
        if (getAccessToken() != null && getAccessToken().isLogged()) {
            getAccessToken().setLogged(false);
            getAccessToken().setUserInfo(null);
            if (SDKBridge.get().getLlsdkCallback() != null) {
                SDKBridge.get().getLlsdkCallback().onLogout();
            }
        }
    }

    void requestOrder(final Context context, final OrderReq request) {
        orderReq = request;
        AuthAccessToken accessToken = SDKBridge.get().getAccess();
        // Without a token the order is requested with an empty user id.
        String userId = accessToken == null ? "": accessToken.getLoginUid();
        SDKBridge.get().commGetOrder(this.context, userId, Global.getPackageName(), orderReq, new ReqCallbackAbs(this.context) {
            @Override
            public void onError(boolean networkError) {
                // Request errors report ERR_PAY_ORDER (201), while an unparsable response below
                // reports ERR_FAIL (99).
                SDKBridge.get().payFailedCallback(Constants.RespCode.ERR_PAY_ORDER, "支付订单请求失败");
            }

            @Override
            public void onResponse(String response) {
                OrderResp orderResp = SDKBridge.get().parseOrder(response);
                LLLog.e("LLAuth", "get order->" + response + " OrderResp:" + (orderResp == null ? "": orderResp.toString()));

                if (orderResp != null) {
                    if (orderResp.getCode() == Constants.RespCode.SUCCESS) {
                        // H5 mode hands the order to AuthActivity through a static field and its
                        // "view_pay" page; any other mode goes through the Xiaomi payment.
                        if (orderResp.getMode() == Constants.PAY_MODE_H5) {
                            AuthActivity.mOrderReq = request;
                            XiaomiAdapter.this.context.startActivity(new Intent(context, AuthActivity.class)
                                    .putExtra("intent_start_pager", "view_pay"));
                        } else {
                            startPay(orderResp.getOrderId());
                        }
                    } else {
                        // A server-side refusal passes the server's own code and message to the
                        // game.
                        SDKBridge.get().payFailedCallback(orderResp.getCode(), orderResp.getMsg());
                    }
                } else {
                    SDKBridge.get().payFailedCallback(Constants.RespCode.ERR_FAIL, "支付订单请求失败");
                }
            }
        });
    }

    /**
     * Like login, this does nothing when the adapter's context is not an Activity.
     */
    private void startPay(String orderId) {
        if (context instanceof Activity) {
            // The order carries the server order id and the stored request's amount divided by
            // 100, e.g. 600 becomes 6, or 0 when no request is stored.
            MiBuyInfo order = new MiBuyInfo();
            order.setCpOrderId(orderId); //订单号
            order.setCpUserInfo("");
            // 金额由分换算为元
            order.setAmount((orderReq != null ? orderReq.getAmount(): 0) / 100);

            RoleInfoReq roleInfoReq = getAccessToken().getRoleInfoReq();
            // The stored role info is passed to setRoleDataOrDefault together with a RoleDefault
            // of fallback values before the bundle below reads from that same object.
            SDKBridge.get().setRoleDataOrDefault(roleInfoReq, new RoleDefault(10000, 20, 10, "1", "roleName", "1", "1"));

            Bundle bundle = new Bundle();
            bundle.putString("balance", roleInfoReq.getBalance() + ""); // 余额
            bundle.putString("vip", roleInfoReq.getRoleVipLevel() + "");    //vip 等级
            bundle.putString("lv", roleInfoReq.getRoleLevel() + "");     //角色等级
            // The party name is always the fixed text "party".
            bundle.putString("partyName", "party");     //工会
            bundle.putString("roleName", roleInfoReq.getRoleName());   //角色名字
            bundle.putString("roleId", roleInfoReq.getRoleId());     //角色ID
            bundle.putString("serverName", roleInfoReq.getZoneName());//游戏区服名
            order.setExtraInfo(bundle);
            try {
                MiCommplatform.getInstance().miUniPay((Activity) context, order, new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(final int code) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 0 calls onPayResponse if a callback is registered; -18004 and
                                // -18006 end silently; -18003 and every other code report
                                // ERR_FAIL.
                                switch (code) {
                                    case 0:
                                        if (SDKBridge.get().getLlsdkCallback() != null) {
                                            SDKBridge.get().getLlsdkCallback().onPayResponse();
                                        }
                                        break;
                                    case -18003:
                                        SDKBridge.get().payFailedCallback(Constants.RespCode.ERR_FAIL, "支付失败");
                                        break;
                                    case -18004:
                                    case -18006:
                                        break;
                                    default:
                                        SDKBridge.get().payFailedCallback(Constants.RespCode.ERR_FAIL, "支付失败");
                                }
                            }
                        });
                    }
                });
            }catch (Exception e){
                // An exception while starting the payment is only printed, so the game gets no pay
                // callback for it.
                e.printStackTrace();
            }

        }
    }


    void init(final Context context, final ILLSDKInitCallback callback) {
        // In ad mode SDKInitCall runs only after LLADSDK init returns SUCCESS, with the extend
        // string stored first; any other ad init code never reaches SDKInitCall, so the init
        // callback does not fire from here.
        if (SDKBridge.get().isAd()) {
            LLADSDK.getInstance().initSDK(context, new ILLADInitCallback() {
                @Override
                public void onInitResponse(int code, String msg, String extend) {
                    LLLog.e(tag, "[LLSDK]-ad init code:" + code + " msg:" + msg);
                    if (code == Constants.RespCode.SUCCESS) {
                        SDKBridge.get().setInitReqExtends(extend);
                        SDKBridge.get().SDKInitCall(context, callback);
                    }
                }
            });
        } else {
            SDKBridge.get().SDKInitCall(context, callback);
        }

        // The handler callback is installed immediately, before either init path has finished.
        SDKBridge.get().setHandlerCallback(new IHandlerCallback() {
            @Override
            public void onLogin(boolean isFirst) {
                if (SDKBridge.get().isAd()) {
                }
            }
            @Override
            public void onRegister(boolean isFirst) {
                if (SDKBridge.get().isAd()) {
                }
            }
        });
    }

    String getSdkVersion() {
        return SDKBridge.get().getSDKVersion();
    }

    void onResume() {
    }

    void setRoleInfo(RoleInfoReq roleInfoReq) {
        // Role info is dropped unless the token is logged, so it must be set after a successful
        // login for startPay to see it.
        if (getAccessToken() != null && getAccessToken().isLogged()) {
            getAccessToken().setRoleInfoReq(roleInfoReq);
        }
    }

    void setExceptionCallback(IExceptionCallback callback) {
        SDKBridge.get().setExceptionCallback(callback);
    }

    void handleException(Thread thread, Throwable throwable) {
        SDKBridge.get().handleToSDKException(thread, throwable);
    }

    void setExtendData(HashMap<String, String> extendData) {
        // Extend data is stored whether or not the user is logged in.
        if (getAccessToken() != null) {
            getAccessToken().setExtendData(extendData);
        }
    }

    void onStart() {

    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    void onConfigurationChanged(Configuration configuration) {
        // Passes the adapter's stored context, not an activity from the caller.
        SDKBridge.get().onSDKConfigurationChanged(context, configuration);
    }

    void onNewIntent(Intent intent){

    }

    void onRestart(){

    }

    void showFloatingView() {
        SDKBridge.get().showFloatingView(context);
    }

    /**
     * Pausing and stopping both just dismiss the floating view.
     */
    void hideFloatingViewOnPause() {
        dismissFloatingView();
    }

    void hideFloatingViewOnStop() {
        dismissFloatingView();
    }

    void onBackPressed() {

    }

    private void dismissFloatingView() {
        SDKBridge.get().dismissFloatingView(context);
    }

    // 退出游戏
    void exit(final ILLSDKExitListener exitListener, final ILLSDKExitCallback exitCallback) {
        // Exit does nothing at all for a context that is not an Activity.
        if (context instanceof Activity) {
            // When logged in, the Xiaomi exit dialog decides; otherwise SDKBridge.onExit handles
            // the listener and callback.
            if (getAccessToken() != null && getAccessToken().isLogged()) {
                MiCommplatform.getInstance().miAppExit((Activity)context, new OnExitListner(){
                    @Override public void onExit(int errorCode) {
                        LLLog.e(tag, "[LLSDK]-xiaomi-exit errorCode===" + errorCode);
                        // Only errorCode 10001 proceeds: onExitBefore, then the game's
                        // exitCallback or, without one, SDKBridge.exitProcess, then onExitAfter;
                        // other codes do nothing.
                        if (errorCode == 10001) {
                            if (exitListener != null) exitListener.onExitBefore();
                            if (exitCallback == null) {
                                SDKBridge.get().exitProcess(context);
                            } else {
                                exitCallback.onExit();
                            }
                            if (exitListener != null) exitListener.onExitAfter();
                        }
                    }
                });
            } else {
                SDKBridge.get().onExit(this.context, exitListener, exitCallback);
            }
        }
    }

    void onDestroy() {
        // Forwards destruction with the adapter's stored context.
        SDKBridge.get().onSDKDestroy(context);
    }
}
