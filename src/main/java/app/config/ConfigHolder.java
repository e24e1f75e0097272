/*
 * Keeps a config source and the registry's "common" logger in final fields, both fixed when the
 * object is built.
 */
package app.config;

import app.logging.Logger;
import app.logging.LoggerRegistry;

import app.source.ConfigSource;

public final class ConfigHolder {
    private final Logger commonLogger;
    private final ConfigSource config;
    
    public ConfigHolder(ConfigSource config) {
        final Logger logger = LoggerRegistry.get("common");
        
        this.config = config;
        this.commonLogger = logger;
    }
}
