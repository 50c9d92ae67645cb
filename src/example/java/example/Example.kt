/*
 * Runs each library in turn inside Robolectric and prints what it gives back rather than asserting
 * it: the WAF wrapper first, then the table-service kit, site lookups, a locator's broadcast and
 * release, and last a site monitor fed region states and sightings by hand. call turns each
 * asynchronous table-service request into a blocking wait of at most 2 s and returns the result or
 * null, so later steps can use what earlier ones gave. Order matters: the kit must load before any
 * site call, the site must exist before the locator, and the locator is stopped before it is
 * released.
 */
package example

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import com.example.inforwafwrapper.inforwafwrapperbinding
import com.radiusnetworks.tableservice.Callback
import com.radiusnetworks.tableservice.Kit
import com.radiusnetworks.tableservice.Locator
import com.radiusnetworks.tableservice.ObjectNotAvailableException
import com.radiusnetworks.tableservice.Site
import com.radiusnetworks.tableservice.SiteMonitor
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.MonitorNotifier
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's part, with Robolectric as its Android host: calls the libraries in turn and prints what
 * each call gives back. Not a test; the README's example command runs it against the table-service
 * stand-in, whose base URL it takes from the tableservice.url property.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    /**
     * The Robolectric application serves as the Context for every library call below.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Makes one table-service call and prints its result, or that no callback came within 2 s. */
    private fun <T> call(what: String, describe: (T) -> Any?, request: (Callback<T>) -> Unit): T? {
        // Counted down once by whichever callback fires; the await below blocks on it.
        val done = CountDownLatch(1)
        var answer: T? = null
        request(object : Callback<T> {
            override fun onSuccess(result: T) {
                answer = result
                println("$what: ${describe(result)}")
                done.countDown()
            }

            override fun onFailure(throwable: Throwable?) {
                // Only ObjectNotAvailableException carries an HTTP status, so a 404 prints with
                // the suffix " (HTTP 404)" while an IOException prints without one.
                val status = (throwable as? ObjectNotAvailableException)?.httpStatusCode
                println("$what failed: $throwable${status?.let { " (HTTP $it)" } ?: ""}")
                done.countDown()
            }
        })
        // On timeout answer stays null, which the caller treats like a failure; a callback
        // arriving after the 2 s still prints, but its result is not returned.
        if (!done.await(2, TimeUnit.SECONDS)) println("$what: no callback")
        return answer
    }

    /**
     * Formats each site as "id name (store n)", e.g. "1 Harbour Street (store 101)" with the data
     * KitTest uses.
     */
    private fun sites(sites: List<Site>) = sites.map { "${it.siteID} ${it.name} (store ${it.storeNumber})" }

    @Test
    fun run() {
        // getString appends " from kotlin!", so this prints "Hello from kotlin!".
        println(inforwafwrapperbinding.getString("Hello"))
        val waf = object : inforwafwrapperbinding.OnTokenChangedCallback {
            override fun onTokenChanged(token: String) = println("WAF token: $token")
            override fun onWafError(error: String) = println("WAF error: $error")
        }
        // The first URL is malformed and throws MalformedURLException; the wrapper's own test
        // shows the second throws too, so catching Throwable keeps the run going on to the kit
        // steps.
        for (url in listOf("not a url", "https://abc.edge.example.com/")) {
            try {
                inforwafwrapperbinding.configureWaf(url, "example.com", app, waf)
                println("configureWaf($url): configured, token ${inforwafwrapperbinding.currentToken()}")
            } catch (e: Throwable) {
                println("configureWaf($url) threw $e")
            }
        }

        // The property must hold a base URL ending in "/"; if loading fails or times out the run
        // stops here, since every later step needs the kit.
        val kit = call<Kit>("load kit", { "site beacon uuid ${it.siteBeaconUUID}" }) {
            Kit.load(app, System.getProperty("tableservice.url"), it)
        } ?: return
        // Needs this lookup to succeed with at least one site; its first site is where the locator
        // is created and released.
        val site = call<List<Site>>("find site store-101", ::sites) { kit.findSite("store-101", it) }!!.first()
        // An unknown reference succeeds with an empty list rather than failing.
        call<List<Site>>("find site store-999", ::sites) { kit.findSite("store-999", it) }
        // Looks sites up by the kit's own beacon UUID with major 2 and minor 1.
        call<List<Site>>("find sites by beacon 2/1", ::sites) { kit.findSites(kit.siteBeaconUUID, 2, 1, it) }

        val locator = call("create locator at site ${site.siteID}", { locator: Locator ->
            "${locator.locatorID}: ${locator.organizationalIdentifier} ${locator.locatorMajor}/${locator.locatorMinor}"
        }) { site.createLocator(kit, it) }!!
        // The shadow adapter must be enabled and the main looper idled so the advertising that
        // start posts has run before its data is read.
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        locator.start(app)
        shadowOf(Looper.getMainLooper()).idle()
        // Prints the advertised manufacturer bytes as two lowercase hex digits each.
        val advertised = shadowOf(adapter.bluetoothLeAdvertiser).lastAdvertisingData.manufacturerSpecificData[0x4c]
        println("broadcast started ${locator.broadcaster!!.transmitter.isStarted}, advertising ${advertised.joinToString("") { "%02x".format(it) }}")
        locator.stop()
        println("broadcast started ${locator.broadcaster!!.transmitter.isStarted} after stop")
        // The first release succeeds; the second fails, printing the 404 status that KitTest
        // expects.
        call<Locator>("release locator ${locator.locatorID}", { "released ${it.locatorID}" }) { site.releaseLocator(kit, locator, it) }
        call<Locator>("release locator ${locator.locatorID} again", { it }) { site.releaseLocator(kit, locator, it) }

        // The LE feature is declared before the monitor is created, in the same order BeaconTest
        // uses.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val monitor = kit.createSiteMonitor(object : SiteMonitor.Listener {
            override fun onSiteEvent(site: Site, event: SiteMonitor.Event) = println("site monitor: $event site ${site.siteID} ${site.name}")

            override fun onBeaconServiceConnect(monitor: SiteMonitor) = println("site monitor: beacon service connected")
        })
        monitor.start()
        // the radio's part: the region's state and a sighting of site 1's beacon
        val region = monitor.siteBeaconRegion
        // INSIDE makes the monitor range the region, so the sighting below is looked up and
        // reported as an ENTERED event for its site.
        monitor.beaconManager.monitoringNotifiers.forEach { it.didDetermineStateForRegion(MonitorNotifier.INSIDE, region) }
        val beacon = Beacon.Builder().setId1(kit.siteBeaconUUID).setId2("1").setId3("1").build()
        monitor.beaconManager.rangingNotifiers.forEach { it.didRangeBeaconsInRegion(listOf(beacon), region) }
        // Gives the site lookup time to return and print before the OUTSIDE state reports EXITED.
        Thread.sleep(1000)
        monitor.beaconManager.monitoringNotifiers.forEach { it.didDetermineStateForRegion(MonitorNotifier.OUTSIDE, region) }
        monitor.stop()
        println("site monitor running ${monitor.running} after stop")
    }
}
