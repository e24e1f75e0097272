/*
 * Four signal-quality buckets used by SignalInfo, each with a Russian label string.
 */
package app.button;

public enum SignalLevel {
   EXCELLENT("Отличный"),
   GOOD("Хороший"),
   LOW("Удовлетворительный"),
   BAD("Плохой");

   private final String label;

   private SignalLevel(String label) {
      this.label = label;
   }
}
