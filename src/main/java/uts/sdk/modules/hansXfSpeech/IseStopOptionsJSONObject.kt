/*
 * JSON-object form of Ise stop options; sessionId is lateinit, so reading it before assignment
 * throws.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class IseStopOptionsJSONObject : UTSJSONObject() {
    lateinit var sessionId: Number;
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
