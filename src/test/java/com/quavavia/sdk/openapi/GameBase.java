/*
 * Drives LLSDK like a game inside Robolectric. start makes an LLServer, writes its URL, appid and
 * ad flag into the app's meta-data, sets up an Activity and runs init. Callbacks become text
 * events, and await polls them while idling the main looper, where post delivers its answers.
 */
package com.quavavia.sdk.openapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.quavavia.sdklib.common.Constant.Constants;
import com.quavavia.sdklib.open.ILLSDKCallback;
import com.quavavia.sdklib.open.reqinfo.OrderReq;
import com.quavavia.sdklib.open.respinfo.UserResp;
import com.quavavia.stub.LLServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A game on Robolectric, on the LL server stand-in, writing down each callback. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameBase {
    final LLSDK sdk = LLSDK.getInstance();
    final List<String> events = new ArrayList<>();
    LLServer server;
    Activity activity;
    final ILLSDKCallback callback = new ILLSDKCallback() {
        public void onLoginResponse(UserResp r) { events.add("login " + r.getCode() + " " + r.getUid() + " " + r.getToken()); }
        public void onLogout() { events.add("logout"); }
        public void onPayResponse() { events.add("paid"); }
        public void onPayFailed(int code, String msg) { events.add("failed " + code + " " + msg); }
    };

    /**
     * settings must come before init, which reads the meta-data; payMode only goes to LLServer.
     */
    String start(int payMode, String appid, boolean ad) throws Exception {
        server = new LLServer(payMode);
        settings(server.url(), appid, ad);
        activity = Robolectric.setupActivity(Activity.class);
        return init();
    }

    /**
     * Replaces the whole bundle, so tests call it mid-test to point the next request elsewhere; a
     * null appid reads back as "".
     */
    void settings(String url, String appid, boolean ad) {
        Bundle b = new Bundle();
        b.putString(Constants.LLSDK_URL_KEY, url);
        b.putString(Constants.LLSDK_APPID_KEY, appid);
        b.putBoolean(Constants.LLSDK_AD_KEY, ad);
        RuntimeEnvironment.getApplication().getApplicationInfo().metaData = b;
    }

    String init() throws Exception {
        sdk.init(activity, (code, msg) -> events.add("init " + code), callback);
        return await("init");
    }

    String login() throws Exception {
        sdk.login(activity);
        return await("login");
    }

    void pay(int amount) {
        OrderReq order = new OrderReq();
        order.setAmount(amount);
        sdk.pay(activity, order);
    }

    /**
     * At most 500 rounds of 10 ms, about 5 s, returning quietly on timeout; idling runs the
     * answers the network thread posted.
     */
    void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first callback with that prefix, taken within 5 s. */
    String await(String prefix) throws InterruptedException {
        until(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
        String e = events.stream().filter(x -> x.startsWith(prefix)).findFirst().orElse(null);
        // Removing the match lets the next await with that prefix find a later event; on timeout e
        // is null and null is returned.
        events.remove(e);
        return e;
    }

    @After
    public void stopServer() {
        // Each test must call start, or server is null here.
        server.stop();
    }
}
