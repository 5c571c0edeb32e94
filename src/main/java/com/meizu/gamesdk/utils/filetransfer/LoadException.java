/*
 * Carries the server's answer as its message, handed straight to Exception.
 */
package com.meizu.gamesdk.utils.filetransfer;

/** A transfer that the server refused; the message is the server's answer. */
public class LoadException extends Exception {

	public LoadException(String message) {
		super(message);
	}
}
