/*
 * Declares Retrofit HTTP endpoints. Sites are looked up by reference id or by beacon uuid, major
 * and minor, and locators are created and released under a site id. Each method only builds a
 * Call, which the caller must execute or enqueue.
 */
package com.radiusnetworks.tableservice.api

import com.radiusnetworks.tableservice.Kit
import com.radiusnetworks.tableservice.Locator
import com.radiusnetworks.tableservice.Site
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CaptainCrook {

    /**
     * "." resolves to the base URL itself.
     */
    @GET(".")
    fun getKit(): Call<Kit>

    @GET("sites")
    fun findSite(
        @Query("site[reference_id]") site: String
    ): Call<List<Site>>

    /**
     * All three query parameters are sent together in one request.
     */
    @GET("sites")
    fun findSites(
        @Query("site[uuid]") uuid: String,
        @Query("site[beacon_major]") major: Int,
        @Query("site[beacon_minor]") minor: Int
    ): Call<List<Site>>

    @POST("sites/{site_id}/locators")
    fun createLocator(
        @Path("site_id") siteId: String
    ): Call<Locator>

    @DELETE("sites/{site_id}/locators/{locator_id}")
    fun releaseLocator(
        @Path("site_id") siteId: String,
        @Path("locator_id") locatorId: String
    ): Call<Locator>

}
