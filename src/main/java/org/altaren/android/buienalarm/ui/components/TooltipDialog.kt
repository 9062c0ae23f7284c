/*
 * Hosts content in a Compose Dialog that closes on back press or an outside tap. The dialog
 * window's dim is set to 0.3 by casting the parent view to DialogWindowProvider, which works only
 * inside Dialog.
 */
package org.altaren.android.buienalarm.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun TooltipDialog(
	onDismissRequest: () -> Unit,
	content: @Composable () -> Unit
) {
	Dialog(
		onDismissRequest = onDismissRequest,
		properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
	) {
		(LocalView.current.parent as DialogWindowProvider).window.setDimAmount(0.3f)
		content()
	}

}
