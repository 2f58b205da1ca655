/*
 * Typed options for switching logging on or off; enabled defaults to false and every callback may
 * be omitted.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class SetLogEnabledOptions (
    @JsonNotNull
    open var enabled: Boolean = false,
    open var success: (() -> Unit)? = null,
    open var fail: ((fail: XfSpeechFail) -> Unit)? = null,
    open var complete: ((result: Any?) -> Unit)? = null
) : UTSObject();
