/*
 * Wraps an iFlytek speech synthesizer. configure registers the app id with SpeechUtility and
 * creates one synthesizer. speak stops any current speech, resets the parameters and starts
 * speaking the text, and stop and destroy end the playback. One shared listener forwards begin,
 * progress, completion and error events to the stored callbacks on the main thread. speak returns
 * -1 until configure succeeds and again after destroy.
 */
package uts.sdk.modules.hansXfSpeech

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener

class XfTts {

    private var appId: String? = null
    private var synthesizer: SpeechSynthesizer? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setLogEnabled(enabled: Boolean) {
        Setting.setShowLog(enabled)
    }

    /**
     * The utility is set up on every call, but the synthesizer is created only once, so a later
     * call reuses it. Returns false if the SDK gave back none.
     */
    fun configure(context: Context, appId: String, enableLog: Boolean): Boolean {
        this.appId = appId
        setLogEnabled(enableLog)
        SpeechUtility.createUtility(context, "appid=$appId")
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, null)
        }
        return synthesizer != null
    }

    /**
     * Handlers are cleared before teardown, so callbacks posted but not yet run become no-ops.
     * Exceptions from stopping or destroying are swallowed so the fields are always reset.
     */
    fun destroy() {
        onBegin = null
        onProgress = null
        onEnd = null
        onError = null

        runCatching {
            synthesizer?.stopSpeaking()
            synthesizer?.destroy()
        }
        synthesizer = null
        appId = null
    }

    private var onBegin: (() -> Unit)? = null
    private var onProgress: ((Int?, Int?, Int?) -> Unit)? = null
    private var onEnd: (() -> Unit)? = null
    private var onError: ((Int?, String?) -> Unit)? = null

    /**
     * Replaces all four handlers together, and a null silences that event; they are read when each
     * event fires.
     */
    fun setCallbacks(
            onBegin: (() -> Unit)?,
            onProgress: ((Int?, Int?, Int?) -> Unit)?,
            onEnd: (() -> Unit)?,
            onError: ((Int?, String?) -> Unit)?
    ) {
        this.onBegin = onBegin
        this.onProgress = onProgress
        this.onEnd = onEnd
        this.onError = onError
    }

    fun speak(
            text: String,
            voiceName: String?,
            speed: Number?,
            volume: Number?,
            pitch: Number?,
            engineType: String?
    ): Int {
        // Without a synthesizer this returns -1 and makes no SDK call.
        val s = synthesizer ?: return -1
        // Stopping first ends any speech still playing, so the new text starts a fresh session.
        s.stopSpeaking()
        // Clear any parameters left from a previous session
        s.setParameter("params", null)
        // The engine type defaults to "cloud". Voice, speed, volume and pitch are set only when
        // given, and numbers are truncated, e.g. a speed of 50.6 becomes "50".
        s.setParameter("engine_type", engineType ?: "cloud")
        if (voiceName != null) {
            s.setParameter("voice_name", voiceName)
        }
        if (speed != null) {
            s.setParameter("speed", speed.toInt().toString())
        }
        if (volume != null) {
            s.setParameter("volume", volume.toInt().toString())
        }
        if (pitch != null) {
            s.setParameter("pitch", pitch.toInt().toString())
        }
        return s.startSpeaking(text, synthesizerListener)
    }

    fun stop() {
        synthesizer?.stopSpeaking()
    }

    private val synthesizerListener =
            object : SynthesizerListener {
                override fun onSpeakBegin() {
                    emitOnMain { onBegin?.invoke() }
                }

                override fun onSpeakProgress(progress: Int, beginPos: Int, endPos: Int) {
                    emitOnMain { onProgress?.invoke(progress, beginPos, endPos) }
                }

                // Pause, resume, buffer progress and generic events have no callbacks and are
                // dropped.
                override fun onSpeakPaused() {
                    // ignore
                }

                override fun onSpeakResumed() {
                    // ignore
                }

                override fun onBufferProgress(
                        percent: Int,
                        beginPos: Int,
                        endPos: Int,
                        info: String?
                ) {
                    // ignore
                }

                // Each completion fires exactly one handler: onEnd for a null error, otherwise
                // onError with the SDK's code and description.
                override fun onCompleted(error: SpeechError?) {
                    if (error == null) {
                        emitOnMain { onEnd?.invoke() }
                    } else {
                        val code = error.errorCode
                        val desc = error.errorDescription
                        emitOnMain { onError?.invoke(code, desc) }
                    }
                }

                override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
                    // ignore
                }
            }

    // Runs the block on the main thread, directly if already there
    private fun emitOnMain(block: () -> Unit) {
        // Runs the block at once on the main thread; from any other thread it is posted to the
        // main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
        } else {
            mainHandler.post(block)
        }
    }
}
