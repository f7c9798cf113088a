/*
 * Stand-in for CameraX's camera-core ImageAnalysis (not served): the use case that hands camera
 * frames to an analyzer on the analyzer's executor.
 */
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /**
     * This value is stored but never applied here. CameraX uses it to drop or queue frames when
     * the analyzer falls behind.
     */
    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(int backpressureStrategy) {
        this.backpressureStrategy = backpressureStrategy;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    /** Hands one frame to the analyzer, if one is set, on its executor. */
    void deliver(ImageProxy frame) {
        Executor e = executor;
        Analyzer a = analyzer;
        if (e == null || a == null) {
            frame.close();
            return;
        }
        e.execute(() -> a.analyze(frame));
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy);
        }
    }
}
