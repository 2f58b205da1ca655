/*
 * The start: plays a uni-app x page calling the plug-in's own functions, and plays the cloud by
 * handing the MSC stand-in engines' recorded listeners the answers read from example/cloud.txt.
 * Run with: mvn -B -Pexample test
 */
package uts.sdk.modules.hansXfSpeech

import android.os.Looper
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechSynthesizer
import io.dcloud.uts.UTSCallback
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs under Robolectric so the engines can post their init report to the main looper. It prints
 * every callback the page would get.
 */
@RunWith(RobolectricTestRunner::class)
class HansXfSpeechExample {
    /**
     * Returns a plain Kotlin callback that prints its tag and its one argument. It serves the
     * option fields and listeners that take a function.
     */
    private fun show(what: String): (Any?) -> Unit = { println("page <- $what: $it") }

    /**
     * Wraps the same printing in a UTSCallback for the ByJs entry points; all arguments are joined
     * with ", " into one line.
     */
    private fun js(what: String) = object : UTSCallback() {
        override fun invoke(vararg args: Any?): Any? = show("$what (js)")(args.joinToString())
    }

    @Test
    fun run() {
        // Keeps non-blank lines that do not start with # and splits each at its first space into
        // kind and payload. For example, "iat-last {...}" gives ("iat-last", "{...}"). A line
        // without a space yields the whole line as both.
        val cloud = File("example/cloud.txt").readLines().filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.substringBefore(' ') to it.substringAfter(' ') }
        // Init reports are posted to the main looper, so init callbacks only arrive when this
        // runs.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        println("== init: an empty appId, then a good one")
        // The empty appId fails through fail at once, without waiting for the looper.
        init(XfInitOptions("", fail = show("init fail")))
        initByJs(XfInitOptionsJSONObject().apply { appId = "demo-app"; success = js("init success") })
        idle()

        println("== dictation")
        onIatBegin(show("iat begin"))
        onIatVolume(show("iat volume"))
        onIatEnd(show("iat end"))
        onIatResultByJs(js("iat result"))
        onIatError(show("iat error"))
        val sid = iatStart(IatStartOptions(vadEos = 1500, success = show("iatStart success")))
        // This is the listener recorded by the latest start; calling it plays the cloud for that
        // session.
        val recognizer = SpeechRecognizer.current.listener
        recognizer.onBeginOfSpeech()
        recognizer.onVolumeChanged(12, null)
        // Stopping only ends recording, so the end of speech and the results below still reach the
        // page.
        iatStop(IatStopOptions(sid, complete = show("iatStop complete")))
        recognizer.onEndOfSpeech()
        // Results go out in file order. Only the line of kind iat-last is flagged as last, which
        // closes the session.
        for ((kind, raw) in cloud.filter { it.first.startsWith("iat") }) {
            recognizer.onResult(RecognizerResult(raw), kind == "iat-last")
        }
        val cancelled = iatStartByJs(IatStartOptionsJSONObject().apply { success = js("iatStart success") })
        // After a cancel, nothing the engine sends for that session is passed on.
        iatCancel(IatCancelOptions(cancelled, complete = show("iatCancel complete")))
        recognizer.onResult(RecognizerResult("{\"sn\":1}"), true)
        println("(a result sent after the cancel reached no listener)")

        println("== speech: empty text, then the text of the input")
        // The empty text is refused at once, so none of the tts listeners registered below are
        // involved.
        ttsSpeak(TtsSpeakOptions("", fail = show("ttsSpeak fail")))
        onTtsBegin(show("tts begin"))
        onTtsProgress(show("tts progress"))
        onTtsEnd(show("tts end"))
        // Takes the payload of the first tts line; the run throws if the file has none.
        val text = cloud.first { it.first == "tts" }.second
        ttsSpeakByJs(TtsSpeakOptionsJSONObject().apply { this.text = text; speed = 60; success = js("ttsSpeak success") })
        val synthesizer = SpeechSynthesizer.current.listener
        synthesizer.onSpeakBegin()
        // Halfway through: progress 50 with the end position at half the text, e.g. 5 for a
        // 10-character text.
        synthesizer.onSpeakProgress(50, 0, text.length / 2)
        synthesizer.onSpeakProgress(100, 0, text.length)
        // A null error means the speech finished, which fires tts end and closes the session.
        synthesizer.onCompleted(null)
        val stopped = ttsSpeak(TtsSpeakOptions(text))
        // The stop applies to the speech started just above, which was given no callbacks.
        ttsStop(TtsStopOptions(stopped, complete = show("ttsStop complete")))

        println("== evaluation")
        onIseBegin(show("ise begin"))
        onIseVolume(show("ise volume"))
        onIseEnd(show("ise end"))
        onIseResult(show("ise result"))
        val ise = iseStart(IseStartOptions(text, success = show("iseStart success")))
        val evaluator = SpeechEvaluator.current.listener
        evaluator.onBeginOfSpeech()
        evaluator.onVolumeChanged(8, null)
        iseStop(IseStopOptions(ise, complete = show("iseStop complete")))
        evaluator.onEndOfSpeech()
        // The evaluation result is handed on as the raw XML payload of the ise line, flagged as
        // last.
        evaluator.onResult(EvaluatorResult(cloud.first { it.first == "ise" }.second), true)
        val iseCancelled = iseStart(IseStartOptions(text))
        iseCancel(IseCancelOptions(iseCancelled, complete = show("iseCancel complete")))

        println("== log switch and destroy")
        // The first call turns logging off and the second turns it back on, so the run ends with
        // logging on.
        setLogEnabledByJs(SetLogEnabledOptionsJSONObject().apply { enabled = false; complete = js("setLogEnabled complete") })
        setLogEnabled(SetLogEnabledOptions(true, complete = show("setLogEnabled complete")))
        destroyByJs()
        // After destroy the module is not ready, so this start fails and returns 0.
        iatStart(IatStartOptions(fail = show("iatStart after destroy fail")))
    }
}
