// Stand-in for the Realtime Database's error (no registry serves the SDK).
// The in-memory tree never cancels a read, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
