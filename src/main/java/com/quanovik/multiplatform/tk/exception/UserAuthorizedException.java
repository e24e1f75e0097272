/*
 * Causeless web exception with an optional message; the no-argument constructor passes null
 * instead.
 */
package com.quanovik.multiplatform.tk.exception;

public final class UserAuthorizedException extends PrtGrdWebException {

    public UserAuthorizedException(String message) {
       super(message, null);
   }

   public UserAuthorizedException() {
       this(null);
   }
}
