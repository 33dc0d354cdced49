package app.akamai.test;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import logging.Logger2;

/**
 * Drains the ping process's stderr into the owner's shared results so error lines get IDs from the
 * same counter as normal replies and interleave by arrival order.
 */
public class PingErrorReader implements Runnable {

    public final PingTest owner;
    public final Process p;
    public final long deadline;

    public PingErrorReader(PingTest owner, Process p, long deadline) {
        this.owner = owner;
        this.p = p;
        this.deadline = deadline;
    }

    @Override
    public void run() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getErrorStream()));

            String line;
            // Stops on end of stream, the shared deadline, or when the owner clears running; a
            // blocked readLine is not woken by any of these.
            while ((line=br.readLine())!=null && System.currentTimeMillis()<deadline && owner.running) {
                // The ID comes from incrementAndGet, so this thread and the stdout reader never
                // reuse an ID; both write the map under its own lock.
                synchronized (owner.results) {
                    owner.results.put(owner.replyCounter.incrementAndGet(), System.currentTimeMillis() + "|" + line);
                }

                Logger2.log("ERROR -> ID: " + owner.replyCounter.get() + " | " + line);
                Logger2.log("---------------");
            }


        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
