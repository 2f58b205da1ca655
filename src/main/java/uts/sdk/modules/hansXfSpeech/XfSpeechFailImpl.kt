/*
 * Builds a uni error from a code, taking its message from the XfSpeechErrors table and attaching
 * optional data.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uniapp.UniError

open class XfSpeechFailImpl(
  errCode: Number,
  data: Any? = null
) : UniError(), XfSpeechFail {

  override lateinit var errCode: Number

  init {
    errSubject = UniErrorSubject
    this.errCode = errCode
    // A code with no String entry in the table falls back to a non-null default message.
    errMsg = XfSpeechErrors[errCode] ?: ""
    if (data != null) {
      this.data = data
    }
  }
}
