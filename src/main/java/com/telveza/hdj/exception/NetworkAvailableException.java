/*
 * Checked exception, so callers must catch or declare it; its three constructors pass an optional
 * message and cause straight to Exception.
 */
package com.telveza.hdj.exception;

public class NetworkAvailableException extends Exception {
    public NetworkAvailableException(String message) {
        super(message);
    }

    /**
     * Leaves both message and cause null, as Exception's no-argument constructor does.
     */
    public NetworkAvailableException() {
    }

    public NetworkAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
