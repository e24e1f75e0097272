/*
 * Immutable holder for a device MAC address; address and getMac return the same value.
 */
package app.button;

public final class ConnectCommand {
   private final String mac;

   public ConnectCommand(String mac) {
      this.mac = mac;
   }

   public final String address() { return this.mac; }
   public final String getMac() {
      return this.mac;
   }
}
