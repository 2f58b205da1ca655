/*
 * Wraps an iFlytek speech evaluator. configure registers the app id with SpeechUtility and creates
 * one evaluator. start resets the session parameters and begins evaluating the given text, and
 * stop, cancel and destroy end the work. Every SDK event passes through one shared listener, which
 * forwards it to the stored callbacks on the main thread. start returns -1 until configure
 * succeeds and again after destroy.
 */
package uts.sdk.modules.hansXfSpeech

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SpeechUtility

class XfIse {

    private var appId: String? = null
    private var evaluator: SpeechEvaluator? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setLogEnabled(enabled: Boolean) {
        Setting.setShowLog(enabled)
    }

    /**
     * The utility is set up on every call, but the evaluator is created only once, so a repeated
     * call keeps the existing one. Returns false if the SDK gave back no evaluator.
     */
    fun configure(context: Context, appId: String, enableLog: Boolean): Boolean {
        this.appId = appId
        setLogEnabled(enableLog)
        SpeechUtility.createUtility(context, "appid=$appId")
        if (evaluator == null) {
            evaluator = SpeechEvaluator.createEvaluator(context, null)
        }
        return evaluator != null
    }

    /**
     * Callbacks are cleared first, so events already posted or still arriving find null handlers
     * and do nothing. runCatching swallows any exception from cancel or destroy so the fields
     * below are still reset.
     */
    fun destroy() {
        onBegin = null
        onEnd = null
        onVolume = null
        onResult = null
        onError = null

        runCatching {
            evaluator?.cancel()
            evaluator?.destroy()
        }
        evaluator = null
        appId = null
    }

    private var onBegin: (() -> Unit)? = null
    private var onEnd: (() -> Unit)? = null
    private var onVolume: ((Int?) -> Unit)? = null
    private var onResult: ((String, Boolean) -> Unit)? = null
    private var onError: ((Int?, String?) -> Unit)? = null

    /**
     * Replaces all five handlers at once, and a null silences that event; the listener reads them
     * only when it fires, so changes apply mid-session.
     */
    fun setCallbacks(
            onBegin: (() -> Unit)?,
            onEnd: (() -> Unit)?,
            onVolume: ((Int?) -> Unit)?,
            onResult: ((String, Boolean) -> Unit)?,
            onError: ((Int?, String?) -> Unit)?
    ) {
        this.onBegin = onBegin
        this.onEnd = onEnd
        this.onVolume = onVolume
        this.onResult = onResult
        this.onError = onError
    }

    fun start(
            text: String,
            language: String,
            category: String,
            resultLevel: String,
            vadBos: Number?,
            vadEos: Number?
    ): Int {
        // With no evaluator (configure not done or destroy already run) this returns -1 without
        // calling the SDK.
        val ev = evaluator ?: return -1
        ev.cancel()
        // Clear any parameters left from a previous session
        ev.setParameter("params", null)
        ev.setParameter("text_encoding", "utf-8")
        ev.setParameter("language", language)
        ev.setParameter("category", category)
        ev.setParameter("result_level", resultLevel)
        // VAD values are truncated to whole numbers, e.g. 1800.9 becomes "1800"; a null skips the
        // parameter after the reset above.
        if (vadBos != null) ev.setParameter("vad_bos", vadBos.toInt().toString())
        if (vadEos != null) ev.setParameter("vad_eos", vadEos.toInt().toString())
        return ev.startEvaluating(text, null, evaluatorListener)
    }

    fun stop() {
        evaluator?.stopEvaluating()
    }

    fun cancel() {
        evaluator?.cancel()
    }

    private val evaluatorListener =
            object : EvaluatorListener {
                override fun onBeginOfSpeech() {
                    emitOnMain { onBegin?.invoke() }
                }

                override fun onEndOfSpeech() {
                    emitOnMain { onEnd?.invoke() }
                }

                override fun onVolumeChanged(volume: Int, data: ByteArray?) {
                    emitOnMain { onVolume?.invoke(volume) }
                }

                override fun onResult(result: EvaluatorResult?, isLast: Boolean) {
                    // A missing result or result string produces no callback at all.
                    val xml = result?.resultString ?: return
                    emitOnMain { onResult?.invoke(xml, isLast) }
                }

                override fun onError(error: SpeechError?) {
                    // A null error is reported as code -1 with a null description.
                    val code = error?.errorCode ?: -1
                    val desc = error?.errorDescription
                    emitOnMain { onError?.invoke(code, desc) }
                }

                override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
                    // ignore
                }
            }

    // Runs the block on the main thread, directly if already there
    private fun emitOnMain(block: () -> Unit) {
        // Comparing loopers tells whether this thread is the main one; otherwise the block is
        // queued on the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
        } else {
            mainHandler.post(block)
        }
    }
}
