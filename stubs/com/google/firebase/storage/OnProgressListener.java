/*
 * Stand-in for the Firebase client and server (not the real SDK): hears how far a transfer got.
 */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

	void onProgress(ProgressT snapshot);
}
