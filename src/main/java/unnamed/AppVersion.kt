/*
 * toString returns only the version name, so string templates print "4.31.0" on its own.
 */
package unnamed

/**
 * The app's version name, e.g. AppVersion("4.31.0").
 */
data class AppVersion(val versionName: String) {
    override fun toString(): String = versionName
}
