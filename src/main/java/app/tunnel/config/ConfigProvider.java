/*
 * A method-less interface that exposes the single DefaultProvider instance which
 * ConfigLoader.parse takes as its receiver.
 */
package app.tunnel.config;

public interface ConfigProvider {

    final class DefaultProvider {
        static final DefaultProvider instance = new DefaultProvider();

        private DefaultProvider() {
        }
    }

    DefaultProvider defaultProvider = DefaultProvider.instance;
}
