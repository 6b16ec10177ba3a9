/*
 * Stand-in for the Firebase client and server (not the real SDK): one stored object, a file under
 * firebase-storage/ in the app's files folder.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

	private final String path;

	StorageReference(String path) {
		this.path = path;
	}

	public StorageReference child(String name) {
		return new StorageReference(path + "/" + name);
	}

	/** Copies the file behind uri to this object's place. */
	public UploadTask putFile(Uri uri) {
		return new UploadTask(new File(uri.getPath()), file());
	}

	/** A Uri of the stored copy; fails when nothing is stored here. */
	public Task<Uri> getDownloadUrl() {
		File stored = file();
		if (!stored.isFile()) {
			return Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
		}
		// Gives a file: Uri of the local copy, and a FileNotFoundException when nothing is stored,
		// where the SDK gives an https URL or a StorageException.
		return Tasks.forResult(Uri.fromFile(stored));
	}

	private File file() {
		return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage/" + path);
	}
}
