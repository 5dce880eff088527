/*
 * Stand-in for FirebaseUI's database module (see FirebaseRecyclerOptions): a RecyclerView adapter
 * over the children of a query, kept in the query's order by its child events; each child is read
 * as the options' class. onDataChanged runs after each batch of changes.
 */
package com.firebase.ui.database;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirebaseRecyclerOptions<T> options;
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    private boolean listening;

    private final ChildEventListener children = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            int index = indexAfter(previousChildName);
            snapshots.add(index, snapshot);
            notifyItemInserted(index);
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            int index = indexOf(snapshot.getKey());
            snapshots.set(index, snapshot);
            notifyItemChanged(index);
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            int index = indexOf(snapshot.getKey());
            snapshots.remove(index);
            notifyItemRemoved(index);
        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            int from = indexOf(snapshot.getKey());
            snapshots.remove(from);
            int to = indexAfter(previousChildName);
            snapshots.add(to, snapshot);
            notifyItemMoved(from, to);
        }

        @Override
        public void onCancelled(DatabaseError error) {
            onError(error);
        }
    };

    private final ValueEventListener values = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            onDataChanged();
        }

        @Override
        public void onCancelled(DatabaseError error) {
            onError(error);
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
        if (options.owner != null) {
            options.owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onStart(@NonNull LifecycleOwner owner) {
                    startListening();
                }

                @Override
                public void onStop(@NonNull LifecycleOwner owner) {
                    stopListening();
                }

                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    owner.getLifecycle().removeObserver(this);
                }
            });
        }
    }

    public void startListening() {
        if (listening) return;
        listening = true;
        options.query.addChildEventListener(children);
        options.query.addValueEventListener(values);
    }

    /** Stops listening and empties the list. */
    public void stopListening() {
        if (!listening) return;
        listening = false;
        options.query.removeEventListener(children);
        options.query.removeEventListener(values);
        snapshots.clear();
        notifyDataSetChanged();
    }

    /** The items shown, read as the options' class. */
    public List<T> getSnapshots() {
        // Parses every child anew into a new list that later changes don't reach, unlike
        // FirebaseUI, whose getSnapshots returns its live snapshot array with parsed items cached.
        List<T> items = new ArrayList<>();
        for (DataSnapshot snapshot : snapshots) items.add(snapshot.getValue(options.modelClass));
        return items;
    }

    public T getItem(int position) {
        // Parses the child on every call, where FirebaseUI's array caches the parsed item.
        return snapshots.get(position).getValue(options.modelClass);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);

    /** Runs after each batch of changes has reached the list. */
    public void onDataChanged() {
    }

    public void onError(@NonNull DatabaseError error) {
        Log.w("FirebaseRecyclerAdapter", error.getMessage());
    }

    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) {
            if (snapshots.get(i).getKey().equals(key)) return i;
        }
        throw new IllegalArgumentException("Key not found: " + key);
    }

    private int indexAfter(String previousChildName) {
        return previousChildName == null ? 0 : indexOf(previousChildName) + 1;
    }
}
