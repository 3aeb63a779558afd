/* Stand-in for the Xiaomi game centre SDK (sign-in, billing, exit dialog), which is not rebuilt here:
 * login gives a made-up account, pay answers unpaid (-18003), exit answers 10001. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    // only a test puts a subclass here
    protected static MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() { return instance; }

    /**
     * Calls back at once, ignoring the activity; the real SDK first shows its login screen.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(0, new MiAccountInfo(Long.toString(System.nanoTime()), UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(-18003);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
