/*
 * Stand-in for the Firebase client and server (not the real SDK): names the type that
 * DataSnapshot.getValue hands back, through an anonymous subclass.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
