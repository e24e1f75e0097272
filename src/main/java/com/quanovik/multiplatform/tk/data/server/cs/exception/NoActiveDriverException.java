/*
 * Checked exception with no message or cause; catch sites match its type.
 */
package com.quanovik.multiplatform.tk.data.server.cs.exception;

public final class NoActiveDriverException extends Exception {
}
