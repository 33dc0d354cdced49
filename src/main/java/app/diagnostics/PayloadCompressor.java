/*
 * Gzips the UTF-8 bytes of a string and returns them as single-line Base64 text. Null or empty
 * input gives "", and any failure is logged and returned as a text marker instead of being thrown.
 */
package app.diagnostics;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import logging.Logger2;

public class PayloadCompressor {

    public static String compressToBase64(String data) {
        try {
            if (data == null || data.isEmpty()) {
                return "";
            }

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(data.getBytes("UTF-8"));
            // Closing the gzip stream writes the remaining compressed data and the trailer, so it
            // must come before toByteArray or the output would be cut short.
            gzipStream.close();

            byte[] compressed = byteStream.toByteArray();
            byteStream.close();

            return Base64.encodeToString(compressed, Base64.NO_WRAP);
        } catch (Exception exception) {
            // Callers receive this marker string in place of Base64 and must check for it
            // themselves.
            String result = "|ERROR=" + exception;
            Logger2.logError(exception, "compress");
            return result;
        }
    }
}
