/*
 * Counterpart of IseStartOptions whose callbacks are untyped UTSCallback values.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class IseStartOptionsJSONObject : UTSJSONObject() {
    /**
     * Being lateinit, text throws UninitializedPropertyAccessException if read before assignment.
     */
    open lateinit var text: String
    open var language: String? = null
    open var category: String? = null
    open var resultLevel: String? = null
    open var vadBos: Number? = null
    open var vadEos: Number? = null
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
