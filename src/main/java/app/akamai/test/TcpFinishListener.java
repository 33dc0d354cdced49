/*
 * Runs when a TCP test ends; ignores the success flag and passes the sender with its TCP config to
 * AkamaiLogSender.runTest.
 */
package app.akamai.test;

import logging.Logger2;

public class TcpFinishListener implements AkamaiLogSender.ResultCallback {
    public final AkamaiLogSender probe;

    public TcpFinishListener(AkamaiLogSender probe) {
        this.probe = probe;
    }

    @Override
    public void onComplete(boolean success) {
        Logger2.log("AkamaiTest::TCP test finished!");
        AkamaiLogSender.runTest(probe, probe.config);
    }
}
