/*
 * Keeps one TokenHolder for the manager's whole life and changes only its token: loadToken
 * replaces it, the SHUTDOWN operation clears it, and callbacks read it at the moment they are
 * notified. Other code reaches the manager through dispatch, whose operation is picked by summing
 * two keys, or through tokenReadyTask, which wraps a notification in a Runnable.
 * storeTokenInCookie stands apart and writes a token into the WebView CookieManager only when the
 * configuration allows it.
 */
package com.amazonaws.waf.mobilesdk.h;

import android.content.Context;
import android.webkit.CookieManager;

import com.amazonaws.waf.mobilesdk.publicmodel.WAFError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;
import com.amazonaws.waf.mobilesdk.token.WAFConfiguration;
import com.amazonaws.waf.mobilesdk.token.WAFTokenResultCallback;

import java.util.Collections;
import java.util.List;

/**
 * Token manager: holds the current token, stores it as a cookie and hands it to callbacks.
 */
public class TokenManager {

    private static final String TOKEN_COOKIE_NAME = "aws-waf-token";

    /**
     * Operations of {@link #dispatch(Object[], int, int, int)}, selected by the sum of its two keys.
     */
    private static final int NOTIFY_CALLBACKS = 0;
    /**
     * For example, keys 565949708 and -565949705 sum to 3 and select TOKEN_HOLDER.
     */
    private static final int TOKEN_HOLDER = 3;
    private static final int SHUTDOWN = 4;

    private final WAFConfiguration configuration;
    private final TokenHolder holder = new TokenHolder();

    public TokenManager(Context context, WAFConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * @return the holder of the current token
     */
    public TokenHolder getTokenHolder() {
        return holder;
    }

    /**
     * Loads the given token string as the current token.
     */
    public void loadToken(String token) {
        // Replaces any earlier token; a null string still yields a non-null WAFToken, so callbacks
        // then get a token rather than the error.
        holder.token = new WAFToken(token);
    }

    /**
     * Stores the token as a cookie under the configured cookie domain and path, if setTokenCookie is on.
     */
    public void storeTokenInCookie(WAFToken token) {
        if (configuration.isSetTokenCookie()) {
            CookieManager.getInstance().setCookie("https://" + configuration.getDomainName(),
                    TOKEN_COOKIE_NAME + "=" + token.getValue() + "; Domain=" + configuration.getCookieDomain()
                            + "; Path=" + configuration.getTokenCookiePath());
        }
    }

    /**
     * @return a task that hands the current token, or an error when there is none, to the callback
     */
    public Runnable tokenReadyTask(WAFTokenResultCallback callback) {
        // The token is read when the task runs, not when it is made, so a task made before
        // loadToken still hands over the loaded token.
        return () -> notifyCallbacks(holder, Collections.singletonList(callback));
    }

    /**
     * Runs the operation that the two keys select: args holds the manager for the token holder and for
     * shutdown, and the holder and a list of callbacks for notifying them. The last key is not used.
     */
    @SuppressWarnings("unchecked")
    public static Object dispatch(Object[] args, int first, int second, int unused) {
        // The sum is an int and wraps on overflow; only the sums 0, 3 and 4 reach an operation.
        switch (first + second) {
            case TOKEN_HOLDER:
                return ((TokenManager) args[0]).holder;
            case NOTIFY_CALLBACKS:
                // args[1] is cast unchecked; elements that are not callbacks fail with
                // ClassCastException only when the loop reaches them.
                notifyCallbacks((TokenHolder) args[0], (List<WAFTokenResultCallback>) args[1]);
                return null;
            case SHUTDOWN:
                ((TokenManager) args[0]).holder.token = null;
                return null;
            default:
                throw new IllegalArgumentException("Unknown operation " + (first + second));
        }
    }

    private static void notifyCallbacks(TokenHolder holder, List<WAFTokenResultCallback> callbacks) {
        // Read once, so every callback in one notification gets the same token even if another
        // thread replaces it meanwhile; an empty list notifies nobody.
        WAFToken token = holder.token;
        for (WAFTokenResultCallback callback : callbacks) {
            if (token != null) {
                callback.onTokenResult(token, null);
            } else {
                callback.onTokenResult(null, new WAFError("No token available"));
            }
        }
    }
}
