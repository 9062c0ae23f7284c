/*
 * Builds the dark palette from the named colours in BAColors and makes it the default value of
 * localColors.
 */
package org.altaren.android.buienalarm.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The palette read through BATheme.colors. No theme composable provides another one yet, so the
 * app's dark palette (white text on the dark blue blocks of the start-up dialog) is the default.
 */
fun darkBAColors() = BAColors(
    branding = BAColors.blue00,
    brandingLaunchScreen = BAColors.blue01,
    background = BAColors.blue04,
    blocks = BAColors.blue03,
    navigationBarBackground = BAColors.blue02,
    titleText = BAColors.white,
    mainText = BAColors.white,
    secondaryText = BAColors.grey04,
    graphText = BAColors.grey03,
    textLink = BAColors.blueM03,
    subText = BAColors.grey03,
    subText2 = BAColors.grey02,
    navigationBarText = BAColors.white,
    navigationBarTextLink = BAColors.blueM03,
    divider = BAColors.grey01,
    border = BAColors.grey02,
    graphLine = BAColors.blueM01,
    cta = BAColors.red03,
    ctaDepth = BAColors.red01,
    navigationBarIcon = BAColors.white,
    popupIcon = BAColors.white,
    switchBackgroundNormal = BAColors.blue02,
    switchBackgroundSelected = BAColors.blueM01,
    switchTextColorNormal = BAColors.grey04,
    switchTextColorSelected = BAColors.white,
    searchBarBackground = BAColors.blue02,
    searchBarText = BAColors.white,
    pagingIndicatorSelected = BAColors.white,
    pagingIndicatorNormal = BAColors.grey02,
    precipitationTextDry = BAColors.grey04,
    precipitationTextIce = BAColors.blueM03,
    precipitationTextRain = BAColors.blueM02,
    windText = BAColors.grey04,
    dialogBackground = BAColors.grey01,
)

/**
 * A static composition local is read without tracking, so providing a new value recomposes
 * everything below the provider. Without a provider, darkBAColors() is used.
 */
val localColors = staticCompositionLocalOf { darkBAColors() }
