package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The consent value a [ValueSource] exposes: true when consent is given, false when refused, null
 * while unknown.
 */
interface ConsentFlow : StateFlow<Boolean?>
