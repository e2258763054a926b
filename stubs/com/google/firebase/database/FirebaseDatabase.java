// Stand-in for the Realtime Database client (no registry serves the SDK); rebuilds no server,
// but keeps one JSON tree per process in memory in the server's place.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Modifier;
import java.util.List;

public class FirebaseDatabase {
    // Maps public fields only; nulls are left out, and whole numbers read into Object are Long.
    static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                public boolean shouldSkipField(FieldAttributes field) {
                    return !field.hasModifier(Modifier.PUBLIC);
                }

                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static JsonElement root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        FirebaseApp.getInstance();
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(null, path);
    }

    static synchronized void write(List<String> path, JsonElement value) {
        root = replace(root, path, 0, value);
    }

    static synchronized JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        return isEmpty(node) ? null : node.deepCopy();
    }

    // Returns node with value put at path[i..]; empty objects are dropped, as the server does.
    private static JsonElement replace(JsonElement node, List<String> path, int i, JsonElement value) {
        if (i == path.size()) {
            return isEmpty(value) ? null : value;
        }
        JsonObject object = node instanceof JsonObject ? (JsonObject) node : new JsonObject();
        JsonElement child = replace(object.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            object.remove(path.get(i));
        } else {
            object.add(path.get(i), child);
        }
        return object.size() == 0 ? null : object;
    }

    private static boolean isEmpty(JsonElement node) {
        return node == null || node.isJsonNull() || (node.isJsonObject() && node.getAsJsonObject().size() == 0);
    }
}
