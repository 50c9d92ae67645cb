/*
 * TokenManager writes the field directly from the same package; volatile makes each write visible
 * to readers on other threads.
 */
package com.amazonaws.waf.mobilesdk.h;

import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

/**
 * Holds the current WAF token; null until one is loaded.
 */
public class TokenHolder {

    volatile WAFToken token;

    public WAFToken getToken() {
        return token;
    }
}
