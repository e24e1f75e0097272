/*
 * Unchecked exception that carries no message, cause or state of its own.
 */
package com.quanovik.android.util.exception;

public class NoMainThreadException extends RuntimeException {
   public NoMainThreadException() {
   }
}
