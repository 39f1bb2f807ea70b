/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * a call. makeCall throws on a URI that is not sip:user@host..., else the far end
 * rings and answers (CALLING, EARLY, CONFIRMED, then media active); answer(180) gives EARLY,
 * answer(200) CONFIRMED and media; hangup gives DISCONNECTED; dialDtmf needs a confirmed call and
 * getAudioMedia active media.
 */
package org.pjsip.pjsua2;

import java.util.HashMap;
import java.util.Map;

public class Call {
    /** sip:user@host, the address form that an account id and a call's target must have. */
    static final String SIP_USER_AT_HOST = "sip:[^@;\\s]+@[^@;\\s]+";
    private static final Map<Integer, String> arrived = new HashMap<Integer, String>();
    private static int lastId = -1;

    private int id;
    private String remoteUri;
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private AudioMedia media;

    /** callId -1 makes a new outgoing call; another id takes the incoming call that has it. */
    public Call(Account acc, int callId) {
        id = callId;
        if (callId >= 0) {
            remoteUri = arrived.remove(callId);
            state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
        }
    }

    static synchronized int arrive(String remoteUri) {
        arrived.put(++lastId, remoteUri);
        return lastId;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (!dstUri.matches(SIP_USER_AT_HOST + "(;.*)?"))
            throw new Exception("Invalid URI: " + dstUri);
        synchronized (Call.class) {
            id = ++lastId;
        }
        remoteUri = dstUri;
        StringBuilder line = new StringBuilder("INVITE " + dstUri);
        SipHeaderVector headers = prm.getTxOption().getHeaders();
        for (int i = 0; i < headers.size(); i++)
            line.append(" | ").append(headers.get(i).getHName()).append(": ").append(headers.get(i).getHValue());
        Endpoint.log(line.toString());
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CALLING);
        changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
        startMedia();
    }

    public void answer(CallOpParam prm) throws Exception {
        pjsip_status_code code = prm.getStatusCode();
        Endpoint.log("answer call " + id + " from " + remoteUri + ": " + code.swigValue() + " " + code.reason());
        // Only 180 and 200 change state here; in pjsua2 a final non-2xx answer ends the call.
        if (code == pjsip_status_code.PJSIP_SC_RINGING) {
            changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        } else if (code == pjsip_status_code.PJSIP_SC_OK) {
            changeState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
            startMedia();
        }
    }

    public void hangup(CallOpParam prm) throws Exception {
        pjsip_status_code code = prm.getStatusCode();
        Endpoint.log("hangup call " + id + ": " + code.swigValue() + " " + code.reason());
        changeState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
    }

    public void dialDtmf(String digits) throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)
            throw new Exception("DTMF needs a confirmed call");
        Endpoint.log("DTMF " + digits + " on call " + id);
    }

    /**
     * medIdx is ignored here; pjsua2 picks the call's media by this index.
     */
    public AudioMedia getAudioMedia(int medIdx) throws Exception {
        if (media == null)
            throw new Exception("call " + id + " has no active audio");
        return media;
    }

    public CallInfo getInfo() throws Exception {
        return new CallInfo(state);
    }

    public int getId() {
        return id;
    }

    /** Nothing native to free. */
    public void delete() {
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    private void changeState(final pjsip_inv_state next) {
        Endpoint.post(new Runnable() {
            public void run() {
                state = next;
                if (next == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)
                    media = null;
                Endpoint.log("call " + id + " " + next);
                onCallState(new OnCallStateParam());
            }
        });
    }

    private void startMedia() {
        Endpoint.post(new Runnable() {
            public void run() {
                if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)
                    return;
                media = new AudioMedia("call " + id);
                onCallMediaState(new OnCallMediaStateParam());
            }
        });
    }
}
