/*
 * WorkManager job that starts CallService as a foreground service from the application context and
 * then reports success at once.
 */
package com.torreza.flashalert.torch.light.led.ui.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Work that CallReceiver can enqueue: starts CallService.
 */
public class CallWorker extends Worker {
    public CallWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // On Android 8 and later, startForegroundService obliges the started service to call
        // startForeground shortly after it starts.
        ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), CallService.class));
        return Result.success();
    }
}
