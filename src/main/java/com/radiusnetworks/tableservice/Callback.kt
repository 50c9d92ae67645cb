/*
 * Delivers the result of an asynchronous call; a failure may carry a null throwable.
 */
package com.radiusnetworks.tableservice

interface Callback<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable?)
}
