/*
 * Reads typed values from org.json objects without throwing on absent or null keys, and walks
 * arrays of objects. Every reader checks present before its opt call, because on Android optString
 * of a JSON null returns the text "null" instead of the fallback. Java callers reach the same
 * readers through the plain @JvmName functions, which only forward to the extensions.
 */
package com.zenrovel.sdk.cashbutton.support

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Null-safe readers of the server's JSON: a missing key, a JSON null or a value of another type
 * gives the default. Each reader is there as an extension and as a plain function taking the
 * object first.
 */
object JSONExtension {

    /**
     * True only when the key exists and its value is not JSON null.
     */
    private fun JSONObject.present(key: String): Boolean = this.has(key) && !this.isNull(key)

    /**
     * optString turns non-text values into text, so a number 5 gives "5".
     */
    fun JSONObject.toStringValue(key: String, default: String = ""): String =
        if (present(key)) this.optString(key, default) else default

    /**
     * optInt coerces numbers and numeric text: 3.9 gives 3, "12" gives 12, and "abc" gives
     * default.
     */
    fun JSONObject.toIntValue(key: String, default: Int = 0): Int =
        if (present(key)) this.optInt(key, default) else default

    fun JSONObject.toLongValue(key: String, default: Long = 0L): Long =
        if (present(key)) this.optLong(key, default) else default

    /**
     * optBoolean also accepts the texts "true" and "false" in any case; any other value gives
     * default.
     */
    fun JSONObject.toBooleanValue(key: String, default: Boolean = false): Boolean =
        if (present(key)) this.optBoolean(key, default) else default

    /**
     * Also null when the value is present but is not an object.
     */
    fun JSONObject.toJSONObjectValue(key: String): JSONObject? =
        if (present(key)) this.optJSONObject(key) else null

    /**
     * Also null when the value is present but is not an array.
     */
    fun JSONObject.toJSONArrayValue(key: String): JSONArray? =
        if (present(key)) this.optJSONArray(key) else null

    /**
     * An ISO-8601 text (e.g. "2024-05-01T10:00:00.000Z"); null when missing or unreadable.
     */
    fun JSONObject.toDateTimeValue(key: String): DateTime? = try {
        if (present(key)) DateTime.parse(this.getString(key)) else null
    } catch (e: Exception) {
        null
    }

    @JvmName("stringValueOf")
    fun toStringValue(json: JSONObject, key: String, default: String = ""): String = json.toStringValue(key, default)

    @JvmName("intValueOf")
    fun toIntValue(json: JSONObject, key: String, default: Int = 0): Int = json.toIntValue(key, default)

    @JvmName("booleanValueOf")
    fun toBooleanValue(json: JSONObject, key: String, default: Boolean = false): Boolean =
        json.toBooleanValue(key, default)

    @JvmName("jsonObjectValueOf")
    fun toJSONObjectValue(json: JSONObject, key: String): JSONObject? = json.toJSONObjectValue(key)

    @JvmName("jsonArrayValueOf")
    fun toJSONArrayValue(json: JSONObject, key: String): JSONArray? = json.toJSONArrayValue(key)

    @JvmName("dateTimeValueOf")
    fun toDateTimeValue(json: JSONObject, key: String): DateTime? = json.toDateTimeValue(key)

    /**
     * Runs block for each object of the array, in order; entries that are not objects are
     * skipped.
     */
    inline fun JSONArray.until(block: (JSONObject) -> Unit) {
        for (index in 0 until this.length()) {
            this.optJSONObject(index)?.let(block)
        }
    }

    /**
     * Works like until, but block also gets the entry's position; skipped entries still use up an
     * index, so the indexes can have gaps.
     */
    inline fun JSONArray.untilWithIndex(block: (Int, JSONObject) -> Unit) {
        for (index in 0 until this.length()) {
            this.optJSONObject(index)?.let { block(index, it) }
        }
    }

    /**
     * There is one result per object entry, so the list can be shorter than the array: [{}, 1, {}]
     * gives two results.
     */
    inline fun <R> JSONArray.map(transform: (JSONObject) -> R): List<R> {
        // The array length is an upper bound on the size, so the list is created with that
        // capacity.
        val result = ArrayList<R>(this.length())
        this.until { result.add(transform(it)) }
        return result
    }
}
