package com.radiusnetworks.tableservice

import android.util.Log
import retrofit2.Call
import retrofit2.Response

/**
 * Adapts Retrofit to Callback. Success requires the status to equal successStatusCode, and by
 * default the body is forwarded, or emptyBody when the response has none.
 */
internal class StandardCallback<T>(
    val callback: Callback<T>,
    val successHandler: (StandardCallback<T>, T) -> Unit = { _, result -> callback.onSuccess(result) },
    val successStatusCode: Int = HTTPStatusCode.OK.code,
    val emptyBody: T? = null
) : retrofit2.Callback<T> {
    override fun onResponse(call: Call<T>?, response: Response<T>?) {
        if (response != null && response.code() == successStatusCode) {
            // With neither a body nor emptyBody, a matching status calls no callback.
            (response.body() ?: emptyBody)?.let { result -> successHandler(this, result) }
        } else if (response != null) {
            // Any other status becomes ObjectNotAvailableException carrying its code and message.
            callback.onFailure(ObjectNotAvailableException(response.code(), response.message()))
        } else {
            callback.onFailure(UnknownTableServiceException())
        }
    }

    // Transport errors are forwarded unchanged, possibly null.
    override fun onFailure(call: Call<T>?, t: Throwable?) {
        Log.d("Callback", "API call failed", t)
        callback.onFailure(t)
    }
}
