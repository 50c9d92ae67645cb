/*
 * Drives a TokenManager through the dispatch keys and collects one callback's results in order: an
 * error before any token is loaded, the token once per list entry, then an error after shutdown.
 * The cookie test reads back through CookieManager to check that storeTokenInCookie writes only
 * when setTokenCookie is on.
 */
package com.amazonaws.waf.mobilesdk.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.webkit.CookieManager;

import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;
import com.amazonaws.waf.mobilesdk.token.WAFConfiguration;
import com.amazonaws.waf.mobilesdk.token.WAFTokenResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The token manager's calls, keyed as WAFTokenProvider makes them. */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    private static TokenManager manager(boolean setTokenCookie) {
        return new TokenManager(RuntimeEnvironment.getApplication(), WAFConfiguration.builder()
                .applicationIntegrationURL("https://abc.edge.example.com").domainName("example.com")
                .setTokenCookie(setTokenCookie).tokenCookiePath("/app").build());
    }

    @Test
    public void loadedTokenReachesHolderAndCallbacksUntilShutdown() {
        TokenManager manager = manager(true);
        List<String> results = new ArrayList<>();
        WAFTokenResultCallback callback = (token, error) ->
                results.add(token != null ? token.getValue() : "error: " + error.getValue());

        // No token is loaded yet, so this adds the error entry.
        manager.tokenReadyTask(callback).run();
        manager.loadToken("token-1");
        // 565949708 + -565949705 = 3, the TOKEN_HOLDER operation.
        TokenHolder holder = (TokenHolder) TokenManager.dispatch(new Object[]{manager}, 565949708, -565949705, 7);
        assertSame(manager.getTokenHolder(), holder);
        assertEquals("token-1", holder.getToken().getValue());
        // The keys sum to 0, NOTIFY_CALLBACKS; the callback is listed twice, so "token-1" is added
        // twice.
        TokenManager.dispatch(new Object[]{holder, List.of(callback, callback)}, 1392214051, -1392214051, 7);
        // 1953949543 - 1953949539 = 4, the SHUTDOWN operation.
        TokenManager.dispatch(new Object[]{manager}, 1953949543, -1953949539, 7);
        manager.tokenReadyTask(callback).run();

        assertEquals(List.of("error: No token available", "token-1", "token-1", "error: No token available"), results);
        // The holder fetched earlier is the same object, so it shows the cleared token.
        assertNull(holder.getToken());
    }

    @Test
    public void tokenIsStoredAsCookieOnlyWhenSetTokenCookieIsOn() {
        CookieManager cookies = CookieManager.getInstance();
        manager(false).storeTokenInCookie(new WAFToken("off"));
        assertNull(cookies.getCookie("https://example.com"));

        manager(true).storeTokenInCookie(new WAFToken("on"));
        // Only name=value comes back; the Domain and Path attributes are not echoed.
        assertEquals("aws-waf-token=on", cookies.getCookie("https://example.com"));
    }
}
