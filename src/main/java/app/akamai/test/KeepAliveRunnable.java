/*
 * Keeps a thread alive for about six minutes by sleeping in one-minute steps; an interrupt or
 * other exception ends it quietly.
 */
package app.akamai.test;

public class KeepAliveRunnable implements Runnable {

    public KeepAliveRunnable(AkamaiLogSender sender) {
    }

    @Override
    public void run() {
        try {
            long deadline = System.currentTimeMillis() + 6 * 60 * 1000;
            while (System.currentTimeMillis() < deadline) {
                Thread.sleep(60 * 1000);
            }
        } catch (Exception e) {
        }
    }
}
