/*
 * Exposes a callback-style API over three engine objects, XfIat, XfTts and XfIse, kept in
 * module-level singletons that init creates or reuses and destroy tears down. init configures
 * XfIat with the app id and marks the module ready only when the native configure reports code 0;
 * ttsSpeak and iseStart later create and configure their own engines with the stored id. Each
 * start call takes a fresh number from a per-engine counter, records it as the active session, and
 * installs engine callbacks that pass events to the single registered listener only while that
 * number is still active. Cancelling, a final result or end, an engine error and destroy reset the
 * active id to 0, so later engine events are dropped. iat results are merged from sn-indexed
 * segments into one running text, while ise results are passed on raw, and the ByJs functions
 * adapt JSON-object options and UTSCallback listeners to these Kotlin entry points.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.NaN
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uO
import io.dcloud.uts.console
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus

val UniErrorSubject = "hans-xf-speech"

/**
 * Engine singletons are created on first need by the _ensure functions and reused until destroy
 * sets them back to null.
 */
var _iat: XfIat? = null
var _tts: XfTts? = null
var _ise: XfIse? = null
/**
 * Set to true only by the XfIat configure callback when it reports code 0; cleared on configure
 * failure, on an init exception and by destroy. Every start, stop and cancel call checks it first.
 */
var _inited = false
/**
 * Assigned before XfIat.configure reports back, so it can hold an id even while _inited is false;
 * ttsSpeak and iseStart configure their engines with this value.
 */
var _appId: String = ""

/**
 * Session ids are counted up from here, so the first session is 1 and 0 can mean "no active
 * session" in the active-id fields.
 */
var _iatSessionSeq: Number = 0
/**
 * Engine callbacks compare this to the id they captured at start; once it changes or drops to 0,
 * that session's events are ignored.
 */
var _iatActiveSessionId: Number = 0
/**
 * Each event has one listener slot: registering again replaces the previous listener instead of
 * adding a second one.
 */
var _iatOnBegin: ((UTSJSONObject) -> Unit)? = null
var _iatOnEnd: ((UTSJSONObject) -> Unit)? = null
var _iatOnVolume: ((UTSJSONObject) -> Unit)? = null
var _iatOnResult: ((UTSJSONObject) -> Unit)? = null
var _iatOnError: ((XfSpeechFail) -> Unit)? = null
/**
 * Text pieces of the current iat session, indexed by the result's sn; gaps are padded with empty
 * strings.
 */
var _iatSegments: UTSArray<String> = UTSArray()
/**
 * Highest sn seen in the current session; _buildIatText reads the segments from 0 up to this index
 * inclusive.
 */
var _iatMaxSn: Number = 0

/**
 * tts uses the same counter and active-id scheme as iat, but keeps no result buffer.
 */
var _ttsSessionSeq: Number = 0
var _ttsActiveSessionId: Number = 0
var _ttsOnBegin: ((UTSJSONObject) -> Unit)? = null
var _ttsOnEnd: ((UTSJSONObject) -> Unit)? = null
var _ttsOnProgress: ((UTSJSONObject) -> Unit)? = null
var _ttsOnError: ((XfSpeechFail) -> Unit)? = null

/**
 * ise uses the same counter and active-id scheme; its results are passed through without
 * buffering.
 */
var _iseSessionSeq: Number = 0
var _iseActiveSessionId: Number = 0
var _iseOnBegin: ((UTSJSONObject) -> Unit)? = null
var _iseOnEnd: ((UTSJSONObject) -> Unit)? = null
var _iseOnVolume: ((UTSJSONObject) -> Unit)? = null
var _iseOnResult: ((UTSJSONObject) -> Unit)? = null
var _iseOnError: ((XfSpeechFail) -> Unit)? = null

/**
 * Codes are grouped by their leading digits: 902xxxx general, 903xxxx iat, 904xxxx tts, 905xxxx
 * ise, 909xxxx platform, matching the message next to each code.
 */
val XfSpeechErrors: Map<Number, String> = Map<Number, String>(_uA(
    _uA(9020001, "not initialized, call init() first"),
    _uA(9020002, "invalid argument"),
    _uA(9020003, "sdk init failed"),
    _uA(9030001, "iat start failed"),
    _uA(9030002, "iat stop failed"),
    _uA(9030003, "iat cancel failed"),
    _uA(9030004, "iat result parse failed"),
    _uA(9040001, "tts speak failed"),
    _uA(9040002, "tts stop failed"),
    _uA(9050001, "ise start failed"),
    _uA(9050002, "ise stop failed"),
    _uA(9050003, "ise cancel failed"),
    _uA(9050004, "ise result parse failed"),
    _uA(9090001, "not implemented on this platform"),
    _uA(9090002, "platform not supported")
))

val LOG_PREFIX = "[hans-xf-speech]"

// 日志开关，默认开启；可由 init({logEnabled}) 或 setLogEnabled 修改
var logEnabled = true

fun _setLogEnabledInternal(enabled: Boolean) {
    logEnabled = enabled
}

fun _isLogEnabledInternal(): Boolean {
    return logEnabled
}

/**
 * Does nothing while logging is off; when data is null it is left out of the console call rather
 * than printed as null.
 */
fun info(message: String, data: Any? = null) {
    if (!logEnabled) return
    if (data != null) {
        console.info(LOG_PREFIX, message, data)
    } else {
        console.info(LOG_PREFIX, message)
    }
}

/**
 * Every error path in this module builds its failure object here, so errCode and data are always
 * set together.
 */
fun _fail(code: Number, data: Any? = null): XfSpeechFailImpl {
    return XfSpeechFailImpl(code, data)
}

/**
 * Creates XfIat on first use and returns the cached instance after that; setLogEnabled also calls
 * this, so XfIat can exist before init.
 */
fun _ensureIat(): XfIat? {
    if (_iat == null) {
        _iat = XfIat()
    }
    return _iat
}

/**
 * Only ttsSpeak creates XfTts; the other functions read _tts directly and skip it while it is
 * null.
 */
fun _ensureTts(): XfTts? {
    if (_tts == null) {
        _tts = XfTts()
    }
    return _tts
}

/**
 * Only iseStart creates XfIse; stop, cancel and log changes skip it while it is null.
 */
fun _ensureIse(): XfIse? {
    if (_ise == null) {
        _ise = XfIse()
    }
    return _ise
}

/**
 * Each on* function overwrites its slot and the matching off* function clears it; destroy also
 * clears every slot, so listeners must be registered again after destroy or an appId change.
 */
fun onIatBegin(callback: (UTSJSONObject) -> Unit) {
    _iatOnBegin = callback
}

fun offIatBegin() {
    _iatOnBegin = null
}

fun onIatEnd(callback: (UTSJSONObject) -> Unit) {
    _iatOnEnd = callback
}

fun offIatEnd() {
    _iatOnEnd = null
}

fun onIatVolume(callback: (UTSJSONObject) -> Unit) {
    _iatOnVolume = callback
}

fun offIatVolume() {
    _iatOnVolume = null
}

fun onIatResult(callback: (UTSJSONObject) -> Unit) {
    _iatOnResult = callback
}

fun offIatResult() {
    _iatOnResult = null
}

/**
 * Error listeners get an XfSpeechFail rather than a JSON object, built with a 903xxxx code by the
 * iat callbacks.
 */
fun onIatError(callback: (XfSpeechFail) -> Unit) {
    _iatOnError = callback
}

fun offIatError() {
    _iatOnError = null
}

fun onTtsBegin(callback: (UTSJSONObject) -> Unit) {
    _ttsOnBegin = callback
}

fun offTtsBegin() {
    _ttsOnBegin = null
}

fun onTtsEnd(callback: (UTSJSONObject) -> Unit) {
    _ttsOnEnd = callback
}

fun offTtsEnd() {
    _ttsOnEnd = null
}

fun onTtsProgress(callback: (UTSJSONObject) -> Unit) {
    _ttsOnProgress = callback
}

fun offTtsProgress() {
    _ttsOnProgress = null
}

fun onTtsError(callback: (XfSpeechFail) -> Unit) {
    _ttsOnError = callback
}

fun offTtsError() {
    _ttsOnError = null
}

fun onIseBegin(callback: (UTSJSONObject) -> Unit) {
    _iseOnBegin = callback
}

fun offIseBegin() {
    _iseOnBegin = null
}

fun onIseEnd(callback: (UTSJSONObject) -> Unit) {
    _iseOnEnd = callback
}

fun offIseEnd() {
    _iseOnEnd = null
}

fun onIseVolume(callback: (UTSJSONObject) -> Unit) {
    _iseOnVolume = callback
}

fun offIseVolume() {
    _iseOnVolume = null
}

fun onIseResult(callback: (UTSJSONObject) -> Unit) {
    _iseOnResult = callback
}

fun offIseResult() {
    _iseOnResult = null
}

fun onIseError(callback: (XfSpeechFail) -> Unit) {
    _iseOnError = callback
}

fun offIseError() {
    _iseOnError = null
}

/**
 * Grows _iatSegments until index sn exists, so the assignment that follows stays in range. For
 * example, with length 1 and sn 3 it pushes three empty strings, giving length 4. A negative sn
 * leaves the array unchanged.
 */
fun _ensureIatSegmentsSize(sn: Number) {
    if (sn >= 0) {
        while (_iatSegments.length.compareTo(sn) <= 0) {
            _iatSegments.push("")
        }
    }
}

/**
 * Reads one iat result into sn, text and an optional replace range. For example,
 * {"sn":3,"pgs":"rpl","rg":[1,2],"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives sn 3, text
 * "abc" and rg [1,2]. Any exception thrown while parsing or casting reaches the catch in
 * evOnResult, which reports code 9030004.
 */
fun _parseIatText(raw: String): ParsedIatText {
    val obj = JSON.parse(raw) as UTSJSONObject?
    var sn: Number = 0
    if (obj != null) {
        val snValue = obj["sn"]
        if (UTSAndroid.`typeof`(snValue) == "number") {
            sn = snValue as Number
        } else if (UTSAndroid.`typeof`(snValue) == "string") {
            sn = parseInt(snValue as String)
        }
    }
    var text = ""
    if (obj != null) {
        val words = obj["ws"]
        // Only null entries of ws are skipped; an entry that is not an object fails the cast and
        // throws.
        if (words != null && UTSArray.isArray(words)) {
            var i: Number = 0
            val len = (words as UTSArray<Any?>).length
            while (i.compareTo(len) < 0) {
                val item = words.get(i) as UTSJSONObject?
                if (item == null) {
                    i++
                    continue
                }
                val candidates = item["cw"]
                if (candidates != null && UTSArray.isArray(candidates)) {
                    if ((candidates as UTSArray<Any?>).length <= 0) {
                        i++
                        continue
                    }
                    // Only the first cw candidate of each ws entry is used; its w is appended only
                    // when it is a string.
                    val cw = candidates.get(0) as UTSJSONObject?
                    if (cw == null) {
                        i++
                        continue
                    }
                    val word = cw["w"]
                    if (UTSAndroid.`typeof`(word) == "string") {
                        text = text + (word as String)
                    }
                }
                i++
            }
        }
    }
    var rg: UTSArray<Number>? = null
    // A replace range is taken only when pgs is "rpl" and rg holds at least two entries; otherwise
    // rg stays null and the result only writes its own slot.
    if (obj != null && obj["pgs"] == "rpl") {
        val range = obj["rg"]
        if (range != null && UTSArray.isArray(range)) {
            if ((range as UTSArray<Any?>).length >= 2) {
                val start = range.get(0) as Any
                val end = range.get(1) as Any
                // Both endpoints start as NaN, so an endpoint that is neither a number nor a
                // string fails the NaN check below and rg is dropped.
                var startNum: Number = NaN
                if (UTSAndroid.`typeof`(start) == "number") {
                    startNum = start as Number
                } else if (UTSAndroid.`typeof`(start) == "string") {
                    startNum = parseInt(start as String)
                }
                var endNum: Number = NaN
                if (UTSAndroid.`typeof`(end) == "number") {
                    endNum = end as Number
                } else if (UTSAndroid.`typeof`(end) == "string") {
                    endNum = parseInt(end as String)
                }
                // 排除 NaN
                if (numberEquals(startNum, startNum) && numberEquals(endNum, endNum)) {
                    rg = _uA(startNum, endNum)
                }
            }
        }
    }
    return ParsedIatText(sn, text, rg)
}

/**
 * Joins segments 0 through _iatMaxSn in order; indexes past the array end count as empty. For
 * example, segments ["", "a", "", "b"] with _iatMaxSn 3 give "ab".
 */
fun _buildIatText(): String {
    var text = ""
    var i: Number = 0
    while (i.compareTo(_iatMaxSn) <= 0) {
        val item = if (i.compareTo(_iatSegments.length) < 0) _iatSegments[i] else ""
        if (item.length > 0) {
            text += item
        }
        i++
    }
    return text
}

/**
 * Updates the global flag, then passes it to XfIat, which is created if it does not exist yet, and
 * to XfTts and XfIse only if they already exist. success is called with no argument and complete
 * with an empty object; any exception goes to fail with code 9020002.
 */
val setLogEnabled: (SetLogEnabledOptions) -> Unit = fun(options: SetLogEnabledOptions) {
    try {
        _setLogEnabledInternal(options.enabled)
        val iat = _ensureIat()
        if (iat != null) iat.setLogEnabled(options.enabled)
        val tts = _tts
        if (tts != null) tts.setLogEnabled(options.enabled)
        val ise = _ise
        if (ise != null) ise.setLogEnabled(options.enabled)
        info("setLogEnabled", _uO("platform" to "android", "enabled" to options.enabled))
        val cb = options.success
        if (cb != null) cb()
        val compl = options.complete
        if (compl != null) compl(_uO())
    } catch (e: Throwable) {
        val f = _fail(9020002, _uO("message" to "" + e))
        info("setLogEnabled:fail", _uO("platform" to "android", "errCode" to f.errCode, "data" to f.data))
        val cb = options.fail
        if (cb != null) cb(f)
        val compl = options.complete
        if (compl != null) compl(f)
    }
}

/**
 * Checks appId, applies the log flag, skips work when already set up with the same id, destroys
 * the old state when the id changes, then configures XfIat. Success is reported from XfIat's
 * configure callback, not when this function returns.
 */
val init: (XfInitOptions) -> Unit = fun(options: XfInitOptions) {
    // An empty appId is rejected before the try block with 9020002 and field "appId", and no state
    // is changed.
    if (options.appId.length == 0) {
        val fail = _fail(9020002, _uO("field" to "appId"))
        info("init:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return
    }
    try {
        // When logEnabled is omitted the current global flag is used and left as it is; only an
        // explicit value overwrites it.
        val enableLog = options.logEnabled ?: _isLogEnabledInternal()
        if (options.logEnabled != null) {
            _setLogEnabledInternal(enableLog)
        }
        info("init", _uO("platform" to "android", "appId" to options.appId, "logEnabled" to enableLog))
        // 已用同一 appId 初始化过，只同步日志开关
        if (_inited && _appId == options.appId) {
            val iat = _iat
            if (iat != null) iat.setLogEnabled(enableLog)
            val tts = _tts
            if (tts != null) tts.setLogEnabled(enableLog)
            val ise = _ise
            if (ise != null) ise.setLogEnabled(enableLog)
            info("init:skip", _uO("platform" to "android", "appId" to _appId))
            val okCb = options.success
            if (okCb != null) okCb(_uO("appId" to _appId))
            val compOk = options.complete
            if (compOk != null) compOk(_uO("appId" to _appId))
            return
        }
        // Without an app context init fails with 9020003 and leaves any earlier state as it was.
        val ctx = UTSAndroid.getAppContext()
        if (ctx == null) {
            val fail = _fail(9020003, _uO("message" to "no app context"))
            info("init:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
            val cb = options.fail
            if (cb != null) cb(fail)
            val compl = options.complete
            if (compl != null) compl(fail)
            return
        }
        // Switching to a different appId runs destroy first, which also drops every registered
        // listener and all three engines.
        if (_inited && _appId.length > 0 && _appId != options.appId) {
            destroy()
        }
        val iat = _ensureIat()
        if (iat == null) {
            val fail = _fail(9020003, _uO("message" to "XfIat init failed"))
            info("init:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
            val cb = options.fail
            if (cb != null) cb(fail)
            val compl = options.complete
            if (compl != null) compl(fail)
            return
        }
        // Stored before configure reports back, so the success payload in the callback can read
        // it.
        _appId = options.appId
        // The callback's code decides readiness: 0 sets _inited and reports success; any other
        // value clears _inited and reports 9020003 with the native code as nativeCode.
        iat.configure(ctx, options.appId, enableLog, { code: Number ->
            if (numberEquals(code, 0)) {
                _inited = true
                info("init:ok", _uO("platform" to "android", "appId" to _appId))
                val okCb = options.success
                if (okCb != null) okCb(_uO("appId" to _appId))
                val compOk = options.complete
                if (compOk != null) compOk(_uO("appId" to _appId))
            } else {
                _inited = false
                val f = _fail(9020003, _uO("nativeCode" to code))
                info("init:fail", _uO("platform" to "android", "errCode" to f.errCode, "data" to f.data))
                val cb = options.fail
                if (cb != null) cb(f)
                val compl = options.complete
                if (compl != null) compl(f)
            }
        })
    } catch (e: Throwable) {
        // An exception anywhere in the setup leaves the module not ready and reports 9020003 with
        // the exception text.
        _inited = false
        val f = _fail(9020003, _uO("message" to "" + e))
        info("init:exception", _uO("platform" to "android", "errCode" to f.errCode, "data" to f.data))
        val cb = options.fail
        if (cb != null) cb(f)
        val compl = options.complete
        if (compl != null) compl(f)
    }
}

/**
 * Same behaviour as init under another name.
 */
val xfInit: (XfInitOptions) -> Unit = { options: XfInitOptions ->
    init(options)
}

/**
 * Resets buffers and active ids first, so late callbacks from old sessions no longer match, then
 * destroys engines in the order ise, tts, iat. Exceptions from engine teardown are swallowed, and
 * the fields after the try are reset no matter what.
 */
val destroy: () -> Unit = {
    try {
        info("destroy", _uO("platform" to "android"))
        _iatSegments = UTSArray()
        _iatMaxSn = 0
        _iatActiveSessionId = 0
        _ttsActiveSessionId = 0
        _iseActiveSessionId = 0
        val ise = _ise
        if (ise != null) ise.destroy()
        val tts = _tts
        if (tts != null) tts.destroy()
        val iat = _iat
        if (iat != null) iat.destroy()
    } catch (e: Throwable) {
    }
    _iat = null
    _tts = null
    _ise = null
    _inited = false
    _appId = ""
    _iatOnBegin = null
    _iatOnEnd = null
    _iatOnVolume = null
    _iatOnResult = null
    _iatOnError = null
    _ttsOnBegin = null
    _ttsOnEnd = null
    _ttsOnProgress = null
    _ttsOnError = null
    _iseOnBegin = null
    _iseOnEnd = null
    _iseOnVolume = null
    _iseOnResult = null
    _iseOnError = null
}

/**
 * Returns the new session id on success and 0 on every failure; the same id is also passed to
 * success and to each event payload.
 */
fun iatStart(options: IatStartOptions): Number {
    // Requires a completed init; unlike ttsSpeak and iseStart, iat is never created here, because
    // init is what creates it.
    if (!_inited || _iat == null) {
        val fail = _fail(9020001)
        info("iatStart:fail", _uO("platform" to "android", "errCode" to fail.errCode))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    val iat = _iat
    // The counter is increased even when the start later fails, so failed starts also use up an
    // id.
    _iatSessionSeq = _iatSessionSeq + 1
    val sid = _iatSessionSeq
    _iatActiveSessionId = sid
    // Cleared per session so text from an earlier session never leaks into the new one.
    _iatSegments = UTSArray()
    _iatMaxSn = 0
    try {
        // 各回调只处理当前会话
        val evOnBegin = {
            if (numberEquals(_iatActiveSessionId, sid)) {
                info("iat:onBegin", _uO("platform" to "android", "sessionId" to sid))
                val cb2 = _iatOnBegin
                if (cb2 != null) cb2(_uO("sessionId" to sid))
            }
        }
        val evOnEnd = {
            if (numberEquals(_iatActiveSessionId, sid)) {
                info("iat:onEnd", _uO("platform" to "android", "sessionId" to sid))
                val cb2 = _iatOnEnd
                if (cb2 != null) cb2(_uO("sessionId" to sid))
            }
        }
        val evOnVolume = { v: Number ->
            if (numberEquals(_iatActiveSessionId, sid)) {
                val cb2 = _iatOnVolume
                if (cb2 != null) cb2(_uO("sessionId" to sid, "volume" to v))
            }
        }
        // Blanks any replaced range, stores this result's text at its sn, raises _iatMaxSn, and
        // hands the listener the full rebuilt text, not just this piece. raw carries the unparsed
        // JSON.
        val evOnResult = { resultJson: String, isLast: Boolean ->
            if (numberEquals(_iatActiveSessionId, sid)) {
                // The session closes on the last result even when parsing it fails, and before a
                // listener runs, so a session that a listener starts stays open.
                if (isLast) {
                    _iatActiveSessionId = 0
                }
                try {
                    val parsed = _parseIatText(resultJson)
                    // pgs=rpl 时先清空 rg 范围内被替换的片段
                    if (parsed.rg != null) {
                        // For example, rg [1,2] blanks segments 1 and 2 before this result's text
                        // is written at its own sn, so the replaced pieces drop out of the rebuilt
                        // text.
                        var i: Number = parsed.rg!![0]
                        while (i.compareTo(parsed.rg!![1]) <= 0) {
                            _ensureIatSegmentsSize(i)
                            _iatSegments[i] = ""
                            i++
                        }
                    }
                    // Assigning past the end of UTSArray needs the slot to exist first, hence the
                    // padding.
                    _ensureIatSegmentsSize(parsed.sn)
                    _iatSegments[parsed.sn] = parsed.text
                    // _iatMaxSn only grows within a session; a lower sn fills an earlier slot
                    // without shortening the text.
                    if (parsed.sn.compareTo(_iatMaxSn) > 0) _iatMaxSn = parsed.sn
                    val fullText = _buildIatText()
                    val cb2 = _iatOnResult
                    if (cb2 != null) cb2(_uO("sessionId" to sid, "text" to fullText, "isLast" to isLast, "raw" to resultJson))
                    if (isLast) {
                        info("iat:onResult:isLast", _uO("platform" to "android", "sessionId" to sid, "textLength" to fullText.length))
                    }
                } catch (e: Throwable) {
                    val pf = _fail(9030004, _uO("message" to "" + e, "raw" to resultJson))
                    info("iat:parseError", _uO("platform" to "android", "sessionId" to sid, "errCode" to pf.errCode))
                    val cb2 = _iatOnError
                    if (cb2 != null) cb2(pf)
                }
            }
        }
        // Engine errors are reported with the same code as a failed start, 9030001, with the
        // native code and description in data, and they end the session.
        val evOnError = { nativeCode: Number, nativeDescription: String? ->
            if (numberEquals(_iatActiveSessionId, sid)) {
                val f = _fail(9030001, _uO("nativeCode" to nativeCode, "nativeDescription" to nativeDescription))
                info("iat:onError", _uO("platform" to "android", "sessionId" to sid, "errCode" to f.errCode, "data" to f.data))
                _iatActiveSessionId = 0
                val cb2 = _iatOnError
                if (cb2 != null) cb2(f)
            }
        }
        info("iatStart", _uO(
            "platform" to "android",
            "sessionId" to sid,
            "engineType" to options.engineType,
            "domain" to options.domain,
            "language" to options.language,
            "accent" to options.accent,
            "vadBos" to options.vadBos,
            "vadEos" to options.vadEos,
            "ptt" to options.ptt,
            "asrPtt" to options.asrPtt
        ))
        // Callbacks are installed before start so events the engine raises during start are
        // already routed.
        iat!!.setCallbacks(evOnBegin, evOnEnd, evOnVolume, evOnResult, evOnError)
        // Defaults used when options leave them null: domain "iat", language "zh_cn", accent
        // "mandarin"; vad, ptt and engineType are passed through unchanged.
        val domain = options.domain ?: "iat"
        val language = options.language ?: "zh_cn"
        val accent = options.accent ?: "mandarin"
        val resultCode = iat!!.start(domain, language, accent, options.vadBos, options.vadEos, options.ptt, options.asrPtt, options.engineType)
        // A non-zero native result means the start failed; the active id is reset so any callback
        // for this id is ignored, and 0 is returned.
        if (resultCode != 0) {
            val f = _fail(9030001, _uO("nativeCode" to resultCode))
            info("iatStart:fail", _uO("platform" to "android", "sessionId" to sid, "errCode" to f.errCode, "data" to f.data))
            _iatActiveSessionId = 0
            val cb2 = options.fail
            if (cb2 != null) cb2(f)
            val compl2 = options.complete
            if (compl2 != null) compl2(f)
            return 0
        }
        info("iatStart:ok", _uO("platform" to "android", "sessionId" to sid))
        val okCb = options.success
        if (okCb != null) okCb(_uO("sessionId" to sid))
        val compOk = options.complete
        if (compOk != null) compOk(_uO("sessionId" to sid))
        return sid
    } catch (e: Throwable) {
        // An exception during setup or start reports 9030001 with the message and resets the
        // active id.
        val f = _fail(9030001, _uO("message" to "" + e))
        info("iatStart:exception", _uO("platform" to "android", "sessionId" to sid, "errCode" to f.errCode, "data" to f.data))
        _iatActiveSessionId = 0
        val cb2 = options.fail
        if (cb2 != null) cb2(f)
        val compE = options.complete
        if (compE != null) compE(f)
        return 0
    }
}

/**
 * Stops the engine but keeps the active session, so any remaining results, including the last one,
 * still reach listeners. options.sessionId is only logged.
 */
val iatStop: (IatStopOptions) -> Unit = fun(options: IatStopOptions) {
    if (!_inited || _iat == null) {
        val fail = _fail(9020001)
        info("iatStop:fail", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to fail.errCode))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return
    }
    try {
        info("iatStop", _uO("platform" to "android", "sessionId" to options.sessionId))
        _iat!!.stop()
        val cb = options.success
        if (cb != null) cb()
        val compl = options.complete
        if (compl != null) compl(_uO())
    } catch (e: Throwable) {
        val f = _fail(9030002, _uO("message" to "" + e))
        info("iatStop:exception", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to f.errCode, "data" to f.data))
        val cb = options.fail
        if (cb != null) cb(f)
        val compl = options.complete
        if (compl != null) compl(f)
    }
}

/**
 * Unlike iatStop, clears the active id before the engine call, so nothing the engine sends after a
 * cancel reaches listeners. options.sessionId is only logged.
 */
val iatCancel: (IatCancelOptions) -> Unit = fun(options: IatCancelOptions) {
    if (!_inited || _iat == null) {
        val fail = _fail(9020001)
        info("iatCancel:fail", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to fail.errCode))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return
    }
    try {
        info("iatCancel", _uO("platform" to "android", "sessionId" to options.sessionId))
        _iatActiveSessionId = 0
        _iat!!.cancel()
        val cb = options.success
        if (cb != null) cb()
        val compl = options.complete
        if (compl != null) compl(_uO())
    } catch (e: Throwable) {
        val f = _fail(9030003, _uO("message" to "" + e))
        info("iatCancel:exception", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to f.errCode, "data" to f.data))
        val cb = options.fail
        if (cb != null) cb(f)
        val compl = options.complete
        if (compl != null) compl(f)
    }
}

/**
 * Returns the new session id or 0. Only _inited is checked: XfTts is created here if needed and
 * configured on every call with the stored appId and the current log flag.
 */
fun ttsSpeak(options: TtsSpeakOptions): Number {
    if (!_inited) {
        val fail = _fail(9020001)
        info("ttsSpeak:fail", _uO("platform" to "android", "errCode" to fail.errCode))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    // Empty text is rejected with 9020002 and field "text" before any engine work.
    if (options.text.length == 0) {
        val fail = _fail(9020002, _uO("field" to "text"))
        info("ttsSpeak:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    val ctx = UTSAndroid.getAppContext()
    if (ctx == null) {
        val fail = _fail(9020003, _uO("message" to "no app context"))
        info("ttsSpeak:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    val tts = _ensureTts()
    if (tts == null) {
        val fail = _fail(9020003, _uO("message" to "XfTts init failed"))
        info("ttsSpeak:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    // configure returning false ends the call with 9020003 before a session id is taken.
    if (!tts.configure(ctx, _appId, _isLogEnabledInternal())) {
        val fail = _fail(9020003, _uO("message" to "tts configure returned false"))
        info("ttsSpeak:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    _ttsSessionSeq = _ttsSessionSeq + 1
    val sid = _ttsSessionSeq
    _ttsActiveSessionId = sid
    info("ttsSpeak", _uO(
        "platform" to "android",
        "sessionId" to sid,
        "textLength" to options.text.length,
        "voiceName" to options.voiceName,
        "speed" to options.speed,
        "volume" to options.volume,
        "pitch" to options.pitch,
        "engineType" to options.engineType
    ))
    // Callbacks are given in the order begin, progress, end, error; end and error close the
    // session, while progress passes progress, beginPos and endPos through unchanged.
    tts.setCallbacks({
        if (numberEquals(_ttsActiveSessionId, sid)) {
            info("tts:onBegin", _uO("platform" to "android", "sessionId" to sid))
            val cb2 = _ttsOnBegin
            if (cb2 != null) cb2(_uO("sessionId" to sid))
        }
    }, { progress: Number?, beginPos: Number?, endPos: Number? ->
        if (numberEquals(_ttsActiveSessionId, sid)) {
            val cb2 = _ttsOnProgress
            if (cb2 != null) cb2(_uO("sessionId" to sid, "progress" to progress, "beginPos" to beginPos, "endPos" to endPos))
        }
    }, {
        if (numberEquals(_ttsActiveSessionId, sid)) {
            info("tts:onEnd", _uO("platform" to "android", "sessionId" to sid))
            _ttsActiveSessionId = 0
            val cb2 = _ttsOnEnd
            if (cb2 != null) cb2(_uO("sessionId" to sid))
        }
    }, { nativeCode: Number?, nativeDescription: String? ->
        if (numberEquals(_ttsActiveSessionId, sid)) {
            val f = _fail(9040001, _uO("nativeCode" to nativeCode, "nativeDescription" to nativeDescription))
            info("tts:onError", _uO("platform" to "android", "sessionId" to sid, "errCode" to f.errCode, "data" to f.data))
            _ttsActiveSessionId = 0
            val cb2 = _ttsOnError
            if (cb2 != null) cb2(f)
        }
    })
    // voiceName, speed, volume, pitch and engineType are passed through without defaults.
    val resultCode = tts.speak(options.text, options.voiceName, options.speed, options.volume, options.pitch, options.engineType)
    // A non-zero native result fails with 9040001 and resets the active id so late callbacks for
    // it are ignored.
    if (resultCode != 0) {
        val fail = _fail(9040001, _uO("nativeCode" to resultCode))
        info("ttsSpeak:fail", _uO("platform" to "android", "sessionId" to sid, "errCode" to fail.errCode, "data" to fail.data))
        _ttsActiveSessionId = 0
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    info("ttsSpeak:ok", _uO("platform" to "android", "sessionId" to sid))
    val okCb = options.success
    if (okCb != null) okCb(_uO("sessionId" to sid))
    val compOk = options.complete
    if (compOk != null) compOk(_uO("sessionId" to sid))
    return sid
}

/**
 * Clears the active id before stopping, so an end or error the engine sends after this is not
 * passed on; onTtsEnd therefore does not fire for a stopped session. options.sessionId is only
 * logged.
 */
val ttsStop: (TtsStopOptions) -> Unit = fun(options: TtsStopOptions) {
    if (!_inited || _tts == null) {
        val fail = _fail(9020001)
        info("ttsStop:fail", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to fail.errCode))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return
    }
    try {
        info("ttsStop", _uO("platform" to "android", "sessionId" to options.sessionId))
        _ttsActiveSessionId = 0
        _tts!!.stop()
        val cb = options.success
        if (cb != null) cb()
        val compl = options.complete
        if (compl != null) compl(_uO())
    } catch (e: Throwable) {
        val f = _fail(9040002, _uO("message" to "" + e))
        info("ttsStop:exception", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to f.errCode, "data" to f.data))
        val cb = options.fail
        if (cb != null) cb(f)
        val compl = options.complete
        if (compl != null) compl(f)
    }
}

/**
 * Returns the new session id or 0. Like ttsSpeak it checks only _inited, creates XfIse if needed
 * and configures it on every call with the stored appId.
 */
fun iseStart(options: IseStartOptions): Number {
    if (!_inited) {
        val fail = _fail(9020001)
        info("iseStart:fail", _uO("platform" to "android", "errCode" to fail.errCode))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    // Empty text is rejected with 9020002 and field "text" before any engine work.
    if (options.text.length == 0) {
        val fail = _fail(9020002, _uO("field" to "text"))
        info("iseStart:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    val ctx = UTSAndroid.getAppContext()
    if (ctx == null) {
        val fail = _fail(9020003, _uO("message" to "no app context"))
        info("iseStart:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    val ise = _ensureIse()
    if (ise == null) {
        val fail = _fail(9020003, _uO("message" to "XfIse init failed"))
        info("iseStart:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    if (!ise.configure(ctx, _appId, _isLogEnabledInternal())) {
        val fail = _fail(9020003, _uO("message" to "ise configure returned false"))
        info("iseStart:fail", _uO("platform" to "android", "errCode" to fail.errCode, "data" to fail.data))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    _iseSessionSeq = _iseSessionSeq + 1
    val sid = _iseSessionSeq
    _iseActiveSessionId = sid
    info("iseStart", _uO(
        "platform" to "android",
        "sessionId" to sid,
        "textLength" to options.text.length,
        "language" to options.language,
        "category" to options.category,
        "resultLevel" to options.resultLevel,
        "vadBos" to options.vadBos,
        "vadEos" to options.vadEos
    ))
    // Callbacks are given in the order begin, end, volume, result, error. Unlike iat, onEnd does
    // not close the session; only the last result or an error does.
    ise.setCallbacks({
        if (numberEquals(_iseActiveSessionId, sid)) {
            info("ise:onBegin", _uO("platform" to "android", "sessionId" to sid))
            val cb2 = _iseOnBegin
            if (cb2 != null) cb2(_uO("sessionId" to sid))
        }
    }, {
        if (numberEquals(_iseActiveSessionId, sid)) {
            info("ise:onEnd", _uO("platform" to "android", "sessionId" to sid))
            val cb2 = _iseOnEnd
            if (cb2 != null) cb2(_uO("sessionId" to sid))
        }
    }, { v: Number? ->
        if (numberEquals(_iseActiveSessionId, sid)) {
            val cb2 = _iseOnVolume
            if (cb2 != null) cb2(_uO("sessionId" to sid, "volume" to v))
        }
    }, { rawJson: String, isLast: Boolean ->
        if (numberEquals(_iseActiveSessionId, sid)) {
            if (isLast) {
                _iseActiveSessionId = 0
            }
            val cb2 = _iseOnResult
            if (cb2 != null) cb2(_uO("sessionId" to sid, "raw" to rawJson, "isLast" to isLast))
            if (isLast) {
                info("ise:onResult:isLast", _uO("platform" to "android", "sessionId" to sid, "rawLength" to rawJson.length))
            }
        }
    }, { nativeCode: Number?, nativeDescription: String? ->
        if (numberEquals(_iseActiveSessionId, sid)) {
            val f = _fail(9050001, _uO("nativeCode" to nativeCode, "nativeDescription" to nativeDescription))
            info("ise:onError", _uO("platform" to "android", "sessionId" to sid, "errCode" to f.errCode, "data" to f.data))
            _iseActiveSessionId = 0
            val cb2 = _iseOnError
            if (cb2 != null) cb2(f)
        }
    })
    // Defaults used when options leave them null: language "zh_cn", category "read_sentence",
    // resultLevel "complete".
    val language = options.language ?: "zh_cn"
    val category = options.category ?: "read_sentence"
    val resultLevel = options.resultLevel ?: "complete"
    val resultCode = ise.start(options.text, language, category, resultLevel, options.vadBos, options.vadEos)
    // A non-zero native result fails with 9050001 and resets the active id; 0 is returned.
    if (resultCode != 0) {
        val fail = _fail(9050001, _uO("nativeCode" to resultCode))
        info("iseStart:fail", _uO("platform" to "android", "sessionId" to sid, "errCode" to fail.errCode, "data" to fail.data))
        _iseActiveSessionId = 0
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return 0
    }
    info("iseStart:ok", _uO("platform" to "android", "sessionId" to sid))
    val okCb = options.success
    if (okCb != null) okCb(_uO("sessionId" to sid))
    val compOk = options.complete
    if (compOk != null) compOk(_uO("sessionId" to sid))
    return sid
}

/**
 * Stops the engine but keeps the active session, so the final result still reaches the listener.
 * options.sessionId is only logged.
 */
val iseStop: (IseStopOptions) -> Unit = fun(options: IseStopOptions) {
    if (!_inited || _ise == null) {
        val fail = _fail(9020001)
        info("iseStop:fail", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to fail.errCode))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return
    }
    try {
        info("iseStop", _uO("platform" to "android", "sessionId" to options.sessionId))
        _ise!!.stop()
        val cb = options.success
        if (cb != null) cb()
        val compl = options.complete
        if (compl != null) compl(_uO())
    } catch (e: Throwable) {
        val f = _fail(9050002, _uO("message" to "" + e))
        info("iseStop:exception", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to f.errCode, "data" to f.data))
        val cb = options.fail
        if (cb != null) cb(f)
        val compl = options.complete
        if (compl != null) compl(f)
    }
}

/**
 * Clears the active id before the engine call, so anything the engine sends afterwards is dropped.
 * options.sessionId is only logged.
 */
val iseCancel: (IseCancelOptions) -> Unit = fun(options: IseCancelOptions) {
    if (!_inited || _ise == null) {
        val fail = _fail(9020001)
        info("iseCancel:fail", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to fail.errCode))
        val cb = options.fail
        if (cb != null) cb(fail)
        val compl = options.complete
        if (compl != null) compl(fail)
        return
    }
    try {
        info("iseCancel", _uO("platform" to "android", "sessionId" to options.sessionId))
        _iseActiveSessionId = 0
        _ise!!.cancel()
        val cb = options.success
        if (cb != null) cb()
        val compl = options.complete
        if (compl != null) compl(_uO())
    } catch (e: Throwable) {
        val f = _fail(9050003, _uO("message" to "" + e))
        info("iseCancel:exception", _uO("platform" to "android", "sessionId" to options.sessionId, "errCode" to f.errCode, "data" to f.data))
        val cb = options.fail
        if (cb != null) cb(f)
        val compl = options.complete
        if (compl != null) compl(f)
    }
}

// 供 JS 层调用的包装函数
fun setLogEnabledByJs(options: SetLogEnabledOptionsJSONObject) {
    // success takes no argument here, matching setLogEnabled, which calls it without a result.
    setLogEnabled(SetLogEnabledOptions(options.enabled, {
        val cb = options.success
        if (cb != null) cb.invoke()
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

/**
 * Copies the fields into XfInitOptions and forwards each result to the JS callback only if the
 * caller supplied one.
 */
fun initByJs(options: XfInitOptionsJSONObject) {
    init(XfInitOptions(options.appId, options.logEnabled, { res ->
        val cb = options.success
        if (cb != null) cb.invoke(res)
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

fun xfInitByJs(options: XfInitOptionsJSONObject) {
    xfInit(XfInitOptions(options.appId, options.logEnabled, { res ->
        val cb = options.success
        if (cb != null) cb.invoke(res)
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

fun destroyByJs() { destroy() }

/**
 * The argument order must match the IatStartOptions constructor; the returned session id is passed
 * straight back to JS.
 */
fun iatStartByJs(options: IatStartOptionsJSONObject): Number {
    return iatStart(IatStartOptions(options.language, options.accent, options.domain, options.vadBos, options.vadEos,
        options.ptt, options.asrPtt, options.engineType, { res ->
        val cb = options.success
        if (cb != null) cb.invoke(res)
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

fun iatStopByJs(options: IatStopOptionsJSONObject) {
    iatStop(IatStopOptions(options.sessionId, {
        val cb = options.success
        if (cb != null) cb.invoke()
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

fun iatCancelByJs(options: IatCancelOptionsJSONObject) {
    iatCancel(IatCancelOptions(options.sessionId, {
        val cb = options.success
        if (cb != null) cb.invoke()
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

/**
 * Returns ttsSpeak's session id, or 0 when the speak failed.
 */
fun ttsSpeakByJs(options: TtsSpeakOptionsJSONObject): Number {
    return ttsSpeak(TtsSpeakOptions(options.text, options.voiceName, options.speed, options.volume, options.pitch,
        options.engineType, { res ->
        val cb = options.success
        if (cb != null) cb.invoke(res)
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

fun ttsStopByJs(options: TtsStopOptionsJSONObject) {
    ttsStop(TtsStopOptions(options.sessionId, {
        val cb = options.success
        if (cb != null) cb.invoke()
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

/**
 * Returns iseStart's session id, or 0 when the start failed.
 */
fun iseStartByJs(options: IseStartOptionsJSONObject): Number {
    return iseStart(IseStartOptions(options.text, options.language, options.category, options.resultLevel,
        options.vadBos, options.vadEos, { res ->
        val cb = options.success
        if (cb != null) cb.invoke(res)
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

fun iseStopByJs(options: IseStopOptionsJSONObject) {
    iseStop(IseStopOptions(options.sessionId, {
        val cb = options.success
        if (cb != null) cb.invoke()
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

fun iseCancelByJs(options: IseCancelOptionsJSONObject) {
    iseCancel(IseCancelOptions(options.sessionId, {
        val cb = options.success
        if (cb != null) cb.invoke()
    }, { err ->
        val cb = options.fail
        if (cb != null) cb.invoke(err)
    }, { res ->
        val cb = options.complete
        if (cb != null) cb.invoke(res)
    }))
}

// 首次注册时把包装函数缓存到 fnJS，之后复用同一个函数对象
fun onIatBeginByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    // Because the wrapper is cached on the callback, registering the same UTSCallback again
    // installs the same function object rather than a new one.
    onIatBegin(callback.fnJS as (UTSJSONObject) -> Unit)
}
/**
 * Clears the slot whatever callback was registered; off takes no argument, so it cannot remove a
 * specific listener.
 */
fun offIatBeginByJs() { offIatBegin() }
fun onIatEndByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onIatEnd(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offIatEndByJs() { offIatEnd() }
fun onIatVolumeByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onIatVolume(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offIatVolumeByJs() { offIatVolume() }
fun onIatResultByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onIatResult(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offIatResultByJs() { offIatResult() }
fun onIatErrorByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        // Error listeners receive the XfSpeechFail object itself rather than a JSON payload.
        callback.fnJS = { e: XfSpeechFail -> callback.invoke(e); Unit }
    }
    onIatError(callback.fnJS as (XfSpeechFail) -> Unit)
}
fun offIatErrorByJs() { offIatError() }

fun onTtsBeginByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onTtsBegin(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offTtsBeginByJs() { offTtsBegin() }
fun onTtsEndByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onTtsEnd(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offTtsEndByJs() { offTtsEnd() }
fun onTtsProgressByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onTtsProgress(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offTtsProgressByJs() { offTtsProgress() }
fun onTtsErrorByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: XfSpeechFail -> callback.invoke(e); Unit }
    }
    onTtsError(callback.fnJS as (XfSpeechFail) -> Unit)
}
fun offTtsErrorByJs() { offTtsError() }

fun onIseBeginByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onIseBegin(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offIseBeginByJs() { offIseBegin() }
fun onIseEndByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onIseEnd(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offIseEndByJs() { offIseEnd() }
fun onIseVolumeByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onIseVolume(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offIseVolumeByJs() { offIseVolume() }
fun onIseResultByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: UTSJSONObject -> callback.invoke(e); Unit }
    }
    onIseResult(callback.fnJS as (UTSJSONObject) -> Unit)
}
fun offIseResultByJs() { offIseResult() }
fun onIseErrorByJs(callback: UTSCallback) {
    if (callback.fnJS == null) {
        callback.fnJS = { e: XfSpeechFail -> callback.invoke(e); Unit }
    }
    onIseError(callback.fnJS as (XfSpeechFail) -> Unit)
}
fun offIseErrorByJs() { offIseError() }
