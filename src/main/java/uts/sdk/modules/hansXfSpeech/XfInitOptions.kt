package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

open class XfInitOptions(
    @JsonNotNull
    var appId: String,
    var logEnabled: Boolean? = null,
    var success: ((res: UTSJSONObject) -> Unit)? = null,
    var fail: ((err: XfSpeechFail) -> Unit)? = null,
    var complete: ((res: Any?) -> Unit)? = null
) : UTSObject();
