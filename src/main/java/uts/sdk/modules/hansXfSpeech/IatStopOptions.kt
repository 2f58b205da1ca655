/*
 * Holds a required numeric sessionId plus optional success, fail and complete callbacks, each
 * defaulting to null.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class IatStopOptions(
    @JsonNotNull open var sessionId: Number,
    open var success: (() -> Unit)? = null,
    open var fail: ((XfSpeechFail) -> Unit)? = null,
    open var complete: ((Any) -> Unit)? = null,
) : UTSObject()
