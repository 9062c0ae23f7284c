/*
 * Holds a themed color set of 34 named roles, each kept in its own Compose snapshot state and read
 * through a plain getter. A caller builds an instance by passing every role's Color, and copy
 * derives a variant by overriding some roles while the rest default to the receiver's current
 * values. Reading a getter inside composition reads the backing state's value, so the snapshot
 * system tracks that read. The companion object supplies public, fixed, opaque palette constants
 * that are independent of any instance.
 */
package org.altaren.android.buienalarm.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The constructor parameters are plain values, not properties; each one only seeds the matching
 * private state field below. None has a default, so every role must be supplied, and callers that
 * use named arguments, as copy does, need not follow this order.
 */
class BAColors(
    branding: Color,
    brandingLaunchScreen: Color,
    background: Color,
    blocks: Color,
    navigationBarBackground: Color,
    titleText: Color,
    mainText: Color,
    secondaryText: Color,
    graphText: Color,
    textLink: Color,
    subText: Color,
    subText2: Color,
    navigationBarText: Color,
    navigationBarTextLink: Color,
    divider: Color,
    border: Color,
    graphLine: Color,
    cta: Color,
    ctaDepth: Color,
    navigationBarIcon: Color,
    popupIcon: Color,
    switchBackgroundNormal: Color,
    switchBackgroundSelected: Color,
    switchTextColorNormal: Color,
    switchTextColorSelected: Color,
    searchBarBackground: Color,
    searchBarText: Color,
    pagingIndicatorSelected: Color,
    pagingIndicatorNormal: Color,
    precipitationTextDry: Color,
    precipitationTextIce: Color,
    precipitationTextRain: Color,
    windText: Color,
    dialogBackground: Color
) {
    /**
     * Each role gets its own MutableState, created once per instance from the constructor value.
     * Because the states are private and only read by the getters, an instance's colors cannot be
     * changed from outside, so a different set means a new instance. With one state per role, a
     * composable that reads only one color registers a read of only that state.
     */
    private val brandingState = mutableStateOf(branding)
    private val brandingLaunchScreenState = mutableStateOf(brandingLaunchScreen)
    private val backgroundState = mutableStateOf(background)
    private val blocksState = mutableStateOf(blocks)
    private val navigationBarBackgroundState = mutableStateOf(navigationBarBackground)
    private val titleTextState = mutableStateOf(titleText)
    private val mainTextState = mutableStateOf(mainText)
    private val secondaryTextState = mutableStateOf(secondaryText)
    private val graphTextState = mutableStateOf(graphText)
    private val textLinkState = mutableStateOf(textLink)
    private val subTextState = mutableStateOf(subText)
    private val subText2State = mutableStateOf(subText2)
    private val navigationBarTextState = mutableStateOf(navigationBarText)
    private val navigationBarTextLinkState = mutableStateOf(navigationBarTextLink)
    private val dividerState = mutableStateOf(divider)
    private val borderState = mutableStateOf(border)
    private val graphLineState = mutableStateOf(graphLine)
    private val ctaState = mutableStateOf(cta)
    private val ctaDepthState = mutableStateOf(ctaDepth)
    private val navigationBarIconState = mutableStateOf(navigationBarIcon)
    private val popupIconState = mutableStateOf(popupIcon)
    private val switchBackgroundNormalState = mutableStateOf(switchBackgroundNormal)
    private val switchBackgroundSelectedState = mutableStateOf(switchBackgroundSelected)
    private val switchTextColorNormalState = mutableStateOf(switchTextColorNormal)
    private val switchTextColorSelectedState = mutableStateOf(switchTextColorSelected)
    private val searchBarBackgroundState = mutableStateOf(searchBarBackground)
    private val searchBarTextState = mutableStateOf(searchBarText)
    private val pagingIndicatorSelectedState = mutableStateOf(pagingIndicatorSelected)
    private val pagingIndicatorNormalState = mutableStateOf(pagingIndicatorNormal)
    private val precipitationTextDryState = mutableStateOf(precipitationTextDry)
    private val precipitationTextIceState = mutableStateOf(precipitationTextIce)
    private val precipitationTextRainState = mutableStateOf(precipitationTextRain)
    private val windTextState = mutableStateOf(windText)
    private val dialogBackgroundState = mutableStateOf(dialogBackground)

    /**
     * Builds a new instance rather than changing this one. Each parameter default is evaluated
     * when copy is called, so it takes the receiver's current state value. For example,
     * copy(background = Color.White) yields an instance whose other 33 roles equal this one's and
     * whose background is white, while the receiver keeps its own background. Every argument is
     * passed by name, so the parameter order here need not match the constructor's.
     */
    fun copy(
        branding: Color = this.branding,
        brandingLaunchScreen: Color = this.brandingLaunchScreen,
        background: Color = this.background,
        blocks: Color = this.blocks,
        navigationBarBackground: Color = this.navigationBarBackground,
        titleText: Color = this.titleText,
        mainText: Color = this.mainText,
        secondaryText: Color = this.secondaryText,
        graphText: Color = this.graphText,
        textLink: Color = this.textLink,
        subText: Color = this.subText,
        subText2: Color = this.subText2,
        navigationBarText: Color = this.navigationBarText,
        navigationBarTextLink: Color = this.navigationBarTextLink,
        divider: Color = this.divider,
        border: Color = this.border,
        graphLine: Color = this.graphLine,
        cta: Color = this.cta,
        ctaDepth: Color = this.ctaDepth,
        navigationBarIcon: Color = this.navigationBarIcon,
        popupIcon: Color = this.popupIcon,
        switchBackgroundNormal: Color = this.switchBackgroundNormal,
        switchBackgroundSelected: Color = this.switchBackgroundSelected,
        switchTextColorNormal: Color = this.switchTextColorNormal,
        switchTextColorSelected: Color = this.switchTextColorSelected,
        searchBarBackground: Color = this.searchBarBackground,
        searchBarText: Color = this.searchBarText,
        pagingIndicatorSelected: Color = this.pagingIndicatorSelected,
        pagingIndicatorNormal: Color = this.pagingIndicatorNormal,
        precipitationTextDry: Color = this.precipitationTextDry,
        precipitationTextIce: Color = this.precipitationTextIce,
        precipitationTextRain: Color = this.precipitationTextRain,
        windText: Color = this.windText,
        dialogBackground: Color = this.dialogBackground
    ) = BAColors(
        branding = branding,
        brandingLaunchScreen = brandingLaunchScreen,
        background = background,
        blocks = blocks,
        navigationBarBackground = navigationBarBackground,
        titleText = titleText,
        mainText = mainText,
        secondaryText = secondaryText,
        graphText = graphText,
        textLink = textLink,
        subText = subText,
        subText2 = subText2,
        navigationBarText = navigationBarText,
        navigationBarTextLink = navigationBarTextLink,
        divider = divider,
        border = border,
        graphLine = graphLine,
        cta = cta,
        ctaDepth = ctaDepth,
        navigationBarIcon = navigationBarIcon,
        popupIcon = popupIcon,
        switchBackgroundNormal = switchBackgroundNormal,
        switchBackgroundSelected = switchBackgroundSelected,
        switchTextColorNormal = switchTextColorNormal,
        switchTextColorSelected = switchTextColorSelected,
        searchBarBackground = searchBarBackground,
        searchBarText = searchBarText,
        pagingIndicatorSelected = pagingIndicatorSelected,
        pagingIndicatorNormal = pagingIndicatorNormal,
        precipitationTextDry = precipitationTextDry,
        precipitationTextIce = precipitationTextIce,
        precipitationTextRain = precipitationTextRain,
        windText = windText,
        dialogBackground = dialogBackground
    )

    /**
     * Each getter returns its state's current value on every read rather than caching it, so a
     * read during composition subscribes the caller to that one state. These getters are the only
     * public way to read the roles.
     */
    val branding: Color
        get() = brandingState.value
    val brandingLaunchScreen: Color
        get() = brandingLaunchScreenState.value
    val background: Color
        get() = backgroundState.value
    val blocks: Color
        get() = blocksState.value
    val navigationBarBackground: Color
        get() = navigationBarBackgroundState.value
    val titleText: Color
        get() = titleTextState.value
    val mainText: Color
        get() = mainTextState.value
    val secondaryText: Color
        get() = secondaryTextState.value
    val graphText: Color
        get() = graphTextState.value
    val textLink: Color
        get() = textLinkState.value
    val subText: Color
        get() = subTextState.value
    val subText2: Color
        get() = subText2State.value
    val navigationBarText: Color
        get() = navigationBarTextState.value
    val navigationBarTextLink: Color
        get() = navigationBarTextLinkState.value
    val divider: Color
        get() = dividerState.value
    val border: Color
        get() = borderState.value
    val graphLine: Color
        get() = graphLineState.value
    val cta: Color
        get() = ctaState.value
    val ctaDepth: Color
        get() = ctaDepthState.value
    val navigationBarIcon: Color
        get() = navigationBarIconState.value
    val popupIcon: Color
        get() = popupIconState.value
    val switchBackgroundNormal: Color
        get() = switchBackgroundNormalState.value
    val switchBackgroundSelected: Color
        get() = switchBackgroundSelectedState.value
    val switchTextColorNormal: Color
        get() = switchTextColorNormalState.value
    val switchTextColorSelected: Color
        get() = switchTextColorSelectedState.value
    val searchBarBackground: Color
        get() = searchBarBackgroundState.value
    val searchBarText: Color
        get() = searchBarTextState.value
    val pagingIndicatorSelected: Color
        get() = pagingIndicatorSelectedState.value
    val pagingIndicatorNormal: Color
        get() = pagingIndicatorNormalState.value
    val precipitationTextDry: Color
        get() = precipitationTextDryState.value
    val precipitationTextIce: Color
        get() = precipitationTextIceState.value
    val precipitationTextRain: Color
        get() = precipitationTextRainState.value
    val windText: Color
        get() = windTextState.value
    /**
     * This is the last of the 34 roles. Adding a role means adding a constructor parameter, a
     * state field, a copy parameter and its argument, and a getter like this one.
     */
    val dialogBackground: Color
        get() = dialogBackgroundState.value

    /**
     * These palette constants are shared by all instances and belong to no role set. Color(Long)
     * reads its argument as 0xAARRGGBB, so the leading FF in every entry makes each one fully
     * opaque.
     */
    companion object {
        val black = Color(0xFF121212)
        val grey = Color(0xFF1D1D1D)
        val grey01 = Color(0xFF333333)
        val grey02 = Color(0xFF606060)
        val grey03 = Color(0xFF999999)
        val grey04 = Color(0xFFD9D9D9)
        val grey05 = Color(0xFFCECECE)
        val grey06 = Color(0xFFF2F2F2)
        val grey07 = Color(0xFFFEFFFF)
        val white = Color(0xFFFFFFFF)

        /**
         * The blue and red entries use the same FF-prefixed form. They are not bound to any role,
         * so changing one affects only the code that references it directly.
         */
        val blue00 = Color(0xFF224DA5)
        val blue01 = Color(0xFF1E4594)
        val blue02 = Color(0xFF112652)
        val blue03 = Color(0xFF0D1E42)
        val blue04 = Color(0xFF0A1731)
        val blueM01 = Color(0xFF3D6FD7)
        val blueM02 = Color(0xFF6482C0)
        val blueM03 = Color(0xFF6BB7E2)
        val red01 = Color(0xFF852729)
        val red02 = Color(0xFFBF383B)
        val red03 = Color(0xFFE24949)
        val red04 = Color(0xFFC51E22)
    }
}
