/*
 * Immutable order answer built by SDKBridge.parseOrder: code and msg give the outcome, orderId and
 * mode come from the server, and missing ints read as 0. toString lists all four for logs.
 */
package com.quavavia.sdklib.open.respinfo;

public class OrderResp {
    private final int code, mode;
    private final String msg, orderId;

    public OrderResp(int code, String msg, String orderId, int mode) {
        this.code = code;
        this.msg = msg;
        this.orderId = orderId;
        this.mode = mode;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getOrderId() { return orderId; }
    public int getMode() { return mode; }

    @Override
    public String toString() {
        return "OrderResp{code=" + code + ", msg=" + msg + ", orderId=" + orderId + ", mode=" + mode + "}";
    }
}
