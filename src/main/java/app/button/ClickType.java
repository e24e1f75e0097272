/*
 * Kinds of button press, each carrying a Russian display label returned by getLabel.
 */
package app.button;

public enum ClickType {
   ONCE_CLICK("Одиночное нажатие"),
   DOUBLE_CLICK("Двойное нажатие"),
   LONG_CLICK("Долгое нажатие");

   private final String label;

   private ClickType(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }
}
