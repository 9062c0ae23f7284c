/*
 * Sets up the toolbar and adds the settings fragment on first creation only; the up button just
 * finishes the activity.
 */
package org.altaren.android.buienalarm.screens.settings

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.activity.BaseActivity

/**
 * Hosts the settings screen (GeneralSettingsFragment) under a toolbar with an up button; opened
 * from the main screen's toolbar.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.settings_toolbar))
        supportActionBar?.setTitle(R.string.settings_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, GeneralSettingsFragment())
                .commit()
        }
    }

    /**
     * Finishing, instead of navigating to a parent, returns to whichever screen opened settings,
     * just as back would.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
