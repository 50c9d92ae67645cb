/*
 * Validates and holds the settings for a token provider, created through a staged builder.
 * builder() returns the builder typed as ApplicationIntegrationURL, whose URL setter returns
 * DomainName, whose domainName setter returns Build, so a caller must supply a URL and then a
 * domain name before the optional settings and build() are reachable. build() hands the builder to
 * the private constructor, which checks each value, trims the URL, derives the cookie domain and
 * copies everything into fields; an invalid value ends in IllegalArgumentException and no
 * instance. Lombok's @Getter adds read accessors for every field, and no setters exist, so an
 * instance stays fixed after construction.
 */
package com.amazonaws.waf.mobilesdk.token;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import lombok.Getter;

/**
 * Configurations for the WAF Token provider
 */
@Getter
public class WAFConfiguration {
    /**
     * Inclusive bounds for the refresh delay: 88 and 300 seconds pass, 87 and 301 are rejected by
     * the constructor.
     */
    private static final long TOKEN_REFRESH_DELAY_MIN_SEC = 88L;
    private static final long TOKEN_REFRESH_DELAY_MAX_SEC = 300L;
    /**
     * Upper bound for the error retry delay; the lower bound is an exclusive zero, so 1 to 30000
     * ms pass.
     */
    private static final long MAX_ERROR_TOKEN_REFRESH_DELAY_MAX_MILLI_SEC = 30000L;
    /**
     * Highest explicit retry count accepted; 0 through 100 both pass the constructor check.
     */
    private static final int MAX_RETRY_COUNT_MAX = 100;
    /**
     * Stored when no retry count was given, standing for unbounded retries.
     */
    private static final int MAX_RETRY_INF = Integer.MAX_VALUE;
    /**
     * Equal to the minimum allowed delay, so a builder left at its defaults passes the range
     * check.
     */
    private static final long DEFAULT_TOKEN_REFRESH_DELAY_SEC = 88L;
    private static final long DEFAULT_MAX_ERROR_TOKEN_REFRESH_DELAY_MILLI_SEC = 5000L;
    /**
     * Prepended to the domain name so URI parses it as a host, letting any path or port show up in
     * the parsed parts.
     */
    private static final String HTTP_PREFIX = "http://";

    /**
     * Delay in seconds between token refreshes
     */
    private long tokenRefreshDelaySec;
    /**
     * Maximum delay in milliseconds between token refresh retries after an error
     */
    private long maxErrorTokenRefreshDelayMSec;
    /**
     * Provide the Application Integration URL string to Start fetching token
     */
    private String applicationIntegrationURL;
    /**
     * Provide the Application Integration URL object to Start fetching token
     */
    private URL applicationIntegrationURLObject;
    /**
     * Maximum number of retries before callbacks are returned; unbounded when not set
     */
    private int maxRetryCount;
    /**
     * Enable background refresh token logic
     */
    private boolean backgroundRefreshEnabled;
    /**
     * Whether the token is stored in a cookie
     */
    private boolean setTokenCookie;
    /**
     * Provide the topmost cookie domain if setTokenCookie is set to true
     */
    private String domainName;
    /**
     * Cookie domain derived from the domain name
     */
    private String cookieDomain;
    /**
     * Path of the token cookie; must start with /
     */
    private String tokenCookiePath;

    /**
     * Checks run in a fixed order (refresh delay, error delay, URL, domain, cookie path, retry
     * count), and the first failure throws, so callers see only the earliest problem; some fields
     * may already be assigned by then, but the object never escapes.
     */
    private WAFConfiguration(WAFConfigurationBuilder builder) {
        // check if token refresh delay falls into the allowed range
        if(builder.tokenRefreshDelaySec > TOKEN_REFRESH_DELAY_MAX_SEC  || builder.tokenRefreshDelaySec < TOKEN_REFRESH_DELAY_MIN_SEC) {
           throw new IllegalArgumentException(String.format("Token Refresh delay must be >= %d and <= %d seconds but found %d", TOKEN_REFRESH_DELAY_MIN_SEC, TOKEN_REFRESH_DELAY_MAX_SEC, builder.tokenRefreshDelaySec));
        }

        // Zero and negative values are rejected along with anything above 30000 ms.
        if (builder.maxErrorTokenRefreshDelayMSec <=0 || builder.maxErrorTokenRefreshDelayMSec > MAX_ERROR_TOKEN_REFRESH_DELAY_MAX_MILLI_SEC) {
            throw new IllegalArgumentException(
                    String.format(
                            "Max retry delay must be > 0 and <= %d milli seconds",
                            MAX_ERROR_TOKEN_REFRESH_DELAY_MAX_MILLI_SEC
                    )
            );
        }

        try {
            // If both forms were set on the builder, the string form wins and the URL object is
            // ignored.
            if (builder.applicationIntegrationURL != null) {
                applicationIntegrationURL = builder.applicationIntegrationURL.endsWith("/")
                        ? builder.applicationIntegrationURL.substring(0, builder.applicationIntegrationURL.length() - 1)
                        : builder.applicationIntegrationURL;
                applicationIntegrationURLObject = new URL(applicationIntegrationURL);
            } else if (builder.applicationIntegrationURLObject != null) {
                // The URL object goes through the same string trimming and is parsed again, so
                // both entry points yield the same pair of fields.
                applicationIntegrationURL = builder.applicationIntegrationURLObject.toString().endsWith("/")
                        ? builder.applicationIntegrationURLObject.toString().substring(0, builder.applicationIntegrationURLObject.toString().length() - 1)
                        : builder.applicationIntegrationURLObject.toString();
                applicationIntegrationURLObject = new URL(applicationIntegrationURL);
            } else {
                throw new IllegalArgumentException(
                        "Mandatory field Application Integration URL is missing"
                );
            }
        } catch (MalformedURLException e) {
            // Wrapped so callers handle a single exception type for every invalid setting, with
            // the parse error kept as the cause.
            throw new IllegalArgumentException("Found malformed application integration url", e);
        }
        String domainName = builder.domainName;
        try {
            // A null domain name makes the URI constructor throw NullPointerException, which the
            // catch below does not convert.
            URI uri = new URI(domainName);
            if (uri.getScheme() != null) throw new IllegalArgumentException(
                    "Domain Name isn't valid as it contains scheme");
            // A value such as "example.com?a=1" parses with query "a=1" and is rejected.
            if (uri.getQuery() != null && !uri.getQuery().isEmpty()) throw new IllegalArgumentException(
                    "Domain Name isn't valid as it contains query");
            // With the prefix, "example.com/app" parses with host "example.com" and path "/app",
            // so the path check below rejects it, while "example.com" alone yields an empty path.
            uri = new URI(HTTP_PREFIX + domainName);
            if (uri.getPath() != null && !uri.getPath().isEmpty()) throw new IllegalArgumentException(
                    "Domain Name isn't valid as it contains path");
            if (uri.getPort() != -1) throw new IllegalArgumentException(
                    "Domain Name isn't valid as it contains port");
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Domain Name provided isn't a valid URI string", e);
        }
        // The default "/" passes; "api" is rejected, and a null path would throw
        // NullPointerException here.
        if (! builder.tokenCookiePath.startsWith("/")) {
            throw new IllegalArgumentException("tokenCookiePath should start with /");
        }
        this.domainName = builder.domainName;
        // Derived by prefixing a dot: "example.com" gives ".example.com".
        this.cookieDomain = "." + builder.domainName;
        this.setTokenCookie = builder.setTokenCookie;
        this.tokenCookiePath = builder.tokenCookiePath;
        this.tokenRefreshDelaySec = builder.tokenRefreshDelaySec;
        // Null means the caller never set a count, which selects unbounded retries.
        if (builder.maxRetryCount != null) {
            // -1 and 101 are rejected; 0 and 100 are accepted.
            if (builder.maxRetryCount < 0 || builder.maxRetryCount > MAX_RETRY_COUNT_MAX) {
                throw new IllegalArgumentException(
                        String.format(
                                "Max retry before return callback must be < %d and >=  0",
                                MAX_RETRY_COUNT_MAX
                        )
                );
            }
            this.maxRetryCount = builder.maxRetryCount;
        } else {
            this.maxRetryCount = MAX_RETRY_INF;
        }
        this.maxErrorTokenRefreshDelayMSec = builder.maxErrorTokenRefreshDelayMSec;
        this.backgroundRefreshEnabled = builder.backgroundRefreshEnabled;
    }

    /**
     * The only way to obtain a builder, since its constructor is private; the first-stage type
     * forces the URL to be given first.
     */
    public static ApplicationIntegrationURL builder() {
        return new WAFConfigurationBuilder();
    }

    public interface ApplicationIntegrationURL {
        /**
         * Provide the Application Integration URL string to Start fetching token
         */
        DomainName applicationIntegrationURL(String applicationIntegrationURL);

        /**
         * Provide the Application Integration URL object to Start fetching token
         */
        DomainName applicationIntegrationURL(URL applicationIntegrationURL);
    }

    public interface DomainName {
        /**
         * Provide the topmost cookie domain if setTokenCookie is set to true
         */
        Build domainName(String domainName);
    }

    /**
     * Every setter returns Build, so optional settings chain in any order and may repeat, the last
     * call winning.
     */
    public interface Build {
        /**
         * Set to manually configure token refresh delay
         */
        Build tokenRefreshDelaySec(long tokenRefreshDelaySec);

        /**
         * Set to manually configure max error token refresh delay
         */
        Build maxErrorTokenRefreshDelayMSec(long maxErrorTokenRefreshDelayMSec);

        /**
         * Set the maximum number of retries before callbacks are returned
         */
        Build maxRetryCount(Integer maxRetryCount);

        /**
         * Enable background token refresh
         */
        Build backgroundRefreshEnabled(boolean backgroundRefreshEnabled);

        /**
         * Set whether the token is stored in a cookie
         */
        Build setTokenCookie(boolean setTokenCookie);

        /**
         * Provide the path of the token cookie; must start with /
         */
        Build tokenCookiePath(String tokenCookiePath);

        WAFConfiguration build();
    }

    /**
     * One object implements all three stage interfaces and returns itself from each setter, so
     * values accumulate on it while the caller's static type moves from stage to stage.
     */
    static class WAFConfigurationBuilder implements ApplicationIntegrationURL, Build, DomainName {
        private String applicationIntegrationURL;
        private URL applicationIntegrationURLObject;
        private long tokenRefreshDelaySec = DEFAULT_TOKEN_REFRESH_DELAY_SEC;
        private long maxErrorTokenRefreshDelayMSec = DEFAULT_MAX_ERROR_TOKEN_REFRESH_DELAY_MILLI_SEC;
        /**
         * Boxed so null can mark the count as unset, unlike the primitive fields that carry
         * defaults.
         */
        private Integer maxRetryCount;
        /**
         * Defaults applied when the matching setter is never called: background refresh on, cookie
         * storage on, cookie path "/".
         */
        private boolean backgroundRefreshEnabled = true;
        private boolean setTokenCookie = true;
        private String tokenCookiePath = "/";
        private String domainName;

        private WAFConfigurationBuilder() {
        }

        @Override
        public WAFConfigurationBuilder tokenRefreshDelaySec(long tokenRefreshDelaySec) {
            this.tokenRefreshDelaySec = tokenRefreshDelaySec;
            return this;
        }

        @Override
        public WAFConfigurationBuilder maxErrorTokenRefreshDelayMSec(long maxErrorTokenRefreshDelayMSec) {
            this.maxErrorTokenRefreshDelayMSec =  maxErrorTokenRefreshDelayMSec;
            return this;
        }

        @Override
        public WAFConfigurationBuilder maxRetryCount(Integer maxRetryCount) {
            // Passing null restores the unbounded default.
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        @Override
        public WAFConfigurationBuilder backgroundRefreshEnabled(boolean backgroundRefreshEnabled) {
            this.backgroundRefreshEnabled = backgroundRefreshEnabled;
            return this;
        }

        @Override
        public WAFConfigurationBuilder setTokenCookie(boolean setTokenCookie) {
            this.setTokenCookie = setTokenCookie;
            return this;
        }

        @Override
        public WAFConfigurationBuilder tokenCookiePath(String tokenCookiePath) {
            this.tokenCookiePath = tokenCookiePath;
            return this;
        }

        @Override
        public DomainName applicationIntegrationURL(String applicationIntegrationURL) {
            this.applicationIntegrationURL  = applicationIntegrationURL;
            return this;
        }

        @Override
        public DomainName applicationIntegrationURL(URL applicationIntegrationURL) {
            this.applicationIntegrationURLObject  = applicationIntegrationURL;
            return this;
        }

        @Override
        public WAFConfigurationBuilder domainName(String domainName) {
            this.domainName = domainName;
            return this;
        }

        @Override
        public WAFConfiguration build() {
            // Each call validates the builder's current values and returns a new instance, so a
            // builder can be adjusted and built again.
            return new WAFConfiguration(this);
        }
    }
}
