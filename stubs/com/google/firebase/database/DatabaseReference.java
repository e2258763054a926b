// Stand-in for the Realtime Database's reference (no registry serves the SDK); no server.
// It reads and writes the in-memory tree kept by FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<String> path = new ArrayList<>();

    DatabaseReference(List<String> parent, String pathString) {
        if (parent != null) {
            path.addAll(parent);
        }
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path, pathString);
    }

    public void setValue(Object value) {
        FirebaseDatabase.write(path, value == null ? null : FirebaseDatabase.GSON.toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(new DataSnapshot(FirebaseDatabase.read(path)));
            }
        });
    }
}
