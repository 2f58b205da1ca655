/*
 * Stand-in for the uni-app x runtime (io.dcloud.uts), which no registry serves. It holds only the
 * members this plug-in calls: JSON objects and arrays, JSON.parse (handed on to org.json), Map,
 * UTSCallback, console.info, UTSAndroid, and number operators with JavaScript's rules.
 */
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

annotation class JsonNotNull

open class UTSObject

open class UTSJSONObject : UTSObject() {
    internal val fields: LinkedHashMap<String, Any?> = LinkedHashMap()

    operator fun get(key: String): Any? = fields[key]

    override fun toString(): String = toJson(this)
}

/** A JavaScript function handed in from the JS side; fnJS caches the plug-in's wrapper of it. */
abstract class UTSCallback {
    var fnJS: Any? = null

    abstract fun invoke(vararg args: Any?): Any?
}

class UTSArray<T> : ArrayList<T>() {
    val length: Number
        get() = size

    fun push(vararg items: T): Number {
        addAll(items)
        return size
    }

    operator fun get(index: Number): T = get(index.toInt())

    operator fun set(index: Number, value: T) {
        set(index.toInt(), value)
    }

    override fun toString(): String = toJson(this)

    companion object {
        fun isArray(value: Any?): Boolean = value is UTSArray<*>
    }
}

fun <T> _uA(vararg items: T): UTSArray<T> {
    val array = UTSArray<T>()
    array.addAll(items)
    return array
}

fun _uO(vararg entries: Pair<String, Any?>): UTSJSONObject {
    val obj = UTSJSONObject()
    obj.fields.putAll(entries)
    return obj
}

/** JavaScript's Map, built from [key, value] pairs; number keys match by value, as in JS. */
class Map<K, V>(entries: UTSArray<out UTSArray<*>>) {
    private val entries = LinkedHashMap<Any?, V>()

    init {
        @Suppress("UNCHECKED_CAST")
        for (pair in entries) this.entries[numberKey(pair[0])] = pair[1] as V
    }

    operator fun get(key: K): V? = entries[numberKey(key)]

    private fun numberKey(key: Any?): Any? = if (key is Number) key.toDouble() else key
}

object JSON {
    fun parse(text: String): Any? = fromJson(JSONTokener(text).nextValue())

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> {
            val obj = UTSJSONObject()
            for (key in value.keys()) obj.fields[key] = fromJson(value.get(key))
            obj
        }
        is JSONArray -> {
            val array = UTSArray<Any?>()
            for (i in 0 until value.length()) array.add(fromJson(value.get(i)))
            array
        }
        JSONObject.NULL -> null
        else -> value
    }
}

object console {
    fun info(vararg args: Any?) {
        println(args.joinToString(" ") { if (it is String) it else toJson(it) })
    }
}

object UTSAndroid {
    fun `typeof`(value: Any?): String = when (value) {
        is Number -> "number"
        is String -> "string"
        is Boolean -> "boolean"
        is Function<*> -> "function"
        else -> "object"
    }

    /** The running Android application. */
    fun getAppContext(): Context? = ActivityThread.currentApplication()
}

val NaN: Number = Double.NaN

private fun isWhole(n: Number): Boolean = n is Int || n is Long || n is Short || n is Byte

private fun whole(value: Long): Number =
    if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value

operator fun Number.compareTo(other: Number): Int =
    if (isWhole(this) && isWhole(other)) toLong().compareTo(other.toLong())
    else toDouble().compareTo(other.toDouble())

operator fun Number.inc(): Number = this + 1

operator fun Number.plus(other: Number): Number =
    if (isWhole(this) && isWhole(other)) whole(toLong() + other.toLong()) else toDouble() + other.toDouble()

/** JavaScript's ===: by value across number types, and NaN equals nothing. */
fun numberEquals(a: Number, b: Number): Boolean =
    if (isWhole(a) && isWhole(b)) a.toLong() == b.toLong() else a.toDouble() == b.toDouble()

/** JavaScript's parseInt in base 10: leading blanks, a sign, then the leading digits, or NaN. */
fun parseInt(text: String): Number {
    val match = Regex("^\\s*([+-]?\\d+)").find(text) ?: return NaN
    val digits = match.groupValues[1].trimStart('+')
    return digits.toLongOrNull()?.let { whole(it) } ?: digits.toDouble()
}

internal fun toJson(value: Any?): String = when (value) {
    null -> "null"
    is String -> JSONObject.quote(value)
    is Boolean -> value.toString()
    is Number -> {
        val d = value.toDouble()
        if (isWhole(value)) value.toString()
        else if (d.isNaN() || d.isInfinite()) "null"
        else if (d == Math.floor(d) && Math.abs(d) < 1e15) d.toLong().toString()
        else d.toString()
    }
    is UTSJSONObject -> value.fields.entries.joinToString(",", "{", "}") { JSONObject.quote(it.key) + ":" + toJson(it.value) }
    is Collection<*> -> value.joinToString(",", "[", "]") { toJson(it) }
    else -> JSONObject.quote(value.toString())
}
