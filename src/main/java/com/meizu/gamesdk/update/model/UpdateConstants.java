/*
 * Holds one public static int that any code may reassign.
 */
package com.meizu.gamesdk.update.model;

public final class UpdateConstants {

	public static int defaultColor = 0xFFFD7D44;

}
