/*
 * Plain enum of update stages with no fields or behavior attached.
 */
package app.button;

public enum UpdateStep {
   START,
   UPDATE,
   FINISH,
   ERROR;
}
