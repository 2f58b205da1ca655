/*
 * Requires a non-null text string marked @JsonNotNull. All other settings and the success, fail
 * and complete callbacks are optional and default to null.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

open class IseStartOptions(
    @JsonNotNull open var text: String,
    open var language: String? = null,
    open var category: String? = null,
    open var resultLevel: String? = null,
    open var vadBos: Number? = null,
    open var vadEos: Number? = null,
    open var success: ((UTSJSONObject) -> Unit)? = null,
    open var fail: ((XfSpeechFail) -> Unit)? = null,
    open var complete: ((Any) -> Unit)? = null,
) : UTSObject()
