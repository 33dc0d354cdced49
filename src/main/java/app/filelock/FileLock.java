/*
 * Ties a lock file, the host string plus ".lck" in a directory, to one ReentrantLock shared by
 * every FileLock for the same absolute path, held in a static map that is read and filled only
 * under its own monitor. Construction never takes the lock; release closes any channel that was
 * set, ignoring close errors, then unlocks.
 */
package app.filelock;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import text.Strings;

public class FileLock {
    public static final Map<String, Lock> LOCKS = new HashMap();
    public final Lock lock;
    public final File lockFile;
    public final boolean exclusive;
    public FileChannel channel;
    public FileLock(String host, File directory, boolean exclusive) {
        this.lockFile = new File(directory, Strings.concat(host, ".lck"));
        String lockKey = this.lockFile.getAbsolutePath();
        // one in-process lock per lock file path
        synchronized (LOCKS) {
            Lock l = LOCKS.get(lockKey);
            if (l == null) {
                l = new ReentrantLock();
                LOCKS.put(lockKey, l);
            }
            this.lock = l;
        }
        this.exclusive = exclusive;
    }

    public void release() {
        if (this.channel != null) {
            try {
                this.channel.close();
            } catch (IOException ignored) {
            }
        }
        // ReentrantLock.unlock throws IllegalMonitorStateException unless the calling thread holds
        // the lock, so release must follow a lock taken on the same thread.
        this.lock.unlock();
    }
}
