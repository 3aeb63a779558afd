/*
 * Gathers constants shared across the SDK: the version text, intent extras and actions for a
 * payment plugin and an APK download result, shared-preference keys, keys for the app id, server
 * URL and ad mode, the pay modes and the server response codes. XiaomiAdapter compares server
 * codes with RespCode.SUCCESS and reports failures with ERR_FAIL and ERR_PAY_ORDER.
 */
package com.quavavia.sdklib.common.Constant;

public class Constants {

    public static final String SDK_VERSION = "3.1.1";                   // SDK版本型号
    public static final String INTENT_PLUGIN_P_STATUS = "llplugin_p_status";
    public static final String INTENT_PLUGIN_P_MSG = "llplugin_p_msg";
    /**
     * Plugin callback status values: 1 for success, 2 for failure.
     */
    public static final int PLUGIN_P_CALLBACK_SUCCESS = 1;
    public static final int PLUGIN_P_CALLBACK_FAILED = 2;
    public static final String PLUGIN_P_PAG = "com.lingleigame.android.paysdk.plugin"; // 插件包名
    public static final String PLUGIN_P_SHOW_MAIN_VIEW = "com.lingleigame.android.paysdk.plugin.TransactActivity"; // 插件入口activity
    public static final String ACTION_PLUGIN_P_VIEW = "com.lingleigame.android.paysdk.plugin.ACTION_P";
    public static final String ACTION_PLUGIN_P_RESULT = "com.lingleigame.android.paysdk.plugin.ACTION_P_RESULT";
    public static final String ACTION__RESULT = "com.lingleigame.android.download.apk.ACTION_RESULT";
    public static final String ACTION_DOWNLOAD_APK_RESULT = "com.lingleigame.android.download.apk.ACTION_RESULT";
    public static final String PWD_KEY = "PWD_KEY_PLACEHOLDER"; // 次秘钥参与加密
    public static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER"; // 参数签名
    public static final String DEFAULT_LLSDKCL = "1";
    public static final String DEFAULT_LLSDKFG = "DEFAULT";

    public static final String SP_FIRST_START = "sp_llsdk_first_start";
    public static final String SP_ALREADY_LOGGED = "sp_llsdk_already_logged";
    public static final String SP_FLOATINGVIEW_TIME = "sp_llsdk_floatingview_time";

    public final static String LLSDK_APPID_KEY = "LL_APPID";
    public final static String LLSDK_URL_KEY = "LL_URL";      // LL服务器地址
    public final static String LLSDK_AD_KEY = "LL_AD";        // 广告模式

    /**
     * XiaomiAdapter compares this with OrderResp.getMode() to choose the H5 pay page over the
     * channel payment.
     */
    public static final int PAY_MODE_H5 = 1;    // H5支付
    public static final int PAY_MODE_YYB = 3;   // 应用宝支付
    /**
     * Lists both defined pay modes, H5 then YYB.
     */
    public static int[] PayMode = new int[]{PAY_MODE_H5, PAY_MODE_YYB};  // SDK支持的支付方式

    //响应码
    public interface RespCode {
        int ERR_FAIL = 99;
        int ERR_PARAM = 2;
        int ERR_PAY_ORDER = 201;
        int ERR_VERIFY_FAIL = 3;
        int ERR_TOKEN = 101;
        int ERR_TOKEN_OVERDUE = 102;
        int ERR_ACCOUNT_EXIST = 103;
        int ERR_CHANNEL = 104;
        int ERR_ACCOUNT_PWD = 105;
        int ERR_ACCOUNT_NO_EXIST = 106;
        int ERR_BIND_ACCOUNT_PHONE_EXIST = 107; // 绑定手机存在
        int ERR_SMS_SEND = 108;
        int ERR_VERIFY_NUM = 109;               // 验证码错误
        int ERR_CONFIG = 10;                    // 配置参数错误
        int ERR_NETWORK = 11;
        int ERR_LOGGED = 13;                    // 已登录
        int ERR_NO_LOGGED = 12;                 // 未登录
        int ERR_PAY_MODE = 15;                  // 支付模式未开启

        int SUCCESS = 1;
    }

    // 资源文件id
    public interface ResId {
        String RES_TYPE_DRAWABLE = "drawable";
        String RES_TYPE_LAYOUT = "layout";
        String RES_TYPE_ID = "id";
        String RES_TYPE_STRING = "string";
        String RES_TYPE_COLOR = "color";
        String RES_TYPE_STYLE = "style";
        String RES_TYPE_ANIM = "anim";
    }
}
