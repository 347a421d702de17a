/*
 * Declares the Retrofit HTTP API for mobile reports, click events and fingerprints. Each call
 * carries an Authorization header and returns Call<Void>, so callers act only on the response
 * status.
 */
package com.garsatia.core.repository

import androidx.annotation.Keep
import com.garsatia.core.model.MobileReportRequest
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface EndpointService {

    @POST("mobilereport")
    fun sendMobileReport(@Header("Authorization") auth: String, @Body body: MobileReportRequest): Call<Void>

    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json;charset=UTF-8")
    @POST("click")
    fun sendEvents(@Header("Authorization") auth: String, @Body data: Any? = null): Call<Void>

    @POST("fingerprint")
    fun sendFingerprint(@Header("Authorization") auth: String, @Body data: Any? = null, @Query("source") source: String = "android"): Call<Void>

    @Keep
    companion object {

        var baseUrl = "https://live.garsatia.click/v2/"
        // Built once on first access, so baseUrl has to be changed before then; later changes do
        // not reach the cached instance.
        val endpointService: EndpointService by lazy {
            Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(EndpointService::class.java)
        }
    }
}
