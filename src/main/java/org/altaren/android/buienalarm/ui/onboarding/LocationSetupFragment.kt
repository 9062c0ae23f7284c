/*
 * Hosts the preview map and forwards every lifecycle step to it by hand, from onCreateView to
 * onDestroyView. Whenever the page resumes with location granted, it turns on the my-location
 * layer. The map's saved state travels in a nested bundle under MAP_STATE and goes back to the map
 * on recreation. The binding exists only between onCreateView and onDestroyView, so every callback
 * reaches the map through a null-checked binding and does nothing outside that span.
 */
package org.altaren.android.buienalarm.ui.onboarding

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.databinding.FragmentLocationSetupBinding
import org.altaren.android.buienalarm.databinding.FragmentLocationSetupBindingImpl

/**
 * The first run's location page: asks to follow the user's location, over a preview map that
 * shows where the user is once location is allowed. The permission itself is asked by the
 * first-run screen when the user moves on from this page.
 */
class LocationSetupFragment : Fragment() {

    private var binding: FragmentLocationSetupBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Built directly, as the binding's generated inflate() needs the layout in the app's mapper.
        val view = inflater.inflate(R.layout.fragment_location_setup, container, false)
        val binding = FragmentLocationSetupBindingImpl(DataBindingUtil.getDefaultComponent(), view)
        this.binding = binding
        // The binding leaves the map's lifecycle to this fragment.
        binding.previewMap.onCreate(savedInstanceState?.getBundle(MAP_STATE))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding?.previewMap?.onStart()
    }

    override fun onResume() {
        super.onResume()
        val map = binding?.previewMap ?: return
        map.onResume()
        // Resuming is also when the user comes back from the permission dialog or the settings, so
        // the permission is checked again on every resume.
        if (hasLocationPermission()) showMyLocation()
    }

    override fun onPause() {
        // Pause and stop reach the map before the fragment's own super calls, the reverse of the
        // order used for start and resume.
        binding?.previewMap?.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding?.previewMap?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map writes into a fresh bundle, which onCreateView later hands back to the map's
        // onCreate.
        binding?.previewMap?.let { map ->
            outState.putBundle(MAP_STATE, Bundle().also { map.onSaveInstanceState(it) })
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.previewMap?.onLowMemory()
    }

    override fun onDestroyView() {
        binding?.previewMap?.onDestroy()
        // The map is destroyed first, then the binding is dropped so the fragment no longer holds
        // the view hierarchy once the view is gone.
        binding = null
        super.onDestroyView()
    }

    /**
     * Either precision is enough to show the my-location dot.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * The permission is checked in hasLocationPermission before the layer is enabled; lint cannot
     * see that check, hence the suppression.
     */
    @SuppressLint("MissingPermission")
    private fun showMyLocation() {
        // The map answers once Play services has made it; checked again as it may come later.
        binding?.previewMap?.getMapAsync { googleMap ->
            if (isAdded && hasLocationPermission()) googleMap.isMyLocationEnabled = true
        }
    }

    private companion object {
        const val MAP_STATE = "preview_map"
    }
}
