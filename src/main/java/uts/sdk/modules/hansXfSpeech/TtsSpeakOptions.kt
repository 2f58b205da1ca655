/*
 * Typed options for a Tts speak request: text is required, while voice, speed, volume, pitch and
 * engine settings stay null when left out, as do the three callbacks.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

open class TtsSpeakOptions(
    @JsonNotNull
    var text: String,
    var voiceName: String? = null,
    var speed: Number? = null,
    var volume: Number? = null,
    var pitch: Number? = null,
    var engineType: String? = null,
    var success: ((result: UTSJSONObject) -> Unit)? = null,
    var fail: ((result: XfSpeechFail) -> Unit)? = null,
    var complete: ((result: Any?) -> Unit)? = null
) : UTSObject();
