/*
 * Declares only a private nested Runnable whose run body is empty.
 */
package com.galdeza.media.preview;

public class VideoReleaseUtil {
    private static class ThreadRunnable implements Runnable {

        @Override
        public void run() {

        }
    }
}
