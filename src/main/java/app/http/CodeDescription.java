/*
 * Immutable holder pairing two integers, code and number, with a description string; the
 * constructor rejects a null description before assigning anything.
 */
package app.http;

import kotlin.jvm.internal.Intrinsics;

public final class CodeDescription {
   private final int code;
   private final int number;
   private final String description;

   public CodeDescription(int code, int number, String description) {
      super();
      Intrinsics.checkNotNullParameter(description, "description");
      this.code = code;
      this.number = number;
      this.description = description;
   }

   public final int getCode() {
      return this.code;
   }

   public final int getNumber() {
      return this.number;
   }

   public final String getDescription() {
      return this.description;
   }
}
