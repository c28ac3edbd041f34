package club.brivoza.architecture.java.structures.exceptions;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;

/**
 * Thrown by Asserts. A Throwable msg becomes the cause.
 */
public class AssertException extends RuntimeException {

    public AssertException(Object msg, Object... args) {
        super(StringFormatter.format(msg, args), (msg instanceof Throwable) ? (Throwable) msg : null);
    }
}
