/*
 * Shows the H5 pay page: for the view_pay extra it fills the screen with a WebView loading the
 * server's pay URL, with orderForm as query; any other extra leaves the Activity blank.
 */
package com.quavavia.sdklib.auth;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.quavavia.sdklib.common.Global;
import com.quavavia.sdklib.open.SDKBridge;
import com.quavavia.sdklib.open.reqinfo.OrderReq;

/** SDK pages; "view_pay" shows the LL server's H5 pay page for mOrderReq. */
public class AuthActivity extends Activity {
    /**
     * Static hand-off that must be set before this Activity starts, since the Intent carries only
     * the page name; null here makes orderForm throw.
     */
    public static OrderReq mOrderReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("view_pay".equals(getIntent().getStringExtra("intent_start_pager"))) {
            WebView webView = new WebView(this);
            setContentView(webView);
            SDKBridge bridge = SDKBridge.get();
            String uid = bridge.getAccess() == null ? "" : bridge.getAccess().getLoginUid();
            webView.loadUrl(bridge.getServerUrl("pay") + "?" + SDKBridge.orderForm(uid, Global.getPackageName(), mOrderReq));
        }
    }
}
