/*
 * Stand-in for the Firebase client and server (not the real SDK): one node of the in-memory
 * database, by its path.
 */
package com.google.firebase.database;

import java.util.Map;

public class DatabaseReference extends Query {

	DatabaseReference(FirebaseDatabase database, String path) {
		super(database, path, null, null, 0);
	}

	public DatabaseReference child(String key) {
		return new DatabaseReference(database, path + "/" + key);
	}

	/** A new child with a unique key that sorts after the keys of earlier pushes. */
	public DatabaseReference push() {
		return child(database.pushKey());
	}

	public String getKey() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Sets each given field on this node, creating the node when it is new. */
	public void updateChildren(Map<String, Object> values) {
		// Each key is stored whole and a null value is kept, whereas the SDK treats slashes in a
		// key as deeper paths and null as a delete.
		database.update(path, values);
	}

	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.addChildEventListener(this, listener);
		return listener;
	}
}
