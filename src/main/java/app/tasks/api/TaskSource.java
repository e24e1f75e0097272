package app.tasks.api;

import app.tasks.DeviceManager;

/**
 * Source of a DeviceManager task.
 */
public interface TaskSource {
    DeviceManager getTask();
    /**
     * The flag's effect depends on the implementation.
     */
    DeviceManager getTaskIf(boolean save);
}
