/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * The use case that hands camera frames to an analyzer. The stand-in camera produces no frames of
 * its own: frames reach the analyzer only when a caller passes them to feedFrame (stand-in only)
 * or calls the analyzer itself.
 */
public final class ImageAnalysis extends UseCase {
    /** Backpressure: while the analyzer is busy, frames that arrive are dropped. */
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    /** Backpressure: every frame is queued on the analyzer's executor. */
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    private final Size targetResolution;
    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;
    private boolean analyzing;

    ImageAnalysis(Size targetResolution, int backpressureStrategy) {
        this.targetResolution = targetResolution;
        this.backpressureStrategy = backpressureStrategy;
    }

    /** Sets the analyzer that frames go to, run on the given executor. */
    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        if (executor == null || analyzer == null) {
            throw new NullPointerException("executor and analyzer are required");
        }
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** The requested frame size, or null when none was asked for. */
    public Size getTargetResolution() {
        return targetResolution;
    }

    /**
     * Stand-in only (no CameraX member): hands one frame to the analyzer on its executor, the way
     * a camera would. Returns false, after closing the frame, when no analyzer is set or when the
     * frame is dropped because the analyzer is still busy under STRATEGY_KEEP_ONLY_LATEST.
     */
    public boolean feedFrame(ImageProxy frame) {
        final Executor runOn;
        final Analyzer target;
        synchronized (this) {
            // A frame that arrives while the analyzer is busy is dropped outright here; CameraX
            // under STRATEGY_KEEP_ONLY_LATEST keeps the newest arriving frame and delivers it once
            // the analyzer is done.
            if (analyzer == null
                    || (backpressureStrategy == STRATEGY_KEEP_ONLY_LATEST && analyzing)) {
                frame.close();
                return false;
            }
            runOn = executor;
            target = analyzer;
            analyzing = true;
        }
        try {
            // Under STRATEGY_BLOCK_PRODUCER every frame goes to the executor with no bound here,
            // whereas CameraX stalls the producer once its image queue depth is used up.
            runOn.execute(() -> {
                try {
                    target.analyze(frame);
                } finally {
                    synchronized (ImageAnalysis.this) {
                        analyzing = false;
                    }
                }
            });
        } catch (RejectedExecutionException rejected) {
            synchronized (this) {
                analyzing = false;
            }
            frame.close();
            return false;
        }
        return true;
    }

    /** Receives frames. It must close each ImageProxy once done with it. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private Size targetResolution;
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder() {
        }

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            if (strategy != STRATEGY_KEEP_ONLY_LATEST && strategy != STRATEGY_BLOCK_PRODUCER) {
                throw new IllegalArgumentException("Unknown backpressure strategy " + strategy);
            }
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution, backpressureStrategy);
        }
    }
}
