/*
 * Both language strings are kept as given, next to the identity fields inherited from BaseBody.
 */
package com.fenrorex.callcentercommon.entity.postbody;

/**
 * The tariff request: the language pair.
 */
public class TariffBody extends BaseBody {

    public String langFrom;

    public String language;

    public TariffBody(String langFrom, String language) {
        this.langFrom = langFrom;
        this.language = language;
    }
}
