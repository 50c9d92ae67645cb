/*
 * Checks WAFConfiguration's builder: what build normalises and fills in by default, and each rule
 * that makes build throw, with its message or cause. builder supplies a valid URL so each case
 * varies one field, and rejection returns the message of the IllegalArgumentException that build
 * must throw.
 */
package com.amazonaws.waf.mobilesdk.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.junit.Test;

public class WAFConfigurationTest {

    private static WAFConfiguration.Build builder(String domainName) {
        return WAFConfiguration.builder().applicationIntegrationURL("https://abc.edge.example.com/app/").domainName(domainName);
    }

    /**
     * assertThrows fails the test if build succeeds or throws another type.
     */
    private static String rejection(WAFConfiguration.Build builder) {
        return assertThrows(IllegalArgumentException.class, builder::build).getMessage();
    }

    @Test
    public void buildTrimsTheUrlAndAppliesTheDefaults() throws MalformedURLException {
        WAFConfiguration configuration = builder("example.com").build();
        // The trailing "/" is dropped: ".../app/" becomes ".../app".
        assertEquals("https://abc.edge.example.com/app", configuration.getApplicationIntegrationURL());
        assertEquals(new URL("https://abc.edge.example.com/app"), configuration.getApplicationIntegrationURLObject());
        // The cookie domain is the domain name with a leading dot.
        assertEquals(".example.com", configuration.getCookieDomain());
        // Defaults: 88 s refresh delay, 5000 ms maximum error delay, unlimited retries, background
        // refresh and the token cookie on, cookie path "/".
        assertEquals(88L, configuration.getTokenRefreshDelaySec());
        assertEquals(5000L, configuration.getMaxErrorTokenRefreshDelayMSec());
        assertEquals(Integer.MAX_VALUE, configuration.getMaxRetryCount());
        assertTrue(configuration.isBackgroundRefreshEnabled());
        assertTrue(configuration.isSetTokenCookie());
        assertEquals("/", configuration.getTokenCookiePath());

        // The URL overload trims the same way, and the values 300 and 100 are accepted.
        WAFConfiguration fromUrl = WAFConfiguration.builder().applicationIntegrationURL(new URL("https://abc.example.com/"))
                .domainName("example.com").tokenRefreshDelaySec(300).maxRetryCount(100).build();
        assertEquals("https://abc.example.com", fromUrl.getApplicationIntegrationURL());
        assertEquals(300L, fromUrl.getTokenRefreshDelaySec());
        assertEquals(100, fromUrl.getMaxRetryCount());
    }

    @Test
    public void delaysAndRetryCountMustBeInRange() {
        // The refresh delay must lie in 88..300 s; 87 and 301 are just outside.
        assertEquals("Token Refresh delay must be >= 88 and <= 300 seconds but found 87",
                rejection(builder("example.com").tokenRefreshDelaySec(87)));
        rejection(builder("example.com").tokenRefreshDelaySec(301));
        // The error delay must be above 0 and at most 30000 ms; 0 and 30001 are the first values
        // outside.
        assertEquals("Max retry delay must be > 0 and <= 30000 milli seconds",
                rejection(builder("example.com").maxErrorTokenRefreshDelayMSec(0)));
        rejection(builder("example.com").maxErrorTokenRefreshDelayMSec(30001));
        // A retry count of -1 or 101 is rejected, while 100 passes in the first test.
        rejection(builder("example.com").maxRetryCount(-1));
        rejection(builder("example.com").maxRetryCount(101));
    }

    @Test
    public void urlMustBeGivenAndWellFormed() {
        // The cast picks the String overload of applicationIntegrationURL.
        assertEquals("Mandatory field Application Integration URL is missing",
                rejection(WAFConfiguration.builder().applicationIntegrationURL((String) null).domainName("example.com")));
        IllegalArgumentException malformed = assertThrows(IllegalArgumentException.class,
                WAFConfiguration.builder().applicationIntegrationURL("nope://example.com").domainName("example.com")::build);
        assertTrue(malformed.getCause() instanceof MalformedURLException);
    }

    @Test
    public void domainMustBeAPlainHostAndCookiePathAbsolute() {
        // The domain must be a bare host: scheme, query and path are each rejected with their own
        // message.
        assertEquals("Domain Name isn't valid as it contains scheme", rejection(builder("https://example.com")));
        assertEquals("Domain Name isn't valid as it contains query", rejection(builder("example.com?a=b")));
        assertEquals("Domain Name isn't valid as it contains path", rejection(builder("example.com/a")));
        // A space fails URI parsing, kept as the cause; a null domain throws NullPointerException
        // instead of IllegalArgumentException.
        IllegalArgumentException invalid = assertThrows(IllegalArgumentException.class, builder("exa mple.com")::build);
        assertTrue(invalid.getCause() instanceof URISyntaxException);
        assertThrows(NullPointerException.class, builder(null)::build);
        // The cookie path must be absolute.
        assertEquals("tokenCookiePath should start with /", rejection(builder("example.com").tokenCookiePath("cookie")));
    }
}
