/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which
 * no registry serves: a small working database held in memory for the life of the process. The
 * tree holds maps and String, Long, Double and Boolean leaves; listeners get their events on the
 * main thread, after the write, child events before value events.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Key order of the Realtime Database: keys that are 32-bit integers first, by value, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    /** Never changed in place: each write builds new maps along its path. */
    private Object root;
    private final List<Query.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Nothing is written to disk here, so persistence has no effect. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Writes already converted values at their paths (null removes) and tells the listeners what changed. */
    synchronized void write(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            root = with(root, e.getKey().isEmpty() ? new String[0] : e.getKey().split("/"), 0, e.getValue());
        }
        List<Runnable> childEvents = new ArrayList<>();
        List<Runnable> valueEvents = new ArrayList<>();
        for (Query.Registration registration : registrations) {
            registration.update(root, childEvents, valueEvents);
        }
        childEvents.addAll(valueEvents);
        for (Runnable event : childEvents) post(event);
    }

    synchronized void register(Query.Registration registration, boolean keep) {
        List<Runnable> events = new ArrayList<>();
        registration.start(root, events);
        if (keep) registrations.add(registration);
        for (Runnable event : events) post(event);
    }

    synchronized void unregister(Query query, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Query.Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.query.sameView(query)) {
                registration.active = false;
                registrations.remove(i);
            }
        }
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    @SuppressWarnings("unchecked")
    private static Object with(Object node, String[] path, int index, Object value) {
        if (index == path.length) return value;
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<>((SortedMap<String, Object>) node) : new TreeMap<>(KEY_ORDER);
        Object child = with(copy.get(path[index]), path, index + 1, value);
        if (child == null) copy.remove(path[index]);
        else copy.put(path[index], child);
        return copy.isEmpty() ? null : copy;
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
