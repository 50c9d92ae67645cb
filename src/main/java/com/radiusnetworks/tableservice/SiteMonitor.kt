/*
 * Reports to a Listener when the device enters or leaves a site marked by a beacon under the kit's
 * site UUID. Monitoring drives ranging: once the device is inside, ranging takes the first beacon
 * in a batch, stops, and resolves the beacon through kit.findSites. The first site returned is
 * stored and reported as ENTERED. An OUTSIDE state reports EXITED for the stored site. The manager
 * is set up and bound during construction, and the listener is told when the beacon service
 * connects.
 */
package com.radiusnetworks.tableservice

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.Region

class SiteMonitor internal constructor(val kit: Kit, val listener: Listener): BeaconConsumer {
    enum class Event {
        ENTERED,
        EXITED;

        companion object {
            /**
             * Any state other than INSIDE, including unexpected values, maps to EXITED.
             */
            fun eventForState(state: Int): Event {
                return when (state) {
                    MonitorNotifier.OUTSIDE -> Event.EXITED
                    MonitorNotifier.INSIDE -> Event.ENTERED
                    else -> Event.EXITED
                }
            }
        }
    }

    interface Listener {
        fun onSiteEvent(site: Site, event: Event)
        fun onBeaconServiceConnect(monitor: SiteMonitor)
    }

    /**
     * Only the UUID is fixed; major and minor are left open, so any beacon under the site UUID is
     * in the region.
     */
    val siteBeaconRegion = Region("Site UUID", Identifier.parse(kit.siteBeaconUUID), null, null)
    /**
     * The notifiers added here read running and site, which are initialized after this property.
     */
    var beaconManager: BeaconManager = BeaconManager.getInstanceForApplication(kit.context.applicationContext).apply {
        // iBeacon layout
        getBeaconParsers().add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))
        addMonitorNotifier(object : MonitorNotifier {
            override fun didDetermineStateForRegion(state: Int, region: Region?) {
                when (state) {
                    // INSIDE starts ranging instead of reporting, so ENTERED waits until the
                    // ranged beacon resolves to a site.
                    MonitorNotifier.INSIDE -> beaconManager.startRangingBeaconsInRegion(siteBeaconRegion)
                    // EXITED is sent only if a site was resolved earlier, and site is not cleared
                    // afterward.
                    MonitorNotifier.OUTSIDE -> site?.let { site -> listener.onSiteEvent(site, Event.eventForState(state)) }
                }
            }

            override fun didEnterRegion(region: Region?) {}
            override fun didExitRegion(region: Region?) {}
        })
        // Once inside the region, range a single site beacon and resolve it to a site
        addRangeNotifier { beacons, region ->
            if (beacons.isNotEmpty()) {
                // Ranging stops at the first non-empty batch, so each entry leads to a single
                // lookup.
                beaconManager.stopRangingBeaconsInRegion(region)
                val beacon = beacons.first()
                kit.findSites(
                    organizationalIdentifier = beacon.id1.toString(),
                    siteMajor = beacon.id2.toInt(),
                    siteMinor = beacon.id3.toInt(),
                    object : Callback<List<Site>> {
                        override fun onSuccess(result: List<Site>) {
                            // An empty result leaves site unchanged and sends no event.
                            if (result.isNotEmpty()) {
                                val firstSite = result.first()
                                site = firstSite
                                listener.onSiteEvent(firstSite, Event.ENTERED)
                            }
                        }
                        // A failed lookup ranges again while monitoring runs, so the next
                        // sighting looks the site up once more.
                        override fun onFailure(throwable: Throwable?) {
                            if (running) beaconManager.startRangingBeaconsInRegion(siteBeaconRegion)
                        }
                    }
                )
            }
        }
        // Binding connects to the beacon service, and onBeaconServiceConnect then passes the
        // connection on to the listener.
        bind(this@SiteMonitor)
    }

    /**
     * Checked on a failed lookup to decide whether ranging resumes.
     */
    var running: Boolean = false

    /**
     * The last resolved site. A successful lookup sets it, and nothing here resets it, so EXITED
     * reports it.
     */
    var site: Site? = null

    fun start() {
        beaconManager.startMonitoringBeaconsInRegion(siteBeaconRegion)
        running = true
    }

    fun stop() {
        beaconManager.stopMonitoringBeaconsInRegion(siteBeaconRegion)
        running = false
    }

    /**
     * These BeaconConsumer methods delegate to the kit's context, so the manager binds through
     * that context.
     */
    override fun getApplicationContext(): Context = kit.context.applicationContext
    override fun unbindService(conn: ServiceConnection?) = kit.context.unbindService(conn)
    override fun bindService(intent: Intent?, conn: ServiceConnection?, mode: Int): Boolean = kit.context.bindService(intent, conn, mode)

    override fun onBeaconServiceConnect() {
        listener.onBeaconServiceConnect(this)
    }
}
