package com.radiusnetworks.tableservice

import com.squareup.moshi.Json

class Site internal constructor(
    @Json(name = "id") val siteID: String,
    @Json(name = "name") val name: String,
    @Json(name = "storeNumber") val storeNumber: String,
    val kit: Kit
) {
    /**
     * onSuccess runs only for a 200 response with a non-null body.
     */
    fun createLocator(kit: Kit, callback: Callback<Locator>) {
        kit.captainCrook.createLocator(this.siteID).enqueue(StandardCallback(callback = callback))
    }

    /**
     * Release expects 204 instead of the default 200; that answer has no body, so onSuccess gets
     * the released locator.
     */
    fun releaseLocator(kit: Kit, locator: Locator, callback: Callback<Locator>) {
        kit.captainCrook.releaseLocator(siteID, locator.locatorID).enqueue(StandardCallback(
            callback = callback,
            successStatusCode = HTTPStatusCode.NO_CONTENT.code,
            emptyBody = locator))
    }
}
