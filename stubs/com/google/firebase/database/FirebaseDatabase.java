/*
 * Stand-in for the Firebase client and server (not the real SDK): one Realtime Database kept in
 * memory, shared by all screens of the running app and empty at start. Writes go to a tree of
 * nodes; the listeners of the references and queries that a write touches are called on the main
 * thread after the write has returned, as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

	private static FirebaseDatabase instance;

	private final TreeMap<String, Object> root = new TreeMap<>();
	private final List<Object[]> registrations = new ArrayList<>();
	private final Handler mainThread = new Handler(Looper.getMainLooper());
	private long lastPushTime;

	private FirebaseDatabase() {
	}

	public static FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}

	/** A key that sorts after every key this database made before it. */
	String pushKey() {
		// Keys are a dash and 19 digits of the millisecond clock times 1000, raised by one on
		// ties, unlike the SDK's 20-character keys of time and random characters.
		lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
		return String.format("-%019d", lastPushTime);
	}

	@SuppressWarnings("unchecked")
	private TreeMap<String, Object> node(String path, boolean create) {
		TreeMap<String, Object> node = root;
		for (String key : path.split("/")) {
			Object child = node.get(key);
			if (!(child instanceof TreeMap)) {
				if (!create) {
					return null;
				}
				child = new TreeMap<String, Object>();
				node.put(key, child);
			}
			node = (TreeMap<String, Object>) child;
		}
		return node;
	}

	void update(String path, Map<String, Object> values) {
		List<String> newPaths = new ArrayList<>();
		String prefix = "";
		for (String key : path.split("/")) {
			prefix = prefix.isEmpty() ? key : prefix + "/" + key;
			if (node(prefix, false) == null) {
				newPaths.add(prefix);
			}
		}
		node(path, true).putAll(values);
		for (Object[] registration : new ArrayList<>(registrations)) {
			Query query = (Query) registration[0];
			String listened = query.path;
			// Child events here come only from writes below the listened path. They ignore the
			// query's filters and never include moves or removals, all of which the SDK does
			// report.
			if (registration[1] instanceof ChildEventListener && path.startsWith(listened + "/")) {
				String childKey = path.substring(listened.length() + 1).split("/")[0];
				boolean added = newPaths.contains(listened + "/" + childKey);
				notifyChild((ChildEventListener) registration[1], listened, childKey, added);
			}
			if (registration[1] instanceof ValueEventListener
					&& (path.equals(listened) || path.startsWith(listened + "/") || listened.startsWith(path + "/"))) {
				notifyValue((ValueEventListener) registration[1], query);
			}
		}
	}

	void addChildEventListener(Query query, ChildEventListener listener) {
		registrations.add(new Object[] {query, listener});
		TreeMap<String, Object> node = node(query.path, false);
		if (node != null) {
			for (String childKey : node.keySet()) {
				notifyChild(listener, query.path, childKey, true);
			}
		}
	}

	void addValueEventListener(Query query, ValueEventListener listener) {
		registrations.add(new Object[] {query, listener});
		notifyValue(listener, query);
	}

	void removeEventListener(Query query, Object listener) {
		for (Object[] registration : new ArrayList<>(registrations)) {
			if (registration[1] == listener && query.sameAs((Query) registration[0])) {
				registrations.remove(registration);
			}
		}
	}

	private void notifyChild(final ChildEventListener listener, String path, String childKey, final boolean added) {
		TreeMap<String, Object> parent = node(path, false);
		final String previousKey = parent.lowerKey(childKey);
		final DataSnapshot snapshot = new DataSnapshot(childKey, ordered(parent.get(childKey)));
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				if (added) {
					listener.onChildAdded(snapshot, previousKey);
				} else {
					listener.onChildChanged(snapshot, previousKey);
				}
			}
		});
	}

	private void notifyValue(final ValueEventListener listener, Query query) {
		LinkedHashMap<String, Object> kept = new LinkedHashMap<>();
		TreeMap<String, Object> node = node(query.path, false);
		if (node != null) {
			for (Map.Entry<String, Object> child : query.keep(node)) {
				kept.put(child.getKey(), ordered(child.getValue()));
			}
		}
		// A missing node, or one that is a single field, gives an empty map here, where the SDK's
		// snapshot holds null or the field's value.
		final DataSnapshot snapshot = new DataSnapshot(query.path.substring(query.path.lastIndexOf('/') + 1), kept);
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}

	/** A copy of a node that keeps its children in key order. */
	private static Object ordered(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		TreeMap<String, Object> copy = new TreeMap<>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			copy.put(entry.getKey().toString(), ordered(entry.getValue()));
		}
		return copy;
	}
}
