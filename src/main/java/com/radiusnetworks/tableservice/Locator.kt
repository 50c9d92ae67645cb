/*
 * Locator identity read by Moshi from JSON fields. start advertises its UUID, major and minor
 * through a new Broadcaster, and stop halts that broadcaster.
 */
package com.radiusnetworks.tableservice

import android.content.Context
import com.squareup.moshi.Json

class Locator(
    @Json(name = "id") val locatorID: String,
    @Json(name = "beacon_uuid_hex") val organizationalIdentifier: String,
    @Json(name = "beacon_major") val locatorMajor: Int,
    @Json(name = "beacon_minor") val locatorMinor: Int
) {
    /**
     * Kept out of serialization; it stays null until start, so an earlier stop does nothing.
     */
    @Transient
    var broadcaster: Broadcaster? = null

    fun start(context: Context) {
        broadcaster = Broadcaster(context, organizationalIdentifier, locatorMajor, locatorMinor).apply {
            start()
        }
    }

    fun stop() {
        broadcaster?.stop()
    }
}
