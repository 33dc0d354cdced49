/*
 * Runs one network test as a WorkManager job. It copies the job's input values into a Bundle, then
 * hands that Bundle, the application context and a location helper to an AkamaiLogSender. It then
 * asks for a location, passing a handler that holds the sender. The worker thread waits until the
 * sender's completion callback sets one of two shared flags or ten minutes pass, and reports
 * success only if the callback signalled no error.
 */
package com.bradania.android.sdk.Workers;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import app.akamai.test.AkamaiLogSender;
import app.akamai.test.LocationHandler;
import app.callbacks.ForegroundInfoCallback;

import location.LocationHelpers;

import logging.Logger2;

public class AkamaiWorker extends Worker {

    /**
     * Written from the sender's callback and read by the waiting loop in doWork, so volatile makes
     * each write visible to the loop's thread.
     */
    public volatile boolean isError = false;
    public volatile boolean isSuccess = false;

    public AkamaiWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        Logger2.info("AkamaiWorker::onStartJob()");

        Bundle bundle = new Bundle();
        Data inputData = getInputData();
        if (inputData.getString("protocol") != null)
            bundle.putString("protocol", inputData.getString("protocol"));
        if (inputData.getString("host") != null)
            bundle.putString("host", inputData.getString("host"));
        // A missing int is read as -1 and left out of the bundle, so a caller cannot pass -1 as a
        // real value; the sender then sees the key as absent.
        if (inputData.getInt("sleep", -1) != -1)
            bundle.putInt("sleep", inputData.getInt("sleep", -1));
        if (inputData.getInt("testDuration", -1) != -1)
            bundle.putInt("testDuration", inputData.getInt("testDuration", -1));
        if (inputData.getInt("port", -1) != -1)
            bundle.putInt("port", inputData.getInt("port", -1));
        // Unlike the other keys, the two boolean flags are always put, and each defaults to true
        // when the input lacks it.
        bundle.putBoolean("tcpNoDelay", inputData.getBoolean("tcpNoDelay", true));
        if (inputData.getString("city") != null)
            bundle.putString("city", inputData.getString("city"));

        bundle.putBoolean("routerPing", inputData.getBoolean("routerPing", true));
        if (inputData.getInt("pingCount", -1) != -1)
            bundle.putInt("pingCount", inputData.getInt("pingCount", -1));
        if (inputData.getInt("pingTimeout", -1) != -1)
            bundle.putInt("pingTimeout", inputData.getInt("pingTimeout", -1));
        if (inputData.getInt("pingDeadline", -1) != -1)
            bundle.putInt("pingDeadline", inputData.getInt("pingDeadline", -1));
        if (inputData.getInt("pingSleep", -1) != -1)
            bundle.putInt("pingSleep", inputData.getInt("pingSleep", -1));


        AkamaiLogSender licenseTask = new AkamaiLogSender(new AkamaiLogSender.ResultCallback() {
            @Override
            public void onComplete(boolean isError) {
                Logger2.info("AkamaiWorker::Exit callback fired | isError = " + isError);
                AkamaiWorker.this.isError = isError;
                isSuccess = !isError;
            }
        });

        Context context = getApplicationContext();

        licenseTask.extras = bundle;
        licenseTask.context = context.getApplicationContext();

        Logger2.info(bundle.toString());

        licenseTask.locationRequester = LocationHelpers.getInstance(context);

        // 10000L is passed to requestLocation along with a handler holding the sender and context;
        // doWork makes no further call on the sender itself.
        licenseTask.locationRequester.requestLocation(10000L, new LocationHandler(licenseTask, context));


        long timestamp = System.currentTimeMillis();
        // Spins without sleeping until a flag is set or 10 * 60 * 1000 = 600,000 ms elapse; if
        // neither flag is set in time, isSuccess stays false and a failure is returned.
        while ((((System.currentTimeMillis() - timestamp) < 10 * 60 * 1000) && (!isError && !isSuccess))) {

        }

        Logger2.info("AkamaiWorker: " +
                "FINISHED! isSuccess: " + isSuccess +
                " | isError: " + isError +
                " | timeout: " + ((System.currentTimeMillis() - timestamp) < 5 * 60 * 1000));

        return isSuccess ? new Result.Success() : new Result.Failure();
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return CallbackToFutureAdapter.getFuture(new ForegroundInfoCallback(this, 6));
    }

}
