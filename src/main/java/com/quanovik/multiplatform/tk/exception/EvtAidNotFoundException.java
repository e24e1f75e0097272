/*
 * Checked exception with no message, outside both abstract base classes here.
 */
package com.quanovik.multiplatform.tk.exception;

public final class EvtAidNotFoundException extends Exception {
}
