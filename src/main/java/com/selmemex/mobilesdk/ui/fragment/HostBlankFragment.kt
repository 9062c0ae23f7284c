/*
 * Inflates an empty layout and, once its view exists, immediately navigates away through the
 * activity's navigation host, to either the notice screen or the manage preferences screen, based
 * on the host activity.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen

internal class HostBlankFragment : Fragment() {

    private var navController: NavController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lr_privacy_manager_fragment_blank, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is dropped with the view so it is not held past the view's lifetime.
        navController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is looked up from the activity and host view id, not from this fragment;
        // the call throws if the activity has no such navigation host.
        navController = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
        // Go to the notice screen when the host activity allows leaving the preferences,
        // otherwise open the manage preferences screen.
        if ((activity as? ParentHomeScreen)?.getCanExitFromPreferences() == true) {
            // A host activity that is not ParentHomeScreen takes the else branch, the same as a
            // false result.
            navController?.navigate(R.id.action_hostScreen_to_noticeScreen)
        } else {
            navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen)
        }
    }
}
