package app.heartbeat;

/**
 * Implemented by HeartbeatController, which builds the header value on its executor.
 */
public interface HeartbeatInfo {
   c3.j_2 getHeartbeatsHeader();
}
