/*
 * TokenManager creates one with the message "No token available" and passes it when its holder has
 * no token.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

/**
 * An error handed to the app instead of a token.
 */
public class WAFError {

    private final String value;

    public WAFError(String value) {
        this.value = value;
    }

    /**
     * @return the error message
     */
    public String getValue() {
        return value;
    }
}
