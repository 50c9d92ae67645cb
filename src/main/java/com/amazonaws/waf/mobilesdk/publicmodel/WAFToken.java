/*
 * Stores the string as given, null included; TokenManager writes its value into the token cookie.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

/**
 * A WAF token as handed to the app.
 */
public class WAFToken {

    private final String value;

    public WAFToken(String value) {
        this.value = value;
    }

    /**
     * @return the token string
     */
    public String getValue() {
        return value;
    }
}
