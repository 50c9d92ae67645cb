/*
 * Builds a Retrofit client with a Moshi converter, fetches the kit through it, then stores that
 * client and the context on the kit so later lookups reuse them. findSite and findSites forward to
 * the client and wrap the app's callback in StandardCallback. load's success handler is the only
 * place the lateinit fields are set, so the other members work only on a kit that came through
 * load.
 */
package com.radiusnetworks.tableservice

import android.content.Context
import com.radiusnetworks.tableservice.api.CaptainCrook
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The table service's kit, read from the service root. context and captainCrook are kept out of
 * JSON and set once the kit is loaded.
 */
class Kit(
    @Json(name = "site_beacon_uuid") val siteBeaconUUID: String
) {
    /**
     * Transient keeps Moshi from reading or writing these fields as JSON.
     */
    @Transient
    lateinit var context: Context

    @Transient
    lateinit var captainCrook: CaptainCrook

    fun findSite(referenceId: String, callback: Callback<List<Site>>) {
        // Reading captainCrook before load has set it throws UninitializedPropertyAccessException.
        captainCrook.findSite(referenceId).enqueue(StandardCallback(callback = callback))
    }

    fun findSites(organizationalIdentifier: String, siteMajor: Int, siteMinor: Int, callback: Callback<List<Site>>) {
        captainCrook.findSites(organizationalIdentifier, siteMajor, siteMinor).enqueue(StandardCallback(callback = callback))
    }

    fun createSiteMonitor(listener: SiteMonitor.Listener): SiteMonitor = SiteMonitor(this, listener)

    companion object {
        /**
         * Loads the kit from the service root at baseUrl, whose path must end in "/".
         */
        @JvmStatic
        fun load(context: Context, baseUrl: String, callback: Callback<Kit>) {
            // KotlinJsonAdapterFactory lets Moshi call Kit's constructor by reflection, filling
            // siteBeaconUUID from site_beacon_uuid.
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val captainCrook = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(CaptainCrook::class.java)
            // The handler sets both fields before calling onSuccess, so the kit is fully usable
            // inside the callback; failures still reach the callback through StandardCallback.
            captainCrook.getKit().enqueue(StandardCallback(
                callback = callback,
                successHandler = { _, kit ->
                    kit.context = context
                    kit.captainCrook = captainCrook
                    callback.onSuccess(kit)
                }))
        }
    }
}
