/*
 * Untyped JSON-object mirror of TtsSpeakOptions; text is lateinit and must be assigned before use,
 * and every other field, callbacks included, defaults to null.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class TtsSpeakOptionsJSONObject : UTSJSONObject() {
    lateinit var text: String;
    var voiceName: String? = null;
    var speed: Number? = null;
    var volume: Number? = null;
    var pitch: Number? = null;
    var engineType: String? = null;
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
