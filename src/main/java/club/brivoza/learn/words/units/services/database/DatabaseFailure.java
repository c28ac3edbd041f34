package club.brivoza.learn.words.units.services.database;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;

import com.google.firebase.a.b_2;

/**
 * DatabaseFailure represents database operation failure.
 * Contains reference details along with database provided error.
 */

public class DatabaseFailure {

    private String path;

    private b_2 error;

    /**
     * Extra context: addListenerWithValue passes the child and value, and addListener passes none.
     */
    private Object[] args;

    DatabaseFailure(String path, b_2 error, Object... args) {
        this.path = path;
        this.error = error;
        this.args = args;
    }

    @Override
    public String toString() {
        // Without an error, the format message is null.
        String message = error != null ? error.b() : null;
        return StringFormatter.format(message, path, args);
    }
}
