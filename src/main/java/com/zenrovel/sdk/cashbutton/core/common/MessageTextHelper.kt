/*
 * Builds the subject and body of a recovery-code email from string resources, the application
 * label and the stored provider user ID. Each part has its own fallback: the subject drops its
 * label prefix, and the body shrinks to a bare user-ID line.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

object MessageTextHelper {
    fun makeRecoveryCodeEmailSubject(context: Context): String {
        // If loading the label throws, the name becomes empty, and the subject is then returned
        // without the bracketed prefix.
        val applicationName = try {
            context.applicationInfo.loadLabel(context.packageManager)
        } catch (e: Exception) {
            ""
        }
        val mainSubject = String.format(
            context.getString(R.string.zenrovel_string_message_recovery_code_email_subject_text),
            "캐시버튼"
        )
        return if (applicationName.isNotEmpty()) "[$applicationName] $mainSubject" else mainSubject
    }

    fun makeRecoveryCodeEmailBody(context: Context): String {
        return try {
            // The body resource first passes through getInAppPointName and is then formatted with
            // three arguments in order: the literal, the provider user ID, and the literal again.
            // Any exception in this block returns a short labelled line that carries only the user
            // ID.
            val mainBody = String.format(
                context.getString(R.string.zenrovel_string_message_recovery_code_email_body_text)
                    .getInAppPointName(),
                "캐시버튼",
                PrefRepository.Account.providerUserID,
                "캐시버튼"
            )
            mainBody
        } catch (e: Exception) {
            "회원코드 : ${PrefRepository.Account.providerUserID}"
        }
    }
}
