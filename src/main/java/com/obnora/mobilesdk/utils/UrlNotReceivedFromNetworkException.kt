/*
 * Exception with no message or cause, recognised only by its class.
 */
package com.obnora.mobilesdk.utils

class UrlNotReceivedFromNetworkException : Exception()
