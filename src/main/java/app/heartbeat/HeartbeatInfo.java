/*
 * Contract for producing the heartbeat header asynchronously as a Task.
 */
package app.heartbeat;

public interface HeartbeatInfo {
   com.google.android.gms.tasks.Task getHeartbeatsHeader();
}
