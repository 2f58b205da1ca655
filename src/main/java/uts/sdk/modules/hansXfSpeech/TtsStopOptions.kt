/*
 * Typed Tts stop options naming the sessionId to stop, with optional success, fail and complete
 * callbacks; success takes no argument.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class TtsStopOptions(
    @JsonNotNull
    var sessionId: Number,
    var success: (() -> Unit)? = null,
    var fail: ((result: XfSpeechFail) -> Unit)? = null,
    var complete: ((result: Any?) -> Unit)? = null
) : UTSObject();
