/*
 * Stand-in for the Firebase client and server (not the real SDK): the app's Firebase entry point.
 * It keeps the application context, whose files folder holds what the storage stand-in stores.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

	private static FirebaseApp instance;

	private final Context applicationContext;

	private FirebaseApp(Context context) {
		applicationContext = context.getApplicationContext();
	}

	/**
	 * Every call replaces the instance in this stub; Firebase instead returns the already
	 * initialized default app.
	 */
	public static FirebaseApp initializeApp(Context context) {
		instance = new FirebaseApp(context);
		return instance;
	}

	public static FirebaseApp getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
		}
		return instance;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}
}
