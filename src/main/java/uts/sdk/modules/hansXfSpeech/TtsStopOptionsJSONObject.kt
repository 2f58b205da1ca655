/*
 * JSON-object form of TtsStopOptions; sessionId is lateinit, so it must be assigned before it is
 * read.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class TtsStopOptionsJSONObject : UTSJSONObject() {
    lateinit var sessionId: Number;
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
