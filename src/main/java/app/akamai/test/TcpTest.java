/*
 * Measures round-trip times over one TCP connection: a sender thread writes numbered packets at a
 * fixed pace and stamps a PingSample for each number, while a receiver thread reads the replies
 * and adds arrival times to the matching samples. run connects, starts the receiver, waits until
 * it is alive, starts a gateway PingTest alongside, then runs the sender and joins it; afterwards
 * it clears the running flags, closes the socket and calls the listener from finally. The socket
 * and both streams are fields shared by all three threads, and the sender replaces them when it
 * reconnects.
 */
package app.akamai.test;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TreeMap;

import model.PingSample;
import app.geofence.NetworkUtils;
import logging.Logger2;

public class TcpTest extends Thread implements AkamaiLogSender.TestConfig {
    public String host;
    public int port;
    /**
     * Volatile so the receiver loop sees run clear it once the sender has finished.
     */
    public volatile boolean running = true;
    public AkamaiLogSender.ResultCallback listener;
    public Socket socket;
    public InputStream inputStream;
    public OutputStream outputStream;
    public int durationSeconds;
    public int sleepMillis;
    /**
     * Number of bytes after the 8-byte header in each packet; the same value is written into the
     * header.
     */
    public short payloadLength;
    public int timeoutMillis = 10000;
    /**
     * Indexed by packet number; slot 0 stays empty because numbering starts at 1.
     */
    public PingSample[] samples;
    /**
     * Null leaves the socket's no-delay setting at its default; it is set only when the extras
     * contain tcpNoDelay.
     */
    public Boolean noDelay = null;
    public PingTest pingTest;
    /**
     * Replies whose header value or number did not match a sent sample.
     */
    public int lateReplies = 0;
    /**
     * Replies numbered below the highest number already seen.
     */
    public int outOfOrder = 0;
    /**
     * Raised once for each reconnect attempt after a failed send.
     */
    public int errorCount = 0;
    public String city;
    public long startTime;
    public long endTime;

    @Override
    public TreeMap<Integer, String> getPingResults() {
        return pingTest.results;
    }

    /**
     * Builds one reusable packet buffer and sends it every sleepMillis until the duration ends or
     * samples is full, reconnecting when a write fails.
     */
    public class SenderThread extends Thread {
        @Override
        public void run() {
            Logger2.log("SenderThread working...");

            short i = payloadLength;

            try {
                final byte[] header = {0x4e, 0x51};

                // Little-endian layout: bytes 0-3 packet number, 4-5 the header bytes, 6-7
                // payloadLength, then payloadLength zero bytes; the default of 47 gives 55-byte
                // packets.
                ByteBuffer buffer = ByteBuffer.allocate(8 + i);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.position(4);
                buffer.put(header);
                buffer.position(6);
                buffer.putShort(payloadLength);
                outputStream = socket.getOutputStream();

                long deadline = System.currentTimeMillis() + durationSeconds * 1000;
                int index = 0;

                while (System.currentTimeMillis() < deadline) {
                    index += 1;

                    try {
                        // With the defaults samples has 700 slots, so sending stops before index
                        // 700 would go out of range.
                        if (index >= samples.length) {
                            // sample array exhausted
                            break;
                        }

                        // Only the number field is rewritten for each packet; the header and
                        // length bytes set above stay in place.
                        buffer.position(0);
                        buffer.putInt(index);

                        PingSample sample =  new PingSample();
                        sample.sendTimeMillis = System.currentTimeMillis();
                        sample.sendNanos = System.nanoTime();

                        // Stored before the write so that a fast reply can already find its
                        // sample.
                        samples[index] = sample;
                        outputStream.write(buffer.array());
                    } catch (Exception e) {
                        // Retries until a connect succeeds or the deadline passes; success leaves
                        // through break with socket set, and each failure sets socket back to null
                        // for the loop test.
                        do {
                            Logger2.log("@ "+ "TCP" +" ERROR: " + e.getMessage());
                            errorCount++;
                            socket = null;

                            try {
                                // try to reconnect
                                Logger2.log("Reconnecting...");

                                socket = new Socket();
                                if(noDelay != null){
                                    socket.setTcpNoDelay(noDelay);
                                }
                                // Linger 0 makes close reset the connection at once instead of
                                // waiting for unsent data.
                                socket.setSoLinger(true, 0);
                                socket.setSoTimeout(timeoutMillis);

                                socket.connect(new InetSocketAddress(host, port), timeoutMillis);

                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();

                                // A fresh ReceiverThread is started for the new connection, as run
                                // does for the first one.
                                ReceiverThread receiverThread = new ReceiverThread();
                                receiverThread.start();

                                while(!receiverThread.isAlive()){
                                    Logger2.log("Waiting for ReceiverThread...");
                                    NetworkUtils.sleep(100);
                                }

                                Logger2.log("Reconnecting...done");
                                break;
                            } catch (UnknownHostException e2) {
                                Logger2.logError(e2);
                                // An unknown host waits a full timeout before the next try; other
                                // errors retry at once.
                                NetworkUtils.sleep(timeoutMillis);
                            } catch (Exception e2) {
                                Logger2.logError(e2);
                            }

                            socket = null;
                        } while (socket == null && System.currentTimeMillis() < deadline);
                    }

                    // Paces the sends, and also the step after a reconnect: 200 ms by default,
                    // about five packets a second.
                    NetworkUtils.sleep(sleepMillis);
                }

                // Gives replies to the last packets up to timeoutMillis to arrive before run
                // clears running.
                NetworkUtils.sleep(timeoutMillis);
            } catch (Exception e){
                Logger2.logError(e);
            }
        }
    }

    /**
     * Reads replies until running is cleared, the stream ends or a read fails, and matches each
     * one by number to its sample.
     */
    public class ReceiverThread extends Thread {
        @Override
        public void run() {
            try {
                Logger2.log("ReceiverThread working...");
                inputStream = socket.getInputStream();
                byte[] buffer = new byte[1024];
                int newSequenceId = 0;

                main:
                while (running) {
                    int bytesRead = 0;
                    // read may return fewer bytes than asked for, so this loops until all 8 header
                    // bytes are in.
                    for (int off = 0; off < 8; off += bytesRead) {
                        bytesRead = inputStream.read(buffer, off, 8 - off);

                        if (bytesRead == -1) {
                            break main;
                        }
                    }

                    // wrap starts at position 0, so the three reads below take bytes 0-3, 4-5 and
                    // 6-7.
                    ByteBuffer replyHeader = ByteBuffer.wrap(buffer);
                    replyHeader.order(ByteOrder.LITTLE_ENDIAN);

                    int id = replyHeader.getInt();
                    short magic = replyHeader.getShort();
                    short payloadLen = replyHeader.getShort();

                    // drain read buffer
                    for (int remaining = payloadLen; remaining > 0; remaining -= bytesRead) {
                        // The payload is read and thrown away in chunks of at most 1024 bytes; a
                        // length of 0 or below skips the loop.
                        bytesRead = inputStream.read(buffer, 0, Math.min(remaining, buffer.length));

                        if (bytesRead == -1) {
                            break main;
                        }
                    }

                    // Taken after the payload is read, so the time includes the transfer of the
                    // whole reply.
                    long now = System.nanoTime();

                    // Only the expected header value with a number inside the array counts;
                    // anything else is counted as a late reply.
                    if(magic == 0x414E && id >= 0 && id < samples.length){
                        PingSample samp = samples[id];
                        if(samp != null){
                            samp.size = payloadLen;
                            samp.receiveNanos=now;
                            samples[id] = samp;


                            // newSequenceId holds the highest number seen: after 5, a reply for 3
                            // counts as out of order and 5 is kept.
                            if(newSequenceId > id){
                                outOfOrder++;
                            } else {
                                newSequenceId = id;
                            }
                        } else {
                            // no matching sample was sent
                            lateReplies++;
                        }
                    } else {
                        // unexpected header or id
                        lateReplies++;
                    }
                }
            } catch (Exception e) {
                // A read that waits longer than timeoutMillis throws a SocketTimeoutException and
                // lands here, as do socket errors.
                Logger2.log(e.getMessage());
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (Exception e2) {
                    Logger2.log(e2.getMessage());
                }
            }

            Logger2.log("ReceiverThread stopped");
        }
    }

    @Override
    public void run() {
        try {
            startTime = System.currentTimeMillis();
            Logger2.log("AkamaiTCPTest::STARTED!");
            socket = new Socket();
            socket.setSoLinger(true, 0);
            socket.setSoTimeout(timeoutMillis);

            if(noDelay != null){
                socket.setTcpNoDelay(noDelay);
            }

            socket.connect(new InetSocketAddress(host, port), timeoutMillis);

            ReceiverThread receiverThread = new ReceiverThread();
            receiverThread.start();

            // Holds the sender back until the receiver thread is running.
            while(!receiverThread.isAlive()){
                Logger2.log("Waiting for ReceiverThread...");
                NetworkUtils.sleep(100);
            }

            // The gateway ping runs alongside the TCP test for its whole duration.
            pingTest.start();

            SenderThread senderThread = new SenderThread();
            senderThread.start();

            // Returns once the sender ends: duration over, samples full, or reconnects failing
            // until the deadline.
            senderThread.join();

            // Clearing both flags ends the ping reading loop and the receiver loop after their
            // next line or packet.
            pingTest.running = false;
            running = false;
            endTime = System.currentTimeMillis();

        } catch (Exception e) {
            Logger2.logError(e);
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger2.logError(e);
            }

            if (pingTest!= null) {
                pingTest.running = false;
            }

            // In finally, so the listener is also told when connecting fails.
            if (listener != null) {
                listener.onComplete(false);
            }
        }
    }

    public TcpTest(Context context, Bundle extras, AkamaiLogSender.ResultCallback listener) {
        this.listener = listener;

        // With null extras only the listener is set; every other field keeps its default.
        if (extras == null) {
            return;
        }

        context = context.getApplicationContext();

        host = extras.getString("host", "us-east-1.probe-host.example");
        port = extras.getInt("port", 9999);

        durationSeconds = extras.getInt("testDuration", 120);
        sleepMillis = extras.getInt("sleep", 200);
        payloadLength = extras.getShort("payloadLength", (short) 47);

        if (extras.containsKey("tcpNoDelay")) {
            noDelay = extras.getBoolean("tcpNoDelay", true);
        }

        city = extras.getString("city", "");

        // One slot per expected packet plus 100 spare: 120 s at 200 ms gives 600 + 100 = 700; a
        // sleep of 0 throws ArithmeticException here.
        samples = new PingSample[(durationSeconds * 1000) / sleepMillis + 100];

        // Sizes the ping to cover the test plus one timeout: 120 + 10 = 130 pings and a 130000 ms
        // deadline, which PingTest turns into -w 130; the extras Bundle is changed in place.
        extras.putInt("pingCount", durationSeconds + timeoutMillis / 1000);
        extras.putInt("pingDeadline", durationSeconds*1000 + timeoutMillis);
        pingTest = new PingTest(context, extras);
    }

    @Override
    public String getProtocol(){
        return "TCP";
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public PingSample[] getCellSamples() {
        return samples;
    }

    @Override
    public Integer getCount() {
        return lateReplies;
    }
    @Override
    public Integer getPingCount() {
        return durationSeconds;
    }
    @Override
    public Integer getPacketSize() {
        return timeoutMillis;
    }
    @Override
    public Integer getTimeoutMs() {
        return 0;
    }
    @Override
    public Integer getInterval() {
        return 0;
    }

    @Override
    public Integer getDelay() {
        return sleepMillis;
    }

    @Override
    public Integer getPort() {
        return outOfOrder;
    }
    @Override
    public Integer getRetries() {
        return (int)payloadLength;
    }
    @Override
    public String getTraceRoute() {
        return city;
    }
    @Override
    public Integer getTraceHops() {
        return errorCount;
    }
}
