/*
 * Every method except getBaseBody returns void; results reach the host through the two callbacks
 * set by setCallPacketBack and setCallInfoBack. The example sets the identity fields and callbacks
 * before init, and calls callprepare before callUp.
 */
package com.fenrorex.callcentercommon.interfaces;

import android.content.Context;

import com.fenrorex.callcentercommon.entity.analysisbody.CallInfoBody;
import com.fenrorex.callcentercommon.entity.analysisbody.Languages;
import com.fenrorex.callcentercommon.entity.postbody.BaseBody;
import com.fenrorex.callcentercommon.entity.postbody.GetEvaluationBody;
import com.fenrorex.callcentercommon.push.CCPushModel;

import java.util.List;

/**
 * The call-center interface that a host app drives; each vendor implements it.
 */
public interface CallCenterIe {

    void setMonoId(String monoId);

    void setTid(String tid);

    void setCid(String cid);

    void init(String deviceId, int deviceType);

    void getTariffInfo(String langFrom, Languages language);

    void getCallInfo();

    /**
     * In the example the argument passed here is the PHONE_NUMBER value.
     */
    void getInterpreter(String language);

    void callprepare(Context context, CallInfoBody number, String language);

    void callUp(String number);

    void setVolume(float value);

    void hangUp();

    void getLanguage();

    void getBalance();

    void getBillInfo(int curPage, int pageSize);

    void getPayCode(int amount, int type);

    void getRechargeState(String orderNum);

    void setCallCenter(String assignType);

    void setEvaluations(List<GetEvaluationBody.Item> listitem);

    void setCallPacketBack(CCPushModel.IPushOCallback mIPushOCallback);

    void setCallInfoBack(CallInfoBack callInfoBack);

    /**
     * The only method that returns a value; it gives a body holding the identity fields.
     */
    BaseBody getBaseBody();
}
