/*
 * Checked exception with no message or cause; callers match it by type alone.
 */
package com.quanovik.multiplatform.dh.exception;

public final class CipherNotFoundException extends Exception {
}
