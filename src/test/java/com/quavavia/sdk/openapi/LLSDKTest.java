/*
 * Checks LLSDK end to end against LLServer, swapping the Xiaomi platform singleton for Mi where a
 * test needs a chosen login result or a successful pay. restoreMi resets the platform after each
 * test so a swap cannot leak.
 */
package com.quavavia.sdk.openapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavavia.sdklib.auth.AuthAccessToken;
import com.quavavia.sdklib.auth.AuthActivity;
import com.quavavia.sdklib.open.ILLSDKExitListener;
import com.quavavia.sdklib.open.SDKBridge;
import com.quavavia.sdklib.open.reqinfo.RoleInfoReq;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class LLSDKTest extends GameBase {
    /** Logs in as the test sets, and pays. */
    static class Mi extends MiCommplatform {
        int loginCode;
        MiAccountInfo account;
        MiBuyInfo bought;
        Mi() { instance = this; }
        static void restore() { instance = new MiCommplatform(); }
        @Override public void miLogin(Activity a, OnLoginProcessListener l) { l.finishLoginProcess(loginCode, account); }
        /**
         * Keeps the MiBuyInfo and reports result 0 at once, inside the pay call.
         */
        @Override public void miUniPay(Activity a, MiBuyInfo b, OnPayProcessListener l) { bought = b; l.finishPayProcess(0); }
    }

    @After
    public void restoreMi() {
        Mi.restore();
    }

    AuthAccessToken token() { return SDKBridge.get().getAccess(); }

    @Test
    public void initAnswersServerCode() throws Exception {
        assertEquals("init 1", start(3, "app", false));
    }

    @Test
    public void initAdModeAndErrors() throws Exception {
        assertEquals("init 1", start(3, "app", true));
        // server.last keeps the latest form per path; in ad mode, extend must start with "ad-".
        assertTrue(server.last.get("init").get("extend").startsWith("ad-"));
        // A null appid reads back as "", and the server is expected to answer 10.
        settings(server.url(), null, false);
        assertEquals("init 10", init());
        // Port 1 on loopback is expected to be unreachable, so init takes the onError branch and
        // gives 11.
        settings("http://127.0.0.1:1/", "app", false);
        assertEquals("init 11", init());
    }

    @Test
    public void loginThenLogoutOnce() throws Exception {
        start(3, "app", false);
        String first = login();
        assertTrue(first.startsWith("login 1 ll"));
        // Field 2 of "login <code> <uid> <token>" is the uid, which the token must report.
        assertEquals(first.split(" ")[2], token().getLoginUid());
        assertNotEquals(first, login());
        sdk.logout();
        sdk.logout();
        assertEquals("[logout]", events.toString());
        assertFalse(token().isLogged());
        assertEquals("", token().getLoginUid());
    }

    @Test
    public void loginFailuresAndRoleInfoRule() throws Exception {
        start(3, "app", false);
        RoleInfoReq role = new RoleInfoReq();
        sdk.setRoleInfo(role);
        // Before login, the token keeps its own RoleInfoReq instead of the game's.
        assertNotSame(role, token().getRoleInfoReq());
        Mi mi = new Mi();
        mi.loginCode = -12;
        sdk.login(activity);
        // Code -12 is expected to show no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        // Three failures, one toast each: code 0 with no account yet, code -102, then code 0 with
        // an account whose second field is empty.
        for (int code : new int[] {0, -102, 0}) {
            mi.loginCode = code;
            sdk.login(activity);
            mi.account = new MiAccountInfo("7", "");
        }
        assertEquals(3, ShadowToast.shownToastCount());
        mi.account = new MiAccountInfo("7", "s");
        String[] urls = {server.url() + "pay?", "http://127.0.0.1:1/", server.url()};
        settings(server.url(), "", false);
        // Each round must fail with 登录失败 (login failed) and set up the next: empty appid, then a
        // URL that turns login into pay?login, then an unreachable port. The last settings
        // restores the server.
        for (int i = 0; i < 3; i++) {
            int n = 4 + i;
            sdk.login(activity);
            until(() -> ShadowToast.shownToastCount() == n);
            assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
            settings(urls[i], "app", false);
        }
        // None of these failures may reach the game's callback.
        assertTrue(events.isEmpty());
        assertTrue(login().startsWith("login 1 ll7 "));
        sdk.setRoleInfo(role);
        assertSame(role, token().getRoleInfoReq());
    }

    @Test
    public void xiaomiPay() throws Exception {
        start(3, "app", false);
        login();
        RoleInfoReq role = new RoleInfoReq();
        role.setRoleName("hero");
        sdk.setRoleInfo(role);
        pay(600);
        // Before Mi is installed, the pay is expected to fail with 99.
        assertEquals("failed 99 支付失败", await("failed"));
        Mi mi = new Mi();
        pay(600);
        assertEquals("paid", await("paid"));
        // 600 fen must reach Mi as 6. roleName comes from the game, and lv "10" is a filled-in
        // default, since roleLevel was left 0.
        assertTrue(mi.bought.getCpOrderId().startsWith("O"));
        assertEquals(6, mi.bought.getAmount());
        assertEquals("hero", mi.bought.getExtraInfo().getString("roleName"));
        assertEquals("10", mi.bought.getExtraInfo().getString("lv"));
    }

    @Test
    public void h5PayPage() throws Exception {
        start(1, "app", false);
        login();
        pay(600);
        // Pay mode 1 makes pay start AuthActivity, possibly only after a network answer, so wait
        // for it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page's WebView must load the pay URL with the order form as query, uid first.
        assertTrue(url.startsWith(server.url() + "pay?uid=ll"));
    }

    @Test
    public void orderErrors() throws Exception {
        start(3, "app", false);
        pay(600);
        assertEquals("failed 12 not logged in", await("failed"));
        login();
        pay(0);
        assertEquals("failed 2 bad param", await("failed"));
        // The pay? prefix turns the order path into pay?order; this is expected to give 99, and an
        // unreachable port 201, both with the same message.
        settings(server.url() + "pay?", "app", false);
        pay(600);
        assertEquals("failed 99 支付订单请求失败", await("failed"));
        settings("http://127.0.0.1:1/", "app", false);
        pay(600);
        assertEquals("failed 201 支付订单请求失败", await("failed"));
    }

    @Test
    public void floatingViewFollowsLifecycle() throws Exception {
        start(3, "app", false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        sdk.showFloatingView();
        sdk.showFloatingView();
        assertEquals(1, content.getChildCount());
        // Pause detaches the view, and a configuration change must not attach it again.
        sdk.onPause();
        sdk.onConfigurationChanged(new Configuration());
        assertEquals(0, content.getChildCount());
        sdk.showFloatingView();
        assertEquals(1, content.getChildCount());
        sdk.onDestroy();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void exitLoggedNotLoggedAndWithoutCallback() throws Exception {
        start(3, "app", false);
        ILLSDKExitListener listener = new ILLSDKExitListener() {
            public void onExitBefore() { events.add("before"); }
            public void onExitAfter() { events.add("after"); }
        };
        sdk.exit(listener, () -> events.add("exit"));
        login();
        sdk.exit(listener, () -> events.add("exit"));
        // Logged in or not, exit runs before, then the game's exit callback, then after.
        assertEquals("[before, exit, after, before, exit, after]", events.toString());
        sdk.exit(null, null);
        // With no callback, the Activity finishes and ShadowProcess records the kill instead of
        // ending the JVM.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exceptionGoesToGame() throws Exception {
        start(3, "app", false);
        sdk.setExceptionCallback((thread, throwable) -> events.add(thread.getName() + throwable.getMessage()));
        sdk.handleException(new Thread("t"), new IllegalStateException("!"));
        assertEquals("[t!]", events.toString());
    }
}
