/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a view of the children
 * at a path, in key order or ordered by a child's value, with the filters the app uses, and the
 * listeners on it.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderByChild;
    private final Double equalTo;
    private final int limitToLast;

    Query(FirebaseDatabase database, String path, String orderByChild, Double equalTo, int limitToLast) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
        this.limitToLast = limitToLast;
    }

    /**
     * A second call quietly replaces the ordering here, while the client throws when a query is
     * ordered twice and also checks the path it is given.
     */
    public Query orderByChild(String path) {
        return new Query(database, this.path, path, equalTo, limitToLast);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderByChild, value, limitToLast);
    }

    /**
     * A limit of zero or less is kept and means no limit here; the client throws an
     * IllegalArgumentException for a limit that isn't positive.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, orderByChild, equalTo, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /** The whole database is in memory, so every path is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new Registration(this, listener), true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(new Registration(this, listener), false);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(new Registration(this, listener), true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(this, listener);
    }

    boolean sameView(Query other) {
        return path.equals(other.path) && Objects.equals(orderByChild, other.orderByChild)
                && Objects.equals(equalTo, other.equalTo) && limitToLast == other.limitToLast;
    }

    /** What this query shows of the tree under the given root: the node, or its chosen children in order. */
    Object view(Object root) {
        Object node = at(root);
        if (orderByChild == null && limitToLast == 0) return node;
        if (!(node instanceof Map)) return null;
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            Object child = e.getValue();
            if (equalTo != null && !(orderValue(child) instanceof Number
                    && ((Number) orderValue(child)).doubleValue() == equalTo)) continue;
            children.add(Map.entry((String) e.getKey(), child));
        }
        if (orderByChild != null) {
            Comparator<Map.Entry<String, Object>> byValue = (a, b) -> compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
            children.sort(byValue.thenComparing(Map.Entry::getKey, FirebaseDatabase.KEY_ORDER));
        }
        if (limitToLast > 0 && children.size() > limitToLast) {
            children = children.subList(children.size() - limitToLast, children.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) result.put(e.getKey(), e.getValue());
        return result.isEmpty() ? null : result;
    }

    private Object at(Object root) {
        Object node = root;
        for (String part : path.isEmpty() ? new String[0] : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    /**
     * Only a direct child key is looked up, so a nested path such as "a/b" finds nothing and every
     * child sorts as having no value; the client follows such paths down.
     */
    private Object orderValue(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderByChild) : null;
    }

    /** Order of values: none, false, true, numbers, text, then objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** A listener on this query, with what it was last told. */
    static final class Registration {
        final Query query;
        final Object listener;
        volatile boolean active = true;
        private Object last;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        void start(Object root, List<Runnable> events) {
            last = query.view(root);
            if (listener instanceof ValueEventListener) {
                events.add(valueEvent(last));
            } else {
                childEvents(null, last, events);
            }
        }

        void update(Object root, List<Runnable> childEvents, List<Runnable> valueEvents) {
            Object now = query.view(root);
            if (Objects.equals(now, last)) return;
            if (listener instanceof ValueEventListener) valueEvents.add(valueEvent(now));
            else childEvents(last, now, childEvents);
            last = now;
        }

        private Runnable valueEvent(Object value) {
            DataSnapshot snapshot = new DataSnapshot(query.getRef(), value);
            return () -> {
                if (active) ((ValueEventListener) listener).onDataChange(snapshot);
            };
        }

        /** Removed, then added, changed and moved children, each with the key before it in the new order. */
        private void childEvents(Object before, Object after, List<Runnable> events) {
            Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Map.of();
            Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : Map.of();
            ChildEventListener l = (ChildEventListener) listener;
            DatabaseReference ref = query.getRef();
            for (Map.Entry<?, ?> e : old.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot s = new DataSnapshot(ref.child((String) e.getKey()), e.getValue());
                    events.add(() -> { if (active) l.onChildRemoved(s); });
                }
            }
            Map<Object, Object> oldPrevious = previousKeys(old, now), newPrevious = previousKeys(now, old);
            String previous = null;
            for (Map.Entry<?, ?> e : now.entrySet()) {
                String key = (String) e.getKey(), prev = previous;
                DataSnapshot s = new DataSnapshot(ref.child(key), e.getValue());
                if (!old.containsKey(key)) {
                    events.add(() -> { if (active) l.onChildAdded(s, prev); });
                } else {
                    if (!Objects.equals(old.get(key), e.getValue())) {
                        events.add(() -> { if (active) l.onChildChanged(s, prev); });
                    }
                    if (!Objects.equals(oldPrevious.get(key), newPrevious.get(key))) {
                        events.add(() -> { if (active) l.onChildMoved(s, prev); });
                    }
                }
                previous = key;
            }
        }

        /** For each child in both, the child in both that comes before it in the first's order. */
        private static Map<Object, Object> previousKeys(Map<?, ?> first, Map<?, ?> second) {
            Map<Object, Object> result = new LinkedHashMap<>();
            Object previous = null;
            for (Object key : first.keySet()) {
                if (!second.containsKey(key)) continue;
                result.put(key, previous);
                previous = key;
            }
            return result;
        }
    }
}
