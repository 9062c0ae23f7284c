package io.didomi.sdk.ui.activity

/**
 * Represents the action to take when the back button is pressed on a layer.
 */
sealed class LayoutAction {
    /**
     * The target is looked up by name at handling time and may not exist in the layout.
     */
    data class NavigateTo(val targetLayerName: String) : LayoutAction()
    object DismissAction : LayoutAction()
    /**
     * Chosen when the current layer disables dismissal on back.
     */
    object IgnoreBackAction : LayoutAction()
}
