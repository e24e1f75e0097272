/*
 * Checked exception without message or cause, recognised purely by its class.
 */
package com.quanovik.multiplatform.tk.data.server.cs.exception;

public final class CSCmdReplyTimeoutException extends Exception {
}
