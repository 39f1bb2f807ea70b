/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * an account. modify throws on an id URI that is not sip:user@host, as the engine does.
 * Registering answers 200 OK (expiration 300) when the account has a
 * credential with a non-empty user name and password, else 401 Unauthorized; unregistering
 * answers 200 with expiration 0. incomingCall plays the far end calling this account.
 */
package org.pjsip.pjsua2;

public class Account {
    private AccountConfig cfg;

    public void create(AccountConfig cfg) throws Exception {
        // pjsua2 checks the id URI and registers when a registrar is set; this stub does neither.
        this.cfg = cfg;
        Endpoint.log("account " + cfg.getIdUri() + " created");
    }

    public void modify(AccountConfig cfg) throws Exception {
        if (!cfg.getIdUri().matches(Call.SIP_USER_AT_HOST))
            throw new Exception("Invalid URI: " + cfg.getIdUri());
        this.cfg = cfg;
    }

    public void setRegistration(boolean renew) throws Exception {
        final int expiration = renew ? 300 : 0;
        Endpoint.log("REGISTER " + cfg.getRegConfig().getRegistrarUri() + " From: " + cfg.getIdUri()
                + " Expires: " + expiration);
        final pjsip_status_code code = !renew || hasCredential() ? pjsip_status_code.PJSIP_SC_OK
                : pjsip_status_code.PJSIP_SC_UNAUTHORIZED;
        Endpoint.post(new Runnable() {
            public void run() {
                Endpoint.log("REGISTER answered " + code.swigValue() + " " + code.reason());
                onRegState(new OnRegStateParam(code, code.reason(), expiration));
            }
        });
    }

    private boolean hasCredential() {
        AuthCredInfoVector creds = cfg.getSipConfig().getAuthCreds();
        for (int i = 0; i < creds.size(); i++) {
            AuthCredInfo cred = creds.get(i);
            if (cred.getUsername().length() > 0 && cred.getData().length() > 0)
                return true;
        }
        return false;
    }

    /** The far end: an INVITE from remoteUri arrives for this account. */
    public int incomingCall(String remoteUri) {
        final int callId = Call.arrive(remoteUri);
        Endpoint.log("INVITE from " + remoteUri + " arrived as call " + callId);
        Endpoint.post(new Runnable() {
            public void run() {
                onIncomingCall(new OnIncomingCallParam(callId));
            }
        });
        return callId;
    }

    public void delete() {
        Endpoint.log("account " + cfg.getIdUri() + " deleted");
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }
}
