/*
 * Stand-in for the Firebase client and server (not the real SDK): the children of a reference,
 * ordered by key or by one field, kept when that field equals a value, the last N of them.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

	final FirebaseDatabase database;
	final String path;
	private final String orderBy;
	private final String equalTo;
	private final int limit;

	Query(FirebaseDatabase database, String path, String orderBy, String equalTo, int limit) {
		this.database = database;
		this.path = path;
		this.orderBy = orderBy;
		this.equalTo = equalTo;
		this.limit = limit;
	}

	public Query orderByChild(String field) {
		return new Query(database, path, field, equalTo, limit);
	}

	public Query equalTo(String value) {
		return new Query(database, path, orderBy, value, limit);
	}

	/**
	 * A count of zero or less keeps every child here, where the SDK throws an
	 * IllegalArgumentException.
	 */
	public Query limitToLast(int count) {
		return new Query(database, path, orderBy, equalTo, count);
	}

	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		database.addValueEventListener(this, listener);
		return listener;
	}

	/** Stops calling the listener for this query, as added on this or an equal query. */
	public void removeEventListener(ValueEventListener listener) {
		database.removeEventListener(this, listener);
	}

	/** Stops calling the child listener for this query, as added on this or an equal query. */
	public void removeEventListener(ChildEventListener listener) {
		database.removeEventListener(this, listener);
	}

	/** Two queries are equal when they ask for the same children of the same node. */
	boolean sameAs(Query other) {
		return path.equals(other.path) && Objects.equals(orderBy, other.orderBy)
				&& Objects.equals(equalTo, other.equalTo) && limit == other.limit;
	}

	/** The children of node that this query keeps, in its order. */
	List<Map.Entry<String, Object>> keep(TreeMap<String, Object> node) {
		List<Map.Entry<String, Object>> kept = new ArrayList<>();
		for (Map.Entry<String, Object> child : node.entrySet()) {
			if (equalTo == null || equalTo.equals(field(child))) {
				kept.add(child);
			}
		}
		if (orderBy != null) {
			Collections.sort(kept, new Comparator<Map.Entry<String, Object>>() {
				@Override
				public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
					String fieldA = field(a);
					String fieldB = field(b);
					if (fieldA == null || fieldB == null) {
						return fieldA == fieldB ? 0 : fieldA == null ? -1 : 1;
					}
					// Field values compare as strings after nulls, so 10 sorts before 9; the SDK
					// puts numbers, in numeric order, before strings.
					return fieldA.compareTo(fieldB);
				}
			});
		}
		return limit > 0 && kept.size() > limit ? kept.subList(kept.size() - limit, kept.size()) : kept;
	}

	private String field(Map.Entry<String, Object> child) {
		if (orderBy == null || !(child.getValue() instanceof Map)) {
			return null;
		}
		Object value = ((Map<?, ?>) child.getValue()).get(orderBy);
		return value == null ? null : value.toString();
	}
}
