/*
 * A plain holder filled from JSON by field name, as the example does with Gson; it has only
 * getters, so its values come from the parser. The nested ContentBean holds the account fields.
 */
package com.fenrorex.callcentercommon.entity.analysisbody;

/**
 * The getcallparameter reply: the SIP account to register.
 */
public class CallInfoBody {

    private String cid;

    private ContentBean content;

    public String getCid() {
        return cid;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Static, so a parser can build it without an enclosing CallInfoBody instance.
     */
    public static class ContentBean {

        private String sipnum;

        private String sipserver;

        private String password;

        private String projectid;

        public String getSipnum() {
            return sipnum;
        }

        public String getSipserver() {
            return sipserver;
        }

        public String getPassword() {
            return password;
        }

        public String getProjectid() {
            return projectid;
        }
    }
}
