/*
 * Mirrors IatStartOptions field for field as a UTSJSONObject subclass. Its callbacks are untyped
 * UTSCallback values rather than Kotlin function types.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class IatStartOptionsJSONObject : UTSJSONObject() {
    open var language: String? = null
    open var accent: String? = null
    open var domain: String? = null
    open var vadBos: Number? = null
    open var vadEos: Number? = null
    open var ptt: Boolean? = null
    open var asrPtt: Boolean? = null
    open var engineType: String? = null
    /**
     * Nothing here checks what arguments these callbacks accept.
     */
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
