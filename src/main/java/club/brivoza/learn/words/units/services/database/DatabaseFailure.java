/*
 * Records the path, the Firebase error and any extra arguments of a failed database operation.
 * toString renders them as one string, using the error's message as the format and the path plus
 * arguments as values.
 */
package club.brivoza.learn.words.units.services.database;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;

import com.google.firebase.database.DatabaseError;

/**
 * DatabaseFailure represents database operation failure.
 * Contains reference details along with database provided error.
 */

public class DatabaseFailure {

    private String path;

    private DatabaseError error;

    private Object[] args;

    DatabaseFailure(String path, DatabaseError error, Object... args) {
        this.path = path;
        this.error = error;
        this.args = args;
    }

    @Override
    public String toString() {
        // A null error is tolerated here: the message becomes null and is still passed on to the
        // formatter.
        String message = error != null ? error.getMessage() : null;
        return StringFormatter.format(message, path, args);
    }
}
