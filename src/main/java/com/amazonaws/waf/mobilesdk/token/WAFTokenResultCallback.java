/*
 * TokenManager always passes exactly one non-null argument: the token, or else a WAFError.
 */
package com.amazonaws.waf.mobilesdk.token;

import com.amazonaws.waf.mobilesdk.publicmodel.WAFError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

/**
 * Notified with the token, or with an error when no token is available.
 */
public interface WAFTokenResultCallback {
    void onTokenResult(WAFToken token, WAFError error);
}
