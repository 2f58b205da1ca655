/*
 * Stand-in for the uni-app x runtime's error types (io.dcloud.uniapp), which no registry serves:
 * the fields the plug-in sets on the errors it hands to its fail and error listeners.
 */
package io.dcloud.uniapp

import io.dcloud.uts._uO

interface IUniError {
    var errSubject: String
    var errCode: Number
    var errMsg: String
    var data: Any?
}

open class UniError : IUniError {
    override var errSubject: String = ""
    override var errCode: Number = 0
    override var errMsg: String = ""
    override var data: Any? = null

    override fun toString(): String =
        _uO("errSubject" to errSubject, "errCode" to errCode, "errMsg" to errMsg, "data" to data).toString()
}
