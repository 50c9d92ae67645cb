/*
 * Failure that carries the status code and message of a response that did not succeed.
 */
package com.radiusnetworks.tableservice

internal class ObjectNotAvailableException(val httpStatusCode: Int, override val message: String?) : Exception(message)
