/*
 * Checked exception with no message; callers identify it only by its type.
 */
package com.quanovik.multiplatform.library.cs.base.exception;

public final class SocketClosedException extends Exception {
}
