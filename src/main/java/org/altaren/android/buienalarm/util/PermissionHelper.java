/*
 * Declares an empty helper class with no members or behaviour.
 */
package org.altaren.android.buienalarm.util;

public class PermissionHelper {
}
