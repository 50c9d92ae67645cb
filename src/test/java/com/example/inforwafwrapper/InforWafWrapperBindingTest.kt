/*
 * Checks the wrapper's static entry points under Robolectric: getString's fixed suffix, and that
 * failed configureWaf calls leave no token behind. The callback ignores both events, since only
 * the thrown exceptions and the stored tokens are checked.
 */
package com.example.inforwafwrapper

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.MalformedURLException

@RunWith(RobolectricTestRunner::class)
class InforWafWrapperBindingTest {
    private val callback = object : inforwafwrapperbinding.OnTokenChangedCallback {
        override fun onTokenChanged(token: String) {}
        override fun onWafError(error: String) {}
    }

    @Test
    fun getStringAppendsTheKotlinSuffix() {
        assertEquals("hello from kotlin!", inforwafwrapperbinding.getString("hello"))
    }

    @Test
    fun configureWafRejectsAMalformedUrlAndKeepsNoToken() {
        val context = RuntimeEnvironment.getApplication()
        // A malformed URL propagates to the caller as MalformedURLException.
        assertThrows(MalformedURLException::class.java) {
            inforwafwrapperbinding.configureWaf("not a url", "example.com", context, callback)
        }
        // the provider fails where SDKError reads its hidden table, which stays empty
        assertThrows(Throwable::class.java) {
            inforwafwrapperbinding.configureWaf("https://abc.edge.example.com/", "example.com", context, callback)
        }
        // After both calls fail, neither refreshToken nor currentToken gives a token.
        assertNull(inforwafwrapperbinding.refreshToken())
        assertNull(inforwafwrapperbinding.currentToken())
    }
}
