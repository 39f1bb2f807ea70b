package com.fenrorex.callcentercommon.entity.postbody;

/**
 * The recharge-state request: an order.
 */
public class PaymentBody extends BaseBody {

    public String orderNum;

    /**
     * An order number unknown to the server gets status 404.
     */
    public PaymentBody(String orderNum) {
        this.orderNum = orderNum;
    }
}
