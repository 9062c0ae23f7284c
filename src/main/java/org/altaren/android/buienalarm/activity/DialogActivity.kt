/*
 * Plain activity whose only content is an AlertDialog built from two string extras; its dismiss
 * listener finishes the activity, so OK, back or any other dismissal closes it.
 */
package org.altaren.android.buienalarm.activity

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle

/**
 * Shows a public service announcement pushed by the alert server: a dialog with the "title" and
 * "content" extras. The activity closes when the dialog does.
 */
class DialogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setTitle(intent.getStringExtra(EXTRA_TITLE))
            .setMessage(intent.getStringExtra(EXTRA_CONTENT))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { finish() }
            .show()
    }

    companion object {
        /**
         * Callers put the texts under these keys; getStringExtra yields null for one that is
         * missing.
         */
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"
    }
}
