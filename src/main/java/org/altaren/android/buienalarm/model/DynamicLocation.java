/*
 * Declares a Location subtype that adds no members of its own.
 */
package org.altaren.android.buienalarm.model;

public class DynamicLocation extends Location {

}
