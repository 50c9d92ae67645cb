/*
 * Status codes that StandardCallback compares against a response's code.
 */
package com.radiusnetworks.tableservice

internal enum class HTTPStatusCode(val code: Int) {
    OK(200),
    NO_CONTENT(204)
}
