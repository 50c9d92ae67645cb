/*
 * Tests Kit against a local TableServiceServer serving stubs/tableservice/data.json, started per
 * test instance on a free port and stopped after each test. Await turns each asynchronous callback
 * into a blocking wait whose result or failure the test then reads. SITE_UUID is the site beacon
 * UUID in that data, shared with BeaconTest.
 */
package com.radiusnetworks.tableservice

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tableservice.TableServiceServer
import java.io.IOException
import java.nio.file.Path
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A callback that a test can wait on. */
class Await<T> : Callback<T> {
    /**
     * Counted down once by whichever callback fires first.
     */
    private val done = CountDownLatch(1)
    var result: T? = null
    var failure: Throwable? = null

    override fun onSuccess(result: T) {
        this.result = result
        done.countDown()
    }

    override fun onFailure(throwable: Throwable?) {
        failure = throwable
        done.countDown()
    }

    /**
     * Returns even on timeout, leaving result and failure null, so a caller's !! then throws
     * NullPointerException.
     */
    fun await(seconds: Long = 10): Await<T> = apply { done.await(seconds, TimeUnit.SECONDS) }
}

const val SITE_UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"

@RunWith(RobolectricTestRunner::class)
class KitTest {
    /**
     * Port 0 lets the server pick a free port, read back through port().
     */
    private val server = TableServiceServer(0, Path.of("stubs/tableservice/data.json"))
    private lateinit var kit: Kit

    @Before
    fun loadKit() {
        // The base URL ends in "/", as Kit.load requires.
        kit = Await<Kit>().also { Kit.load(RuntimeEnvironment.getApplication(), "http://localhost:${server.port()}/", it) }
            .await().result!!
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun findsSitesAndCreatesAndReleasesALocator() {
        assertEquals(SITE_UUID, kit.siteBeaconUUID)
        assertEquals(RuntimeEnvironment.getApplication(), kit.context)
        // single also asserts that the lookup found exactly one site.
        val site = Await<List<Site>>().also { kit.findSite("store-101", it) }.await().result!!.single()
        assertEquals(listOf("1", "Harbour Street", "101", SITE_UUID), listOf(site.siteID, site.name, site.storeNumber, site.kit.siteBeaconUUID))
        // Major 2 and minor 1 under the site UUID identify site 2.
        assertEquals(listOf("2"), Await<List<Site>>().also { kit.findSites(SITE_UUID, 2, 1, it) }.await().result!!.map { it.siteID })
        // An unknown reference is a success with an empty list, not a failure.
        assertEquals(emptyList<Site>(), Await<List<Site>>().also { kit.findSite("store-999", it) }.await().result)

        val locator = Await<Locator>().also { site.createLocator(kit, it) }.await().result!!
        // The new locator carries the site's UUID with major 1 and minor 2.
        assertEquals(listOf(SITE_UUID, 1, 2), listOf(locator.organizationalIdentifier, locator.locatorMajor, locator.locatorMinor))
        // a release answers 204 with no body; onSuccess gets the released locator
        assertEquals(locator, Await<Locator>().also { site.releaseLocator(kit, locator, it) }.await().result)
        // The locator is already released, so the service answers 404 and the failure carries that
        // status and its reason phrase.
        val again = Await<Locator>().also { site.releaseLocator(kit, locator, it) }.await().failure as ObjectNotAvailableException
        assertEquals(404, again.httpStatusCode)
        assertEquals("Not Found", again.message)
    }

    @Test
    fun failuresReachTheCallback() {
        val unknownSite = Site("9", "Nowhere", "999", kit)
        // A site the service does not know gives 404 on createLocator.
        assertEquals(404, (Await<Locator>().also { unknownSite.createLocator(kit, it) }.await().failure as ObjectNotAvailableException).httpStatusCode)

        server.stop()
        // With nothing listening on the port the connection fails with an IOException.
        val unreachable = Await<Kit>().also { Kit.load(kit.context, "http://localhost:${server.port()}/", it) }.await()
        assertTrue(unreachable.failure is IOException)

        val noResponse = Await<Kit>()
        // A null response still reaches onFailure, as UnknownTableServiceException.
        StandardCallback(noResponse).onResponse(null, null)
        assertTrue(noResponse.failure is UnknownTableServiceException)
    }
}
