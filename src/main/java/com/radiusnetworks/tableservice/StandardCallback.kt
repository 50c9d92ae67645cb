package com.radiusnetworks.tableservice

import android.util.Log
import retrofit2.Call
import retrofit2.Response

/**
 * Adapts Retrofit to Callback. Success requires the status to equal successStatusCode, and by
 * default the body is forwarded.
 */
internal class StandardCallback<T>(
    val callback: Callback<T>,
    val successHandler: (StandardCallback<T>, T) -> Unit = { _, result -> callback.onSuccess(result) },
    val successStatusCode: Int = HTTPStatusCode.OK.code
) : retrofit2.Callback<T> {
    override fun onResponse(call: Call<T>?, response: Response<T>?) {
        if (response != null && response.code() == successStatusCode) {
            // A matching status with a null body calls neither onSuccess nor onFailure.
            response.body()?.let { result -> successHandler(this, result) }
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
