/*
 * Stand-in for the Firebase client and server (not the real SDK): the error that a cancelled
 * listener is given. The local database never cancels one.
 */
package com.google.firebase.database;

public class DatabaseError {

	private final int code;
	private final String message;

	DatabaseError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
