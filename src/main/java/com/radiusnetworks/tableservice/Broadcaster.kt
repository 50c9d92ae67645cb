/*
 * Advertises one fixed beacon built from the constructor's uuid, major and minor through a
 * BeaconTransmitter. The beacon and the transmitter are created once, at construction. start
 * begins advertising and only logs whether it worked, and stop ends it.
 */
package com.radiusnetworks.tableservice

import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.util.Log
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.BeaconTransmitter

class Broadcaster(
    val context: Context,
    val uuid: String,
    val major: Int,
    val minor: Int
) {
    /**
     * Identifiers are mapped in order: uuid becomes id1, and major and minor become id2 and id3 as
     * decimal strings.
     */
    val beacon = Beacon.Builder()
        .setId1(uuid)
        .setId2(major.toString())
        .setId3(minor.toString())
        .setManufacturer(0x4c)
        .setRssi(-59)
        .setTxPower(-59).build()

    // iBeacon advertisement layout
    val transmitter: BeaconTransmitter = BeaconTransmitter(
        context,
        BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
    ).apply {
        setConnectable(true)
        setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
    }

    fun start() {
        transmitter.startAdvertising(beacon, object: AdvertiseCallback() {
            // The failure is only logged, so code that calls start gets no signal of it.
            override fun onStartFailure(errorCode: Int) {
                Log.e("Broadcaster", "Advertisement start failed with code: $errorCode")
            }

            override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
                Log.i("Broadcaster", "Advertisement start succeeded.") }
       })
    }

    fun stop() {
        transmitter.stopAdvertising()
    }
}
