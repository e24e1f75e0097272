package com.quanovik.multiplatform.tk.data.server.cs.exception;

/**
 * Thrown when no answer arrives on the socket in time; the type alone signals the failure.
 */
public final class CSSocketTimeoutException extends Exception {
}
