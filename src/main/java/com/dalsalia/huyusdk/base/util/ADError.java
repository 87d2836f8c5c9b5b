/*
 * Failure message passed to onNoAD; the final field keeps it fixed, and toString wraps it, e.g.
 * ADError{timeout}.
 */
package com.dalsalia.huyusdk.base.util;

public class ADError {
    private final String message;

    public ADError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ADError{" + message + "}";
    }
}
