/*
 * Measures UDP round trips by having a Sender thread send numbered datagrams at a fixed interval
 * while a Receiver thread matches each echoed reply to the PingSample stored under its sequence
 * number. run() starts the receiver and waits until it is alive, then starts the PingTest locator,
 * then runs the sender and joins it. After that it clears the running flags and closes the socket,
 * which ends the receiver's blocking receive. The pings array, the socket and the counters are
 * shared between the threads without locks. Results are read back through the TestConfig getters
 * once listener.onComplete fires.
 */
package app.akamai.test;

import android.content.Context;
import android.os.Bundle;

import logging.Logger2;
import model.PingSample;
import app.geofence.NetworkUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TreeMap;

public class UdpPingTest extends Thread implements AkamaiLogSender.TestConfig {
	/**
	 * Indexed by sequence number; slot 0 is never filled because the sender pre-increments seq
	 * from 0.
	 */
	public PingSample[] pings;
	public DatagramSocket socket;
	/**
	 * Volatile so the Receiver loop sees the stop set by run() on another thread.
	 */
	public volatile boolean running = true;

	public String host, city;
	public int port, testDuration, sleepMs, timeoutMs = 10000;
	public int invalidCount, outOfOrderCount, sendErrorCount;
	public short payloadLength;

	public PingTest locator;
	public AkamaiLogSender.ResultCallback listener;

	public long startTime, endTime;

	public class Sender extends Thread {

		@Override
		public void run() {
			Logger2.info("SenderThread working...");

			short payloadLength = UdpPingTest.this.payloadLength;
			try {
				InetAddress serverAddress = InetAddress.getByName(host);

				// 8-byte little-endian header then payloadLength zero bytes: bytes 0-3 sequence,
				// 4-5 a fixed pair, 6-7 the payload length; default 47 gives 55-byte packets.
				ByteBuffer msg = ByteBuffer.allocate(payloadLength + 8);
				msg.order(java.nio.ByteOrder.LITTLE_ENDIAN);
				byte[] reserved = {78, 81};
				msg.position(4);
				msg.put(reserved);
				msg.position(6);
				msg.putShort(UdpPingTest.this.payloadLength);

				long endTime, now = System.currentTimeMillis();
				// With the default 360 s duration this is now + 360000 ms.
				endTime = now + testDuration * 1000;
				int seq = 0;
				while ((now = System.currentTimeMillis()) < endTime) {
					seq++;
					// Keeps every index inside pings; with defaults the array has 360000/25+100 =
					// 14500 slots, so at most 14499 sends.
					if (seq >= UdpPingTest.this.pings.length) {
						break;
					}
					msg.position(0);
					// Only the sequence bytes change per packet; the header bytes written above
					// stay in the reused buffer.
					msg.putInt(seq);
					byte[] msgBytes = msg.array();
					DatagramPacket packet = new DatagramPacket(msgBytes, msgBytes.length, serverAddress, port);
					PingSample ping = new PingSample();
					// Wall-clock time is for reporting; nanoTime is what receiveNanos is compared
					// against.
					ping.sendTimeMillis = System.currentTimeMillis();
					ping.sendNanos = System.nanoTime();
					// Stored before send so a reply that arrives immediately already finds its
					// slot.
					pings[seq] = ping;

					try {
						socket.send(packet);
					} catch (Exception e) {
						Logger2.errorWithMessage(e, "@ UDP Exception");
						sendErrorCount++;
					}
					NetworkUtils.sleep(sleepMs);
				}
				// Keeps the sender alive for timeoutMs after the last send so late replies are
				// still recorded before run() stops the receiver.
				NetworkUtils.sleep(timeoutMs);
			} catch (Exception e) {
				Logger2.error(e);
			}
		}
	}

	public class Receiver extends Thread {

		@Override
		public void run() {
			try {
				final int BUF_SIZE = 1024;
				// One reused 1024-byte packet; longer replies are truncated by receive.
				DatagramPacket recv_packet = new DatagramPacket(new byte[BUF_SIZE], BUF_SIZE);
				Logger2.info("ReceiverThread working...");
				long receivedTime;
				// exceedSeq tracks the highest sequence seen so far, for out-of-order counting.
				int exceedSeq = 0, pingSeq;

				while (running) {
					try {
						socket.receive(recv_packet);
						receivedTime = System.nanoTime();
					} catch (Exception e) {
						Logger2.errorWithMessage(e, "@ UDP Exception");
						// After run() clears running, closing the socket makes receive throw; that
						// expected exception is not counted.
						if (running) sendErrorCount++;
						continue;
					}

					// Wraps the whole buffer, so the first 8 bytes are read whatever the reply
					// length.
					ByteBuffer recv_bb = ByteBuffer.wrap(recv_packet.getData());
					recv_bb.order(ByteOrder.LITTLE_ENDIAN);

					pingSeq = recv_bb.getInt(); // Seq is 4 bytes in [send_packet].
					short magic = recv_bb.getShort();
					short forwardCode = recv_bb.getShort();
					// Replies with the wrong 2-byte constant at offset 4 or a sequence outside the
					// array are dropped and counted as invalid.
					if (magic != 0x414e // 2-byte magic expected in each response
							|| pingSeq < 0 || UdpPingTest.this.pings.length <= pingSeq) {
						UdpPingTest.this.invalidCount++;
						continue;
					}

					PingSample ping = UdpPingTest.this.pings[pingSeq];
					// A null slot means no packet was sent with that sequence, for example 0.
					if (ping == null) {
						UdpPingTest.this.invalidCount++;
						continue;
					}
					// The 2 bytes at offset 6 are kept as size; a duplicate reply overwrites
					// receiveNanos with the later time.
					ping.size = forwardCode;
					ping.receiveNanos = receivedTime;
					UdpPingTest.this.pings[pingSeq] = ping;
					// Replies 5, 7, 6: 6 is below 7 so it counts as out of order and exceedSeq
					// stays 7.
					if (exceedSeq > pingSeq) {
						UdpPingTest.this.outOfOrderCount++;
					}
					else exceedSeq = pingSeq;
				}
			} catch (Exception e) {
				Logger2.error(e);
			}
		}
	}

	@Override
	public void run() {
		try {
			startTime = System.currentTimeMillis();
			// Unbound socket on an ephemeral port, used by both threads.
			socket = new DatagramSocket();
			ReceiverThread:
			{
				Thread receiverThread = new Receiver();
				receiverThread.start();
				while (!receiverThread.isAlive()) {
					Logger2.info("Waiting for ReceiverThread...");
					NetworkUtils.sleep(100);
				}
			}

			locator.start(); // Ping Test

			SenderThread:
			{
				Thread senderThread = new Sender();
				senderThread.start();
				// Blocks for about testDuration plus timeoutMs.
				senderThread.join();
			}

			locator.running = false;
			running = false;
			endTime = System.currentTimeMillis();
		} catch (Exception e) {
			Logger2.error(e);
		} finally {
			// Repeated in finally so an exception still stops the receiver and locator; the
			// listener is always called with false.
			running = false;
			if (socket != null) socket.close();
			if (locator != null) locator.running = false;
			listener.onComplete(false);
		}
	}

	public UdpPingTest(Context context, Bundle inputArgs, AkamaiLogSender.ResultCallback listener) {
		this.listener = listener;
		if (inputArgs != null && context != null) {
			context = context.getApplicationContext();

			String defaultSite = "udp-echo.example";
			host = inputArgs.getString("host", defaultSite);
			port = inputArgs.getInt("port", 9999);
			testDuration = inputArgs.getInt("testDuration", 360);
			sleepMs = inputArgs.getInt("sleep", 25);
			payloadLength = inputArgs.getShort("payloadLength", (short) 47);
			city = inputArgs.getString("city", "");

			// Defaults give 360*1000/25 + 100 = 14500 slots; a sleep of 0 throws
			// ArithmeticException here.
			pings = new PingSample[testDuration * 1000 / sleepMs + 100];
			// Written into the bundle handed to PingTest: defaults give 10 + 360 = 370 and 10000 +
			// 360000 = 370000 ms, covering the send phase plus the trailing wait.
			inputArgs.putInt("pingCount", timeoutMs / 1000 + testDuration);
			inputArgs.putInt("pingDeadline", timeoutMs + testDuration * 1000);

			locator = new PingTest(context, inputArgs);
		}
	}

	@Override
	public String getProtocol() {
		return "UDP";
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
	public Integer getPingCount() {
		return testDuration;
	}

	@Override
	public Integer getPacketSize() {
		return timeoutMs;
	}

	@Override
	public Integer getTraceHops() {
		return 0;
	}

	@Override
	public Integer getTimeoutMs() {
		return sendErrorCount;
	}

	@Override
	public Integer getPort() {
		return outOfOrderCount;
	}

	@Override
	public Integer getRetries() {
		return (int) payloadLength;
	}

	@Override
	public Integer getInterval() {
		return 0;
	}

	@Override
	public PingSample[] getCellSamples() {
		// Returns the live array the threads write into.
		return pings;
	}

	@Override
	public TreeMap<Integer, String> getPingResults() {
		return locator.results;
	}

	@Override
	public String getTraceRoute() {
		return city;
	}

	@Override
	public Integer getDelay() {
		return sleepMs;
	}

	@Override
	public Integer getCount() {
		return invalidCount;
	}

}
