/*
 * Wraps the iFlytek SpeechRecognizer for dictation: configure sets up the SDK utility and a
 * recognizer and reports the init code through a one-shot callback, start applies recognition
 * parameters and begins listening, and stop, cancel and destroy end or tear down the session.
 * Recognizer events arrive through one shared listener that forwards them to the callbacks
 * registered with setCallbacks. Every callback, the init result included, is delivered on
 * the main thread through emitOnMain. configure must succeed before start, which otherwise returns
 * -1; a failed init clears the recognizer so stop and cancel then do nothing.
 */
package uts.sdk.modules.hansXfSpeech

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechUtility

class XfIat {
    /**
     * Null until configure creates it and again after cleanupRecognizer; start returns -1 and stop
     * and cancel do nothing while it is null.
     */
    private var recognizer: SpeechRecognizer? = null;
    private var appId: String? = null;
    private val mainHandler: Handler = Handler(Looper.getMainLooper());

    // listener callbacks (set through setCallbacks)
    private var onBegin: (() -> Unit)? = null;
    private var onEnd: (() -> Unit)? = null;
    private var onVolume: ((v: Int) -> Unit)? = null;
    private var onResult: ((text: String, isLast: Boolean) -> Unit)? = null;
    private var onError: ((errorCode: Int, errorMessage: String?) -> Unit)? = null;
    /**
     * Cleared before each invocation, so one assignment is called at most once.
     */
    private var initCallback: ((code: Int) -> Unit)? = null;

    fun setLogEnabled(enabled: Boolean) {
        Setting.setShowLog(enabled);
    }

    fun configure(context: Context, appId: String, enableLog: Boolean, cb: (code: Int) -> Unit) {
        // Tears down any earlier recognizer first, so a repeated configure starts from no
        // recognizer.
        cleanupRecognizer();
        this.appId = appId;
        this.setLogEnabled(enableLog);
        // Stored before the recognizer is created so the InitListener below can read it when
        // onInit arrives.
        this.initCallback = cb;
        // initialize utility with appid
        SpeechUtility.createUtility(context, "appid=$appId");
        // create recognizer instance
        // cloud as default; caller can choose parameter at start
        this.recognizer = SpeechRecognizer.createRecognizer(context, object : InitListener {
            override fun onInit(code: Int) {
                emitOnMain(fun () {
                    val cb = this@XfIat.initCallback;
                    this@XfIat.initCallback = null;
                    // A non-zero init code counts as failure: the recognizer is destroyed
                    // before the callback runs, so a later start returns -1 and a configure
                    // that the callback makes keeps its own recognizer.
                    if (code != 0) {
                        this@XfIat.cleanupRecognizer();
                    }
                    if (cb != null) {
                        cb(code);
                    }
                });
            }
        });
        // createRecognizer can return null; the callback is captured and cleared, then given -1
        // through emitOnMain like a normal init result.
        if (this.recognizer == null) {
            val cb = this.initCallback;
            this.initCallback = null;
            emitOnMain(fun () {
                if (cb != null) {
                    cb(-1);
                }
            });
            return;
        }
    }

    /**
     * Callbacks are dropped before teardown; blocks already posted read the fields when they run,
     * so they then find null and do nothing.
     */
    fun destroy() {
        this.onBegin = null;
        this.onEnd = null;
        this.onVolume = null;
        this.onResult = null;
        this.onError = null;
        this.initCallback = null;
        this.cleanupRecognizer();
        this.appId = null;
    }

    /**
     * Replaces all five listener callbacks at once; passing null for one silences that event.
     */
    fun setCallbacks(onBegin: (() -> Unit)?, onEnd: (() -> Unit)?, onVolume: ((v: Int) -> Unit)?, onResult: ((text: String, isLast: Boolean) -> Unit)?, onError: ((errorCode: Int, errorMessage: String?) -> Unit)?) {
        this.onBegin = onBegin;
        this.onEnd = onEnd;
        this.onVolume = onVolume;
        this.onResult = onResult;
        this.onError = onError;
    }

    /**
     * Shared by every start call; each handler hops to the main thread before touching the
     * callbacks.
     */
    private val recognizerListener: RecognizerListener = object : RecognizerListener {
        override fun onBeginOfSpeech() {
            emitOnMain(fun () {
                this@XfIat.onBegin?.invoke();
            });
        }

        override fun onEndOfSpeech() {
            emitOnMain(fun () {
                this@XfIat.onEnd?.invoke();
            });
        }

        // The audio bytes are ignored; only the volume level is forwarded.
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
            emitOnMain(fun () {
                this@XfIat.onVolume?.invoke(volume);
            });
        }

        override fun onResult(result: RecognizerResult?, isLast: Boolean) {
            // Results whose string is null are dropped; isLast is passed through so the caller can
            // tell the final chunk.
            val txt = result?.getResultString();
            if (txt != null) {
                emitOnMain(fun () {
                    this@XfIat.onResult?.invoke(txt, isLast);
                });
            }
        }

        override fun onError(error: SpeechError?) {
            // A missing SpeechError is reported as code -1 with a null message.
            val code = if (error != null) {
                error.errorCode
            } else -1;
            val msg = if (error != null) {
                error.getErrorDescription()
            } else null;
            emitOnMain(fun () {
                this@XfIat.onError?.invoke(code, msg);
            });
        }

        // Events are not forwarded to any callback.
        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }
    };

    /**
     * Returns the startListening code, or -1 when no recognizer exists; any running session is
     * cancelled before parameters are applied.
     */
    fun start(domain: String, language: String, accent: String, vadBos: Number?, vadEos: Number?, ptt: Boolean?, asrPtt: Boolean?, engineType: String?): Int {
        val r = this.recognizer;
        if (r == null) {
            return -1;
        }
        // ensure not listening
        r.cancel();
        // set parameters
        r.setParameter("params", null);
        r.setParameter("result_type", "json");
        // engine_type falls back to cloud when the caller passes null.
        r.setParameter("engine_type", if (engineType == null) "cloud" else engineType);
        r.setParameter("domain", domain);
        r.setParameter("language", language);
        r.setParameter("accent", accent);
        if (vadBos != null) {
            // Fractional values are truncated, e.g. 4000.7 becomes "4000".
            r.setParameter("vad_bos", vadBos.toInt().toString());
        }
        if (vadEos != null) {
            r.setParameter("vad_eos", vadEos.toInt().toString());
        }
        if (ptt != null) {
            // Booleans become "1" or "0"; a null flag leaves the parameter unset.
            r.setParameter("ptt", if (ptt) "1" else "0");
        }
        if (asrPtt != null) {
            r.setParameter("asr_ptt", if (asrPtt) "1" else "0");
        }
        return r.startListening(recognizerListener);
    }

    fun stop() {
        if (this.recognizer != null) {
            this.recognizer!!.stopListening();
        }
    }

    fun cancel() {
        if (this.recognizer != null) {
            this.recognizer!!.cancel();
        }
    }

    /**
     * Cancels then destroys, swallowing any exception, and nulls the field whether or not teardown
     * threw.
     */
    private fun cleanupRecognizer() {
        try {
            if (this.recognizer != null) {
                this.recognizer!!.cancel();
            }
            if (this.recognizer != null) {
                this.recognizer!!.destroy();
            }
        } catch (e: Throwable) {}
        this.recognizer = null;
    }

    private fun emitOnMain(block: () -> Unit) {
        // Runs inline when already on the main thread, so the block executes before the caller
        // continues; from any other thread, including one without a looper, it is posted to the
        // main looper.
        val looper = Looper.myLooper();
        if (looper === Looper.getMainLooper()) {
            block();
            return;
        }
        this.mainHandler.post { block() };
    }
}
