/*
 * Every setting is optional and null by default. The callbacks are typed: success receives a
 * UTSJSONObject, fail an XfSpeechFail, and complete any value.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

open class IatStartOptions(
    open var language: String? = null,
    open var accent: String? = null,
    open var domain: String? = null,
    open var vadBos: Number? = null,
    open var vadEos: Number? = null,
    open var ptt: Boolean? = null,
    open var asrPtt: Boolean? = null,
    open var engineType: String? = null,
    open var success: ((UTSJSONObject) -> Unit)? = null,
    open var fail: ((XfSpeechFail) -> Unit)? = null,
    open var complete: ((Any) -> Unit)? = null,
) : UTSObject()
