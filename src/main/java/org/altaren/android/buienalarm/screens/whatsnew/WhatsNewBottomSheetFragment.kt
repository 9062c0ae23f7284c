/*
 * A bottom sheet that shows a fixed layout and closes from its own button; it takes no arguments
 * and keeps no state.
 */
package org.altaren.android.buienalarm.screens.whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.altaren.android.buienalarm.R

/** The sheet that tells what is new in this version. */
class WhatsNewBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_whats_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.whats_new_close).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Builds the sheet without arguments; the caller shows it.
         */
        @JvmStatic
        fun newInstance(): WhatsNewBottomSheetFragment = WhatsNewBottomSheetFragment()
    }
}
