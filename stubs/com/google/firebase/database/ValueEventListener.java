/*
 * Stand-in for the Firebase client and server (not the real SDK): hears what a query holds, at
 * once and after every change under its reference, called on the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {

	void onDataChange(DataSnapshot snapshot);

	void onCancelled(DatabaseError error);
}
