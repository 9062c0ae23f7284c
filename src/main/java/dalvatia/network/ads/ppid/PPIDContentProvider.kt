/*
 * Exposes a stored ad identifier string through a read-only content provider. onCreate opens the
 * private preferences file "ppid", and query answers a URI on the package-specific authority with
 * path "ppid" by returning one column holding that value; insert, update and delete change
 * nothing.
 */
package dalvatia.network.ads.ppid

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class PPIDContentProvider : ContentProvider() {

  companion object {
    private fun createUriMatcher(provider: PPIDContentProvider): UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
      // The authority includes the host app's package name, so each app bundling the provider
      // answers on its own authority.
      val authority = "dalvatia.network.ads.ppid.provider.${provider.appContext.packageName}"
      addURI(authority, "ppid", 100)
    }
  }

  private lateinit var sharedPreferences: SharedPreferences

  /**
   * Lazy because appContext needs the provider's context, which is not yet attached while fields
   * initialize.
   */
  private val matcher by lazy { createUriMatcher(this) }

  private val appContext: Context
    get() = requireNotNull(context) { "Cannot find context from the provider." }.applicationContext

  override fun insert(uri: Uri, values: ContentValues?): Uri? = null

  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?,
  ): Cursor? {
    when (matcher.match(uri)) {
      100 -> {
        val cursor = MatrixCursor(arrayOf("ppid"))
        // When nothing is stored, the single row holds null rather than the cursor being empty.
        val ppid = sharedPreferences.getString("dalvatia.network.ads.ppid", null)
        cursor.addRow(arrayOf(ppid))
        return cursor
      }
    }
    return null
  }

  override fun getType(uri: Uri): String? = null

  override fun onCreate(): Boolean {
    sharedPreferences = appContext.getSharedPreferences("ppid", Context.MODE_PRIVATE);
    return true
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?,
  ): Int = 0

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
