/*
 * Stand-in for androidx.datastore.core.SharedCounter of datastore-core-android 1.1.1: the version
 * counter that the stores made by MultiProcessDataStoreFactory share between processes. The
 * library's class loads libdatastore_shared_counter.so, which is built only for Android and cannot
 * load on the JVM that Robolectric runs. This class takes its place (the app's classes come first
 * on the class path) with the members the library calls, keeping the counter in a memory-mapped
 * 4-byte file; the stores raise it only while they hold the file lock.
 */
package androidx.datastore.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import kotlin.jvm.functions.Function0;

public final class SharedCounter {
    public static final Factory Factory = new Factory();

    private final MappedByteBuffer counter;

    private SharedCounter(MappedByteBuffer counter) {
        this.counter = counter;
    }

    public int getValue() {
        // The class monitor orders calls only within this process. The library increments the
        // mapped value with a native atomic operation instead.
        synchronized (SharedCounter.class) {
            return counter.getInt(0);
        }
    }

    public int incrementAndGetValue() {
        synchronized (SharedCounter.class) {
            int value = counter.getInt(0) + 1;
            counter.putInt(0, value);
            return value;
        }
    }

    public static final class Factory {
        /** Nothing native to load. */
        public void loadLib() {
        }

        public SharedCounter create$datastore_core_release(Function0<? extends File> produceFile) {
            try (RandomAccessFile file = new RandomAccessFile(produceFile.invoke(), "rw")) {
                return new SharedCounter(file.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, 4));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
