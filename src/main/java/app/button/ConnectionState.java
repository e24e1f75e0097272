/*
 * Connection states of the button, each with a Russian user-facing status text. description,
 * getValue and getLabel all return that same text, so callers can use any of them interchangeably.
 */
package app.button;

public enum ConnectionState {
   CONNECTION("Подключение..."),
   CONNECT("Подключена"),
   SIGNAL_LOST("Потеря связи"),
   DISCONNECT("Не подключена"),
   DISCONNECT_BY_DEVICE("Устройство отключилось"),
   NO_PERMISSION_BLUETOOTH("Не подключена (нет разрешения для Bluetooth)"),
   BLUETOOTH_OFF("Не подключена (выключен Bluetooth)"),
   AIRPLANE_MODE("Не подключена, Вы включили режим \"Полет\""),
   BLUETOOTH_ON("Bluetooth включен, подключение...");

   private final String label;

   private ConnectionState(String label) {
      this.label = label;
   }

   public final String description() { return this.label; }
   public final String getValue() { return this.label; }
   public final String getLabel() {
      return this.label;
   }
}
