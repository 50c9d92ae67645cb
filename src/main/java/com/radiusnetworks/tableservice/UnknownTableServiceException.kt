/*
 * Failure reported when a request returns no response object.
 */
package com.radiusnetworks.tableservice

class UnknownTableServiceException : Exception()
