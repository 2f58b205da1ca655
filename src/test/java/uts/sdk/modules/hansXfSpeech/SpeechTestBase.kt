/*
 * Serves as the base of the module tests and runs them under Robolectric, so a main looper exists
 * for the posted init codes. tearDown calls destroy after each test, so no appId, engine or
 * listener carries over. The helpers init the module and run the looper, store callback payloads
 * in events and read them back by index, and build dictation results and hand them to the latest
 * recognizer's listener.
 */
package uts.sdk.modules.hansXfSpeech

import android.os.Looper
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechRecognizer
import io.dcloud.uts.UTSJSONObject
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Plays the page and the cloud: events collects what the plug-in hands its callbacks. */
@RunWith(RobolectricTestRunner::class)
abstract class SpeechTestBase {
    val events = ArrayList<Any?>()

    @After
    fun tearDown() = destroy()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun initApp(appId: String = "app") {
        init(XfInitOptions(appId))
        idle()
    }

    fun record(name: String): (Any?) -> Unit = { events.add(name to it) }

    /**
     * json and fail cast the second part of the pair; a payload of another kind throws
     * ClassCastException.
     */
    fun json(index: Int): UTSJSONObject = (events[index] as Pair<*, *>).second as UTSJSONObject

    fun fail(index: Int): XfSpeechFail = (events[index] as Pair<*, *>).second as XfSpeechFail

    /**
     * piece(2, "c") gives {"sn":2,"ws":[{"cw":[{"w":"c"}]}]}. extra is spliced right after the sn
     * number, so it must begin with a comma. text is inserted unescaped.
     */
    fun piece(sn: Int, text: String, extra: String = "") =
        """{"sn":$sn$extra,"ws":[{"cw":[{"w":"$text"}]}]}"""

    /**
     * Goes to the listener recorded by the latest start on the latest recognizer.
     */
    fun iatResult(raw: String, isLast: Boolean = false) =
        SpeechRecognizer.current.listener.onResult(RecognizerResult(raw), isLast)
}
