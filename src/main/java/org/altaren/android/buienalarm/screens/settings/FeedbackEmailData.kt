/*
 * Immutable value carrying the recipient, subject and body of a feedback email.
 */
package org.altaren.android.buienalarm.screens.settings

data class FeedbackEmailData(val recipientEmail: String, val subject: String, val body: String)
