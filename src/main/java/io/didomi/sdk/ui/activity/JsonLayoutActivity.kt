package io.didomi.sdk.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import io.didomi.sdk.ConfigurationRepository
import io.didomi.sdk.Didomi
import io.didomi.sdk.LanguageUtils
import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.Layer
import io.didomi.sdk.LayerNavigator
import io.didomi.sdk.LayerUtils
import io.didomi.sdk.Layout
import io.didomi.sdk.LayoutScreen
import io.didomi.sdk.LocalLanguageCode
import io.didomi.sdk.Log
import io.didomi.sdk.Role
import io.didomi.sdk.UiProvider
import io.didomi.sdk.config.ui.LayoutComponent
import io.didomi.sdk.core.injection.annotation.Inject
import unnamed.f

/**
 * Composable activity that renders Didomi consent UI using
 * the Compose-based JSON layout renderer.
 *
 * ## Intent extras
 *
 * | Key                     | Type   | Description                                                                                  |
 * |-------------------------|--------|----------------------------------------------------------------------------------------------|
 * | [EXTRA_LAYER_NAME]      | String | Name of the layout layer to display directly (takes priority over role/subScreen)             |
 * | [EXTRA_ROLE]            | String | Initial role, e.g. `"notice"` or `"preferences"`                                             |
 * | [EXTRA_SUB_SCREEN]      | String | Sub-screen within the Preferences layer (e.g. `"Vendors"`)                                    |
 *
 * If neither [EXTRA_LAYER_NAME] nor [EXTRA_ROLE] is provided, the "notice" layer is shown.
 */
internal class JsonLayoutActivity : ComponentActivity() {

    companion object {
        /**
         * Layer name to display directly.
         * Takes priority over [EXTRA_ROLE] and [EXTRA_SUB_SCREEN].
         */
        const val EXTRA_LAYER_NAME = "extra_layer_name"

        /**
         * Initial role name, e.g. `"notice"` or `"preferences"`.
         */
        const val EXTRA_ROLE = "extra_initial_role"

        /**
         * Sub-screen within the Preferences layer (e.g. `"Vendors"`).
         * Only used when building on top of a role.
         */
        const val EXTRA_SUB_SCREEN = "extra_sub_screen"

        private const val STATE_LAYER_NAME = "state_layer_name"
        private const val STATE_LAUNCHED_AS = "state_launched_as"
    }

    @Inject
    internal lateinit var configurationRepository: ConfigurationRepository

    @Inject
    internal lateinit var languagesHelper: LanguagesHelper

    @Inject
    internal lateinit var uiProvider: UiProvider

    private var layout: Layout? = null

    /**
     * Name of the currently displayed layer. Persisted across configuration changes via [onSaveInstanceState].
     */
    private val layerNameState = mutableStateOf("")
    private var layerName: String
        get() = layerNameState.value
        set(value) {
            layerNameState.value = value
        }

    /**
     * The entry-point role passed in the last intent (or restored from savedInstanceState).
     * Used to resolve back navigation.
     */
    private var launchedAs: Role = Role.NOTICE

    /**
     * Restores the entry role first so a missing or stale saved layer name falls back to resolving
     * from the current intent instead of showing nothing.
     */
    private fun restoreState(savedInstanceState: Bundle, layout: Layout) {
        launchedAs = runCatching {
            // Role.valueOf throws on an unknown name; runCatching turns that into null so the
            // previous launchedAs is kept.
            savedInstanceState.getString(STATE_LAUNCHED_AS)?.let { Role.valueOf(it) }
        }.getOrNull() ?: launchedAs
        val savedName = savedInstanceState.getString(STATE_LAYER_NAME)
        val layer = savedName?.let { LayerUtils.findLayer(layout, it) }
        // A saved name that no longer matches any layer in the layout is treated like a fresh
        // launch.
        if (layer == null) {
            handleIntent(intent, layout, isFreshLaunch = true)
        } else {
            applyLayer(layer)
        }
    }

    private fun applyLayer(layer: Layer) {
        // A layer without a name stores an empty string, which then matches no layer on later back
        // resolution.
        layerName = LayerUtils.getLayerName(layer) ?: ""
        LayerNavigator.show(uiProvider, LayerUtils.getLayerId(layer))
    }

    private fun dismiss() {
        finish()
    }

    private fun handleIntent(intent: Intent, layout: Layout, isFreshLaunch: Boolean) {
        val rawLayerName = intent.getStringExtra(EXTRA_LAYER_NAME)
        val rawRole = intent.getStringExtra(EXTRA_ROLE)
        val rawSubScreen = intent.getStringExtra(EXTRA_SUB_SCREEN)
        // Role resolution depends on isFreshLaunch, so onNewIntent passes false to let
        // ActivityHelpers decide whether the earlier launchedAs survives.
        launchedAs = ActivityHelpers.resolveRole(rawRole, isFreshLaunch, launchedAs)

        // Find the layer to show. EXTRA_LAYER_NAME takes priority. Otherwise build from role and subScreen.
        val layer = if (rawLayerName != null) {
            LayerUtils.findLayer(layout, rawLayerName)
        } else if (rawRole == "preferences" && rawSubScreen == "Vendors") {
            LayerUtils.findLayerByRole(layout, "preferences", false)
        } else if (rawRole != null) {
            LayerUtils.findLayerByRole(layout, rawRole)
        } else {
            LayerUtils.findLayerByRole(layout, "notice")
        }

        // An unresolvable request closes the activity rather than rendering an empty screen; on
        // onNewIntent this also closes an already visible UI.
        if (layer == null) {
            Log.w("No layer found for name='$rawLayerName' role='$rawRole' subScreen='$rawSubScreen'")
            finish()
            return
        }

        applyLayer(layer)
    }

    private fun openLayer(targetLayerName: String) {
        val layer = layout?.let { LayerUtils.findLayer(it, targetLayerName) }
        // Back navigation can name a layer absent from the layout; the name is still recorded so
        // LayoutScreen receives it, but no show event is sent.
        if (layer == null) {
            // Target not found in the layout: only record the requested layer name.
            layerName = targetLayerName
            return
        }
        applyLayer(layer)
    }

    /**
     * Handles SwitchLayer actions triggered by layout buttons.
     * Targets that are not in the layout are logged and ignored.
     */
    private fun switchLayer(layerName: String) {
        // Layout is null only when onCreate exited early, in which case there is no UI to switch.
        val l = layout ?: return
        val target = LayerUtils.findLayer(l, layerName) ?: run {
            Log.w("JsonLayoutActivity: SwitchLayer target '$layerName' not found in layout, ignoring")
            return
        }
        applyLayer(target)
    }

    private fun handleBack() {
        // Back handling differs when the UI was entered as the notice, since that is the root
        // layer and has nowhere to go back to.
        val action = ActivityHelpers.resolveAction(layout, layerName, launchedAs == Role.NOTICE)
        when (action) {
            is LayoutAction.NavigateTo -> openLayer(action.targetLayerName)
            LayoutAction.IgnoreBackAction -> Log.d("JsonLayoutActivity: Back press ignored on '$layerName' (dismissOnBack=false)")
            LayoutAction.DismissAction -> dismiss()
        }
    }

    private val languageCode: String
        get() = LanguageUtils.getLanguageCode(languagesHelper)

    /** Fallback UI provider resolved directly from the SDK when field injection has not completed. */
    private val uiProviderFromSdk: UiProvider? get() = runCatching { Didomi.getInstance().uiProvider }.getOrNull()

    /**
     * Handles custom action buttons by logging their ID.
     */
    private fun handleCustomAction(button: LayoutComponent.Button.CustomAction) {
        Log.d("JsonLayoutActivity: custom action clicked, id=${button.id}")
    }

    private fun handleRedirect(url: String) {
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.onFailure {
            Log.e("JsonLayoutActivity: failed to open redirect URL '$url'", it)
        }
    }

    /**
     * Order matters: injection must finish before the repositories are read, and the initial layer
     * must be set before setContent so the first composition already has it.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null component means the SDK was not initialised; the injected lateinit fields would
        // otherwise be read uninitialised.
        val component = Didomi.getInstance().component
        if (component == null) {
            Log.w("Didomi SDK is not correctly initialized, JSON layout cannot be displayed")
            finish()
            return
        }
        component.inject(this)

        // Without a layout nothing can be rendered, so the activity closes immediately.
        val layout = configurationRepository.getLayout() ?: run {
            Log.w("Layout configuration is not available")
            finish()
            return
        }
        this.layout = layout

        if (savedInstanceState != null) {
            restoreState(savedInstanceState, layout)
        } else {
            handleIntent(intent, layout, isFreshLaunch = true)
        }

        setContent {
            // Reading layerName inside composition subscribes to layerNameState, so applyLayer and
            // openLayer trigger recomposition.
            f {
                this@JsonLayoutActivity.layout?.let { l ->
                    BackHandler {
                        handleBack()
                    }
                    CompositionLocalProvider(LocalLanguageCode provides languageCode) {
                        LayoutScreen(
                            layout = l,
                            layerName = layerName,
                            onSwitchLayer = { switchLayer(it) },
                            onPrimaryAction = { dismiss() },
                            onDisagreeAction = { dismiss() },
                            onConfirmAction = { dismiss() },
                            onAgreeToAllAction = { dismiss() },
                            onCustomAction = { handleCustomAction(it) },
                            onOpenUrl = { handleRedirect(it) }
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Publish hidden state to the SDK before the activity is destroyed.
        val provider = if (::uiProvider.isInitialized) uiProvider else uiProviderFromSdk
        provider?.let {
            // Both flows are reset so SDK observers see the UI as hidden and inactive whichever
            // path closed it.
            it.visibilityFlow().value = false
            it.activeFlow().value = false
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current so a later restoreState fallback reads the newest
        // extras.
        setIntent(intent)
        val l = layout ?: return
        handleIntent(intent, l, isFreshLaunch = false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the layer name and role are saved; the layout itself is reloaded from the
        // repository on recreation.
        outState.putString(STATE_LAYER_NAME, layerName)
        outState.putString(STATE_LAUNCHED_AS, launchedAs.name)
    }
}
