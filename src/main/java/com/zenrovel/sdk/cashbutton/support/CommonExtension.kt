/*
 * Gathers string, number, date and list helpers as extensions: Base64 and SHA-512 encoding, HTML
 * rendering, digit-grouped counts, input checks against fixed patterns, weighted random ordering
 * and relative feed timestamps. The helpers stand alone, except that the property getters call the
 * matching functions and weightRandomShuffle sorts before calling randomShuffle.
 */
package com.zenrovel.sdk.cashbutton.support

import android.os.Build
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Patterns
import java.math.BigInteger
import java.security.MessageDigest
import org.joda.time.DateTime
import org.joda.time.Period

object CommonExtension {

    /**
     * Encodes the UTF-8 bytes with NO_WRAP, so the result is a single line.
     */
    fun String.getToBase64() = Base64.encodeToString(this.toByteArray(charset("UTF-8")), Base64.NO_WRAP)!!

    /**
     * The one-argument fromHtml is used only below API 24, where the flag overload does not exist.
     */
    fun String.getToHtml(): Spanned = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    } else {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * The grouping separator follows the default locale, e.g. 1234567 gives "1,234,567" in an
     * English locale.
     */
    fun getToLocale(value: Int): String = String.format("%,d", value)

    /**
     * Without JvmName this getter would compile to getToHtml(String) and clash with the function
     * of that name; the same holds for the other annotated properties.
     */
    @get:JvmName("toHtmlSpanned")
    val String.toHtml: Spanned
        get() = this.getToHtml()

    @get:JvmName("toLocaleText")
    val Int.toLocale: String
        get() = getToLocale(this)

    @get:JvmName("toSHA512Text")
    val String.toSHA512: String
        get() = this.getToSHA512()

    fun String.getToSHA512(): String {
        return try {
            val md = MessageDigest.getInstance("SHA-512")
            val digest = md.digest(this.toByteArray())
            // Signum 1 reads the digest as non-negative, and toString(16) drops leading zero
            // digits, so the loop pads back to 128 hex characters, two for each byte of the
            // 64-byte digest.
            val bigInt = BigInteger(1, digest)
            var hashText = bigInt.toString(16)
            while (hashText.length < 128) {
                hashText = "0$hashText"
            }
            hashText
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Accepts yyyyMMdd with years 1900 to 2099; the day is checked only against its own pattern,
     * not against the month.
     */
    fun String.getVerifyBirthDay() = this.isNotEmpty() && Regex("^(19[0-9][0-9]|20\\d{2})(0[0-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])$").matches(this)

    fun String.getVerifyEmail() = this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

    fun String.getVerifyHexColor() = if (this.startsWith("#")) this else "#$this"

    /**
     * Requires 7 to 20 ASCII letters or digits.
     */
    fun String.getVerifyInviteCode() = this.isNotEmpty() && this.count() in 7 until 21 && Regex("[0-9a-zA-Z]*").matches(this)

    @get:JvmName("verifyInviteCodeValue")
    val String.verifyInviteCode: Boolean
        get() = this.getVerifyInviteCode()

    fun String.getVerifyName() = this.isNotEmpty() && this.count() in 1 until 18 && Regex("[a-zA-Z가-힣]*").matches(this)

    fun String.getVerifyNickname() = this.isNotEmpty() && this.count() in 2 until 13 && Regex("[0-9a-zA-Z가-힣]*").matches(this)

    /**
     * Matches 01, then 0, 1 or 6 to 9, then 3 or 4 digits and 4 more, with no separators.
     */
    fun String.getVerifyPhoneNumber() = this.isNotEmpty() && Regex("^01(?:0|1|[6-9])(\\d{3}|\\d{4})(\\d{4})\$").matches(this)

    fun makePhoneNumberFormat(phoneNumber: String): String {
        return try {
            PhoneNumberUtils.formatNumber(phoneNumber, "KR")
        } catch (e: Exception) {
            phoneNumber
        }
    }

    fun String?.ifNullOrEmpty(defaultValue: () -> String) =
        if (this.isNullOrEmpty()) defaultValue() else this

    /**
     * Picks one element with chance weight/total, puts it first and recurses on the rest. E.g.
     * weights [1,3] draw from 1..4: a draw of 1 picks the first element, and 2 to 4 pick the
     * second.
     */
    fun <E> List<E>.randomShuffle(getWeight: (E) -> Int): List<E> {
        if (this.size <= 1) {
            return this
        }
        val result = ArrayList<E>()
        val list = ArrayList<E>()
        list.addAll(this)
        // If the total is below 1, the range is empty and random() throws, so the list is returned
        // in its current order.
        val random = try {
            (1..list.map { getWeight(it) }.sum()).random()
        } catch (e: Exception) {
            return this
        }
        var index = 0
        var sum = 0
        for ((i, item) in this.withIndex()) {
            index = i
            sum += getWeight(item)
            if (sum >= random) {
                break
            }
        }
        // index was found by walking this, and list is still an unchanged copy at this point, so
        // it names the same element.
        result.add(list[index])
        list.removeAt(index)
        result.addAll(list.randomShuffle(getWeight))
        return result
    }

    fun <E> List<E>.weightRandomShuffle(getWeight: (E) -> Int): List<E> {
        // Sorting by weight first changes only which drawn number maps to which element, not each
        // element's chance.
        return this.sortedBy {
            getWeight(it)
        }.randomShuffle(getWeight)
    }

    fun String.replaceEmpty(replace: String): String {
        return if (this.isEmpty()) replace else this
    }

    /**
     * Times more than 48 hours before now print as a date. Otherwise the calendar-day gap decides:
     * the same day gives a relative label, and one day gives the previous-day label with HH:mm.
     * E.g. 23:50 yesterday seen at 00:10 gets the previous-day label.
     */
    fun DateTime.toFeedTime(): String {
        val twodayBefore = DateTime().minusDays(2)
        val result = if (this.millis < twodayBefore.millis) {
            this.toString("yyyy.MM.dd")
        } else {
            try {
                val current = DateTime()
                val durations = if (current.isAfter(this)) {
                    Period(this.withTimeAtStartOfDay(), current.withTimeAtStartOfDay())
                } else {
                    Period(current.withTimeAtStartOfDay(), this.withTimeAtStartOfDay())
                }
                when (durations.toStandardDays().days) {
                    0 -> {
                        // same calendar day: measure the actual elapsed time
                        val elapsed = if (current.isAfter(this)) Period(this, current) else Period(current, this)
                        val second = elapsed.toStandardSeconds()
                        val minute = elapsed.toStandardMinutes()
                        val hour = elapsed.toStandardHours()
                        if (second.seconds < 60) {
                            "방금"
                        } else {
                            if (minute.minutes < 60) {
                                "${minute.minutes}분 전"
                            } else {
                                if (hour.hours < 24) {
                                    "${hour.hours}시간 전"
                                } else {
                                    ""
                                }
                            }
                        }
                    }
                    1 -> {
                        "어제 ${this.toString("HH:mm")}"
                    }
                    else -> this.toString("yyyy.MM.dd")
                }
            } catch (e: Exception) {
                // Any failure while building the periods falls back to the date format.
                this.toString("yyyy.MM.dd")
            }
        }
        return result
    }

    /**
     * E.g. value 1500 with limit 999 gives "999+", and a value equal to the limit also gets the
     * plus.
     */
    fun toLocaleOver(value: Int, limit: Int): String {
        return if (value >= limit) {
            "${String.format("%,d", limit)}+"
        } else {
            String.format("%,d", value)
        }
    }
}
