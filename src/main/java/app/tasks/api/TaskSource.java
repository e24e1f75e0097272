/*
 * Supplies a com.google.android.gms.tasks.Task, either directly or through getTaskIf(save).
 */
package app.tasks.api;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
    Task getTask();
    Task getTaskIf(boolean save);
}
