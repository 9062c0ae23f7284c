/*
 * Lists three pager pages in order, each pairing a mascot image with its title, description and
 * button text. Because of the JvmName, Java code sees these top-level members in a class named
 * PagerDataKt.
 */
@file:JvmName("PagerDataKt")

package org.altaren.android.buienalarm.ui.support.dialog

import org.altaren.android.buienalarm.R

internal val pagerDataList = listOf(
    PagerData(
        image = R.drawable.intro_mascot_1,
        title = R.string.view1_title,
        description = R.string.view1_description,
        buttonText = R.string.view1_button_text,
    ),
    PagerData(
        image = R.drawable.intro_mascot_2,
        title = R.string.view2_title,
        description = R.string.view2_description,
        buttonText = R.string.view2_button_text,
    ),
    PagerData(
        image = R.drawable.intro_mascot_3,
        title = R.string.view3_title,
        description = R.string.view3_description,
        buttonText = R.string.view3_button_text,
    ),
)
