/*
 * Stand-in for the Firebase client and server (not the real SDK): Cloud Storage kept as real files
 * under the files folder of the app given to FirebaseApp.initializeApp.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

	private static final FirebaseStorage instance = new FirebaseStorage();

	private FirebaseStorage() {
	}

	public static FirebaseStorage getInstance() {
		return instance;
	}

	public StorageReference getReference(String path) {
		return new StorageReference(path);
	}
}
