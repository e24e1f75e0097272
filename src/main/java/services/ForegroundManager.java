/*
 * start and stop run the service itself, while the location pair changes the type of the running
 * service.
 */
package services;

/**
 * Runs the app's foreground service: start and stop it, and switch its type to include location
 * while location is needed.
 */
public interface ForegroundManager {
    void start();

    void stop();

    void startLocationType();

    void stopLocationType();
}
