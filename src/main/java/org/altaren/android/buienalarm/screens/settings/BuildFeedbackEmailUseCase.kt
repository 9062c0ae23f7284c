/*
 * Contract for producing the recipient, subject and body of a feedback email.
 */
package org.altaren.android.buienalarm.screens.settings

interface BuildFeedbackEmailUseCase {

    suspend operator fun invoke(): FeedbackEmailData
}
