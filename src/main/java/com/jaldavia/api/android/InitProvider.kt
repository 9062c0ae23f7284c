package com.jaldavia.api.android

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

/**
 * A ContentProvider base class whose data operations are all unsupported.
 */
abstract class InitProvider : ContentProvider() {
    /**
     * @throws UnsupportedOperationException because this method must not be used
     */
    final override fun insert(uri: Uri, values: ContentValues?): Nothing = unsupported()

    /**
     * @throws UnsupportedOperationException because this method must not be used
     */
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Nothing = unsupported()

    /**
     * @throws UnsupportedOperationException because this method must not be used
     */
    final override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Nothing = unsupported()

    /**
     * @throws UnsupportedOperationException because this method must not be used
     */
    final override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Nothing = unsupported()

    /**
     * @throws UnsupportedOperationException because this method must not be used
     */
    final override fun getType(uri: Uri): Nothing = unsupported()
}
