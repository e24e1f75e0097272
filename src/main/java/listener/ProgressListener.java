/*
 * The single callback receives the ProgressInfo itself, to be read through getCurrent and
 * getTotal.
 */
package listener;

import progress.ProgressInfo;

/**
 * Receives the progress of a connection set-up.
 */
public interface ProgressListener {
    void onProgress(ProgressInfo progress);
}
