/*
 * Stand-in for FirebaseUI's database module (com.firebaseui:firebase-ui-database), which can't be
 * loaded here (its POM imports firebase-bom 28.2.0, which Maven Central doesn't serve): what a
 * FirebaseRecyclerAdapter shows, the query and the class of its items, and the lifecycle it
 * follows.
 */
package com.firebase.ui.database;

import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.database.Query;

public final class FirebaseRecyclerOptions<T> {
    final Query query;
    final Class<T> modelClass;
    final LifecycleOwner owner;

    private FirebaseRecyclerOptions(Query query, Class<T> modelClass, LifecycleOwner owner) {
        this.query = query;
        this.modelClass = modelClass;
        this.owner = owner;
    }

    public static final class Builder<T> {
        private Query query;
        private Class<T> modelClass;
        private LifecycleOwner owner;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        /** The adapter then listens from its owner's start to its stop. */
        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            if (query == null) throw new IllegalStateException("Snapshot array cannot be null. Call setQuery or setSnapshotArray.");
            return new FirebaseRecyclerOptions<>(query, modelClass, owner);
        }
    }
}
