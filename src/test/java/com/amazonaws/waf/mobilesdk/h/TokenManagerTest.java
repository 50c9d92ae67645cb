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

    private static findFromException manager(boolean setTokenCookie) {
        return new findFromException(RuntimeEnvironment.getApplication(), WAFConfiguration.builder()
                .applicationIntegrationURL("https://abc.edge.example.com").domainName("example.com")
                .setTokenCookie(setTokenCookie).tokenCookiePath("/app").build());
    }

    @Test
    public void loadedTokenReachesHolderAndCallbacksUntilShutdown() {
        findFromException manager = manager(true);
        List<String> results = new ArrayList<>();
        WAFTokenResultCallback callback = (token, error) ->
                results.add(token != null ? token.getValue() : "error: " + error.getValue());

        manager.findFromException(callback).run();
        manager.findFromException("token-1");
        getValue holder = (getValue) findFromException.getValue(new Object[]{manager}, 565949708, -565949705, 7);
        assertSame(manager.getValue(), holder);
        assertEquals("token-1", holder.getValue().getValue());
        findFromException.getValue(new Object[]{holder, List.of(callback, callback)}, 1392214051, -1392214051, 7);
        findFromException.getValue(new Object[]{manager}, 1953949543, -1953949539, 7);
        manager.findFromException(callback).run();

        assertEquals(List.of("error: No token available", "token-1", "token-1", "error: No token available"), results);
        assertNull(holder.getValue());
    }

    @Test
    public void tokenIsStoredAsCookieOnlyWhenSetTokenCookieIsOn() {
        CookieManager cookies = CookieManager.getInstance();
        manager(false).getValue(new WAFToken("off"));
        assertNull(cookies.getCookie("https://example.com"));

        manager(true).getValue(new WAFToken("on"));
        assertEquals("aws-waf-token=on", cookies.getCookie("https://example.com"));
    }
}
