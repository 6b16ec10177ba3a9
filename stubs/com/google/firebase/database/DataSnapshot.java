/*
 * Stand-in for the Firebase client and server (not the real SDK): a copy of one node of the
 * database, or of the children that a query keeps, taken when it changed.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	/** The node's fields as a new map; nested nodes become maps too. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		// The type argument is ignored here, unlike the SDK, which converts the data to the
		// indicated type; nodes come back as HashMaps.
		return (T) copy(value);
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot(entry.getKey().toString(), entry.getValue()));
			}
		}
		return children;
	}

	static Object copy(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		HashMap<String, Object> map = new HashMap<>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			map.put(entry.getKey().toString(), copy(entry.getValue()));
		}
		return map;
	}
}
