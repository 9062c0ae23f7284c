/*
 * Declares small persistent stores for ints, strings and booleans and implements both on one
 * SharedPreferences. It also resolves the key-value store from Koin for Java callers.
 */
package unnamed

import android.content.SharedPreferences
import org.koin.java.KoinJavaComponent

/** Small values kept across starts. */
interface KeyValueStore {
    fun getInt(key: String, defaultValue: Int): Int
    fun putInt(key: String, value: Int)
    fun getString(key: String): String?
    fun putString(key: String, value: String)
}

/** Boolean flags kept across starts. */
interface Preferences {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
}

/** Both stores on Android shared preferences. */
class SharedPreferencesStore(private val preferences: SharedPreferences) : KeyValueStore, Preferences {
    override fun getInt(key: String, defaultValue: Int) = preferences.getInt(key, defaultValue)
    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so
     * nothing confirms the write when it returns.
     */
    override fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
    /**
     * Returns null when the key is absent.
     */
    override fun getString(key: String): String? = preferences.getString(key, null)
    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()
    override fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)
    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}

/**
 * Resolves the store from Koin on every access, so Koin must be started before the first read.
 */
object PreferencesProvider {
    /** The store registered in Koin (subscriptionModule). */
    @JvmStatic
    val instance: KeyValueStore get() = KoinJavaComponent.get(KeyValueStore::class.java)
}
