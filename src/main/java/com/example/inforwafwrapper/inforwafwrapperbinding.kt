/*
 * Exposes the AWS WAF mobile SDK token provider through static functions callable from Java.
 * configureWaf must run first: it builds a provider with background refresh and registers a
 * listener that caches each new token and forwards tokens and errors to the callback. refreshToken
 * copies the provider's current token into the shared cache, while currentToken only reads that
 * cache. Before configuration, both return null.
 */
package com.example.inforwafwrapper

import android.content.Context

import com.amazonaws.waf.mobilesdk.token.WAFConfiguration
import com.amazonaws.waf.mobilesdk.token.WAFTokenProvider

import java.net.MalformedURLException
import java.net.URL

class inforwafwrapperbinding {
    companion object Functions {
        private var tokenProvider: WAFTokenProvider? = null
        /**
         * Written by both refreshToken and the token-ready listener, so whichever writes last
         * wins.
         */
        private var currentWafToken: String? = null

        @JvmStatic
        fun getString(myString: String): String {
            return "$myString from kotlin!"
        }

        @JvmStatic
        fun refreshToken(): String? {
            currentWafToken = tokenProvider?.token?.value
            return currentWafToken
        }

        @JvmStatic
        fun currentToken(): String? {
            return currentWafToken
        }

        @Throws(MalformedURLException::class)
        @JvmStatic
        fun configureWaf(
            url: String,
            domainName: String,
            context: Context,
            callback: OnTokenChangedCallback
        ) {
            // A malformed URL throws here, before any earlier provider is replaced.
            val applicationIntegrationURLObj = URL(url)
            val config = WAFConfiguration.builder()
                .applicationIntegrationURL(applicationIntegrationURLObj)
                .domainName(domainName)
                .backgroundRefreshEnabled(true)
                .build()

            tokenProvider = WAFTokenProvider(context, config)
            tokenProvider!!.onTokenReady { token, error ->
                if (error != null)
                    callback.onWafError(error.value)
                if (token != null) {
                    currentWafToken = token.value
                    callback.onTokenChanged(token.value)
                }
            }
        }
    }

    interface OnTokenChangedCallback {
        fun onTokenChanged(token: String)
        fun onWafError(error: String)
    }
}
