/*
 * Offers an onUpdate method that does nothing when called.
 */
package parking.filter;

public final class NoOpListener {
      public final void onUpdate() {
      }
}
