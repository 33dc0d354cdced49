/*
 * Runs when a UDP test ends; ignores the success flag and passes the sender with its UDP probe to
 * AkamaiLogSender.runTest.
 */
package app.akamai.test;

import logging.Logger2;

public class UdpFinishListener implements AkamaiLogSender.ResultCallback {
    public final AkamaiLogSender probe;

    public UdpFinishListener(AkamaiLogSender probe) {
        this.probe = probe;
    }

    @Override
    public void onComplete(boolean success) {
        Logger2.log("AkamaiTest::UDP test finished!");
        AkamaiLogSender.runTest(probe, probe.probe);
    }
}
