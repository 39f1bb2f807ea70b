/*
 * Implements the call-center interface by sending each request down one of two paths. Account,
 * billing, tariff, evaluation and agent-state queries go out as push packets through mCCPushModel,
 * built from the shared mRtsBody and tagged with a plugin route string. SIP registration,
 * dialling, volume, hang-up and interpreter lookups are handed to mCallModel and the static
 * helpers it drives. Replies come back through the listeners registered with setCallPacketBack and
 * setCallInfoBack.
 */
package com.fenrorex.callcenter.gtcom;

import android.content.Context;

import com.fenrorex.callcentercommon.entity.analysisbody.CallInfoBody;
import com.fenrorex.callcentercommon.entity.analysisbody.Languages;
import com.fenrorex.callcentercommon.entity.analysisbody.RtsBody;
import com.fenrorex.callcentercommon.entity.postbody.BaseBody;
import com.fenrorex.callcentercommon.entity.postbody.GetEvaluationBody;
import com.fenrorex.callcentercommon.interfaces.CallCenterIe;
import com.fenrorex.callcentercommon.interfaces.CallInfoBack;
import com.fenrorex.callcentercommon.push.CCPushModel;

import java.util.List;

/**
 * 电话区供应商
 *
 */
public class CallGtcom implements CallCenterIe{

    /**
     * Used by init to bind the SIP service and by getLanguage; callprepare uses the context passed
     * to it instead.
     */
    Context context;

    /**
     * Holds monoId, tid, cid, deviceId and deviceType from the setters and init for the packet
     * bodies built from it, so set these before sending packets that need them.
     */
    RtsBody mRtsBody;

    CCPushModel mCCPushModel;

    CallModel mCallModel;

    public CallGtcom(final Context context){
        this.context = context;
        mRtsBody = new RtsBody();
        mCCPushModel = new CCPushModel();
        mCallModel = new CallModel();
    }


    @Override
    public void setMonoId(String monoId) {
        mRtsBody.monoId = monoId;
    }

    @Override
    public void setTid(String tid) {
        mRtsBody.tid = tid;
    }

    @Override
    public void setCid(String cid) {
        mRtsBody.cid = cid;
    }

    @Override
    public void init(String deviceId, int deviceType) {
        // Binding with BIND_AUTO_CREATE starts the SIP service if it is not running; the call
        // methods later reach it through SipPhoneService.Instance.
        mCallModel.bindSipService(context);
        mRtsBody.deviceId = deviceId;
        mRtsBody.deviceType = deviceType;
    }

    @Override
    public void getTariffInfo(String langFrom, Languages language) {
        // The language id is converted to its string form by concatenation before the tariff body
        // is built.
        mCCPushModel.putPacket(mRtsBody.getTariffBody(langFrom,language.getId()+ ""), "com.fenrorex.mpush.plugins.callcenter.getexpenses", true);
    }

    @Override
    public void getCallInfo() {
        // The reply arrives through the packet callback set in setCallPacketBack, not as a return
        // value.
        mCCPushModel.putPacket(getBaseBody(),"com.fenrorex.mpush.plugins.callcenter.getcallparameter", true);

    }

    @Override
    public void getInterpreter(String language) {
        mCallModel.getInterpreterPic(language);
    }

    @Override
    public void callprepare(Context context, CallInfoBody number, String language) {
        // Must run before callUp: it stores the call parameters that MakeCall reads for the SIP
        // server, then starts SIP registration, which goes on to fetch the interpreter number.
        mCallModel.callprepare(context,number, language);
    }

    @Override
    public void callUp(String number) {
        mCallModel.makeCall(number);
    }

    @Override
    public void setVolume(float value) {
        // The same level is applied to both transmit and receive.
        mCallModel.setVolume(value);

    }

    @Override
    public void hangUp() {
        mCallModel.hangUp();
    }

    @Override
    public void getLanguage() {
        // The result arrives later as a LANGUAGE callback through the listener set in
        // setCallInfoBack.
        GetLanguage.getLanguage(context);
    }

    @Override
    public void getBalance() {
        mCCPushModel.putPacket(getBaseBody(), "com.fenrorex.mpush.plugins.callcenter.getbalance", true);
    }

    @Override
    public void getBillInfo(int curPage, int pageSize) {
        mCCPushModel.putPacket(mRtsBody.getBillBody(curPage, pageSize), "com.fenrorex.mpush.plugins.callcenter.getbill", true);
    }

    @Override
    public void getPayCode(int amount, int type) {
        mCCPushModel.putPacket(mRtsBody.getPayCode(amount, type), "com.fenrorex.mpush.plugins.callcenter.recharge", true);
    }

    @Override
    public void getRechargeState(String orderNum) {
        mCCPushModel.putPacket(mRtsBody.GetPaymentBody(orderNum), "com.fenrorex.mpush.plugins.callcenter.getrechargestate", true);
    }

    //接入坐席
    @Override
    public void setCallCenter(String assignType) {
        mCCPushModel.putPacket(mRtsBody.getCallCenterBody(assignType), "com.fenrorex.mpush.plugins.callcenter.upstate", true);
    }

    @Override
    public void setEvaluations(List<GetEvaluationBody.Item> listitem) {
        mCCPushModel.putPacket(mRtsBody.getEvaluationInfoBody(listitem), "com.fenrorex.mpush.plugins.callcenter.setevaluationservice", true);
    }

    @Override
    public void setCallPacketBack(CCPushModel.IPushOCallback mIPushOCallback) {
        mCCPushModel.setmIPushOCallback(mIPushOCallback);
    }

    @Override
    public void setCallInfoBack(CallInfoBack callInfoBack) {
        // Stored in a static field of CallModel, so one listener serves every CallModel and the
        // static helpers, and the last one set replaces any earlier one.
        mCallModel.setmCallInfoBack(callInfoBack);
    }

    @Override
    public BaseBody getBaseBody() {
        return mRtsBody.getBaseBody();
    }
}
