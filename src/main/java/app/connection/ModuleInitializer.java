/*
 * Exposes a shared Holder singleton through the interface constant holder, and its getSlot returns
 * the fixed value 1.
 */
package app.connection;

public interface ModuleInitializer {
    Holder holder = Holder.INSTANCE;

    final class Holder {
        static final Holder INSTANCE = new Holder();

        public final int getSlot() {
            return VERSION;
        }

        private static final int VERSION = 1;
        private Holder() {}
    }
}
