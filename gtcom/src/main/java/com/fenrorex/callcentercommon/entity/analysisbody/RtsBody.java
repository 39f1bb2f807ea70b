/*
 * Holds the identity fields the host sets and stamps them onto each request body through withIds.
 * Every body built here carries the monoId, tid, cid and device values that are current when it is
 * built. A later change to RtsBody does not reach a body already built.
 */
package com.fenrorex.callcentercommon.entity.analysisbody;

import com.fenrorex.callcentercommon.entity.postbody.BaseBody;
import com.fenrorex.callcentercommon.entity.postbody.BillBody;
import com.fenrorex.callcentercommon.entity.postbody.CallCenterBody;
import com.fenrorex.callcentercommon.entity.postbody.GetEvaluationBody;
import com.fenrorex.callcentercommon.entity.postbody.PayCodeBody;
import com.fenrorex.callcentercommon.entity.postbody.PaymentBody;
import com.fenrorex.callcentercommon.entity.postbody.TariffBody;

import java.util.List;

/**
 * The identity fields, and the request bodies built from them.
 */
public class RtsBody {

    public String monoId;

    public String tid;

    public String cid;

    public String deviceId;

    public int deviceType;

    public BaseBody getBaseBody() {
        return withIds(new BaseBody());
    }

    public TariffBody getTariffBody(String langFrom, String language) {
        return withIds(new TariffBody(langFrom, language));
    }

    public BillBody getBillBody(int curPage, int pageSize) {
        return withIds(new BillBody(curPage, pageSize));
    }

    public PayCodeBody getPayCode(int amount, int type) {
        return withIds(new PayCodeBody(amount, type));
    }

    public PaymentBody GetPaymentBody(String orderNum) {
        return withIds(new PaymentBody(orderNum));
    }

    public CallCenterBody getCallCenterBody(String assignType) {
        return withIds(new CallCenterBody(assignType));
    }

    public GetEvaluationBody getEvaluationInfoBody(List<GetEvaluationBody.Item> items) {
        return withIds(new GetEvaluationBody(items));
    }

    /**
     * The type bound returns each caller its own body subtype without a cast; the five assignments
     * overwrite any identity values the body already had.
     */
    private <T extends BaseBody> T withIds(T body) {
        body.monoId = monoId;
        body.tid = tid;
        body.cid = cid;
        body.deviceId = deviceId;
        body.deviceType = deviceType;
        return body;
    }
}
