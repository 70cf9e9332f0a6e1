/*
 * Exception type signalling a parse failure, optionally carrying a message.
 */
package com.net.furaffrate.furaffinity.new1.common.exceptions

class ParseException : Exception {

    constructor() : super()

    constructor(message: String) : super(message)
}
