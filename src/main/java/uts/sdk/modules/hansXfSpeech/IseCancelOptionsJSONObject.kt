/*
 * Counterpart of IseCancelOptions whose callbacks are untyped UTSCallback values.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class IseCancelOptionsJSONObject : UTSJSONObject() {
    /**
     * Being lateinit, sessionId throws UninitializedPropertyAccessException if read before
     * assignment.
     */
    open lateinit var sessionId: Number
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
