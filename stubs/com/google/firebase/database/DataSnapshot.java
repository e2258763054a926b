// Stand-in for the Realtime Database's snapshot (no registry serves the SDK).
// Gson maps the copied tree to the class asked for.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement data;

    DataSnapshot(JsonElement data) {
        this.data = data;
    }

    public <T> T getValue(Class<T> valueType) {
        return data == null ? null : FirebaseDatabase.GSON.fromJson(data, valueType);
    }
}
