/*
 * Payment request; SDKBridge.orderForm sends amount as a plain integer.
 */
package com.quavavia.sdklib.open.reqinfo;

public class OrderReq {
    private int amount; // 金额(分)

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}
