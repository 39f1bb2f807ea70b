package com.fenrorex.callcentercommon.entity.postbody;

/**
 * The recharge request: an amount and a payment type.
 */
public class PayCodeBody extends BaseBody {

    public int amount;

    public int type;

    /**
     * Both are sent as given; no range check is made here.
     */
    public PayCodeBody(int amount, int type) {
        this.amount = amount;
        this.type = type;
    }
}
