/*
 * Exercises the locator's advertising and the site monitor on Robolectric shadows, driving the
 * monitor by calling its beacon manager's notifiers directly instead of scanning. The monitor test
 * serves the kit and site lookups from a local TableServiceServer, stopping it to make a lookup
 * fail and restarting it on the same port so the kit's base URL still reaches it. The last test
 * pins how region states map to events.
 */
package com.radiusnetworks.tableservice

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.MonitorNotifier
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tableservice.TableServiceServer
import java.nio.ByteBuffer
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BeaconTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun locatorAdvertisesItsIdsUntilStopped() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        // Minor 513 has two different bytes, 0x02 and 0x01, so the expected data also checks byte
        // order.
        val locator = Locator("7", SITE_UUID, 1, 513)
        locator.start(app)
        // Runs the work start posted to the main looper, after which the advertising data is set.
        shadowOf(Looper.getMainLooper()).idle()

        val uuid = UUID.fromString(SITE_UUID)
        // 23 bytes: two fixed bytes, the UUID's two longs (16), major and minor as big-endian
        // shorts (4), and one final byte.
        val expected = ByteBuffer.allocate(23).put(0x02).put(0x15).putLong(uuid.mostSignificantBits)
            .putLong(uuid.leastSignificantBits).putShort(1).putShort(513).put(-59).array()
        assertArrayEquals(expected, shadowOf(adapter.bluetoothLeAdvertiser).lastAdvertisingData.manufacturerSpecificData[0x4c])
        val transmitter = locator.broadcaster!!.transmitter
        assertTrue(transmitter.isStarted)
        locator.stop()
        assertFalse(transmitter.isStarted)
    }

    @Test
    fun monitorReportsTheSiteOfTheFirstBeaconRangedInside() {
        // Port 0 picks a free port; var because the server is replaced mid-test.
        var server = TableServiceServer(0, Path.of("stubs/tableservice/data.json"))
        // The LE feature is declared before the monitor is created.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val kit = Await<Kit>().also { Kit.load(app, "http://localhost:${server.port()}/", it) }.await().result!!
        val events = LinkedBlockingQueue<String>()
        val monitor = kit.createSiteMonitor(object : SiteMonitor.Listener {
            override fun onSiteEvent(site: Site, event: SiteMonitor.Event) { events.add("${site.siteID} $event") }
            override fun onBeaconServiceConnect(monitor: SiteMonitor) { events.add("connected") }
        })
        monitor.start()
        val manager = monitor.beaconManager
        fun state(state: Int) = manager.monitoringNotifiers.forEach { it.didDetermineStateForRegion(state, monitor.siteBeaconRegion) }
        fun sighting(major: String) = manager.rangingNotifiers.forEach {
            it.didRangeBeaconsInRegion(listOf(Beacon.Builder().setId1(SITE_UUID).setId2(major).setId3("1").build()), monitor.siteBeaconRegion)
        }

        // OUTSIDE first, then INSIDE: ranging of the site region starts on entering it.
        state(MonitorNotifier.OUTSIDE)
        state(MonitorNotifier.INSIDE)
        assertEquals(setOf(monitor.siteBeaconRegion), manager.rangedRegions.toSet())
        // a lookup that fails on the network ranges again, so a later sighting is looked up
        server.stop()
        sighting("2")
        // Waits up to 200 × 50 ms = 10 s for ranging to resume after the failed lookup.
        for (wait in 1..200) if (manager.rangedRegions.isEmpty()) Thread.sleep(50)
        assertEquals(setOf(monitor.siteBeaconRegion), manager.rangedRegions.toSet())
        // Same port, so the kit's base URL reaches the new server.
        server = TableServiceServer(server.port(), Path.of("stubs/tableservice/data.json"))
        // Only one ENTERED event follows, for site 2: the major 3 sighting gives no event, and
        // once a site is found ranging stops, as asserted below.
        sighting("3")
        sighting("2")
        // "connected" was queued during start, so poll needs no wait; the lookup's event may take
        // up to 10 s.
        assertEquals(listOf("connected", "2 ENTERED"), listOf(events.poll(), events.poll(10, TimeUnit.SECONDS)))
        assertTrue(manager.rangedRegions.isEmpty())
        state(MonitorNotifier.OUTSIDE)
        monitor.stop()
        // OUTSIDE reports EXITED for the site entered earlier.
        assertEquals(listOf("2 EXITED"), events.toList())
        assertFalse(monitor.running)
        server.stop()
    }

    @Test
    fun eventForStateMapsOnlyInsideToEntered() {
        assertEquals(SiteMonitor.Event.ENTERED, SiteMonitor.Event.eventForState(MonitorNotifier.INSIDE))
        assertEquals(SiteMonitor.Event.EXITED, SiteMonitor.Event.eventForState(MonitorNotifier.OUTSIDE))
        // Any state other than INSIDE, such as 7, maps to EXITED.
        assertEquals(SiteMonitor.Event.EXITED, SiteMonitor.Event.eventForState(7))
    }
}
