/*
 * Checked exception whose constructors forward an optional message and cause unchanged to
 * Exception's matching constructors.
 */
package com.telveza.hdj.exception;

public class ParameterException extends Exception {
    public ParameterException(String message) {
        super(message);
    }

    public ParameterException() {
    }

    public ParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
