/*
 * Provides a shared helper that throws UnsupportedOperationException with an optional message.
 */
@file:JvmName("InitProviderKt")

package com.jaldavia.api.android

fun unsupported(errorMessage: String? = null): Nothing = throw UnsupportedOperationException(errorMessage)
