/*
 * Holds the init options (app id, log switch and success, fail and complete callbacks) as a UTS
 * JSON object.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class XfInitOptionsJSONObject : UTSJSONObject() {
    lateinit var appId: String;
    var logEnabled: Boolean? = null;
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
