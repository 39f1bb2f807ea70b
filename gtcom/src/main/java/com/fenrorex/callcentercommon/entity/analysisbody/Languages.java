package com.fenrorex.callcentercommon.entity.analysisbody;

/**
 * One language of the LANGUAGE list; its tag is the language's id.
 */
public class Languages {

    private String id;

    private String name;

    /**
     * Stored as id, so Gson writes the key id, not tag.
     */
    public void setTag(String tag) {
        this.id = tag;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
