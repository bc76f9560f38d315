/*
 * Gets a single location fix from the fused location provider, saves it to AppSession as a
 * "latitude,longitude" string, and then stops both the updates and the service. onCreate builds
 * the callback and the request, starts an asynchronous last-known-location lookup, starts a worker
 * thread, and on Android O and later creates a notification channel. Clients in the same process
 * bind through LocalBinder, get this instance and call requestLocationUpdates, which also starts
 * the service. The first result the callback receives ends the cycle through
 * removeLocationUpdates. The binding callbacks clear changingConfiguration, and a configuration
 * change sets it.
 */
package com.zennorel.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Service for handling location updates.
 */
public class LocationUpdatesService extends Service {

    public static final String TAG = LocationUpdatesService.class.getSimpleName();

    /**
     * Handed to every binding client, so they all reach the same service instance.
     */
    public final IBinder binder = new LocalBinder();

    public FusedLocationProviderClient fusedLocationClient;

    public LocationCallback locationCallback;

    public LocationRequest locationRequest;

    public Handler workerHandler;

    /**
     * Set to true by onConfigurationChanged and reset to false whenever a client binds or rebinds.
     */
    public boolean changingConfiguration = false;

    public NotificationManager notificationManager;

    /**
     * Filled in later by the requestLastLocation task, and only when that task succeeds with a
     * non-null fix; until then it stays null.
     */
    public Location lastLocation;

    /**
     * Updates are preferred every 10000 ms (10 s) but may arrive as often as every 5 s, at high
     * accuracy. This must run before requestLocationUpdates, which passes locationRequest to the
     * client.
     */
    public final void createLocationRequest() {

        locationRequest = new LocationRequest();

        locationRequest.setInterval(10000L);

        locationRequest.setFastestInterval(5000L);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changingConfiguration = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (AppConfig.DEBUG) {
            Log.e(TAG, "in onBind()");
        }
        // Takes the service out of the foreground and removes its notification, if it has one,
        // while a client is bound.
        stopForeground(true);
        changingConfiguration = false;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        if (AppConfig.DEBUG) {
            Log.e(TAG, "in onRebind()");
        }
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (AppConfig.DEBUG) {
            Log.e(TAG, "Last client unbound from service");
        }

        // Returning true makes the system call onRebind, not onBind, when a client binds again.
        return true;
    }

    @Override
    public void onCreate() {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Works as a one-shot listener: it saves the newest fix in the batch and then unregisters
        // itself.
        locationCallback = new LocationCallback() {

            @Override

            public void onLocationResult(LocationResult locationResult) {

                super.onLocationResult(locationResult);

                AppSession appSession = new AppSession(getApplicationContext());

                // Joins the two doubles with a comma, so latitude 51.5 and longitude -0.12 are
                // stored as "51.5,-0.12".
                appSession.saveLocation(locationResult.getLastLocation().getLatitude() + "," + locationResult.getLastLocation().getLongitude());

                if (AppConfig.DEBUG) {

                    Log.e(TAG, "Location = " + locationResult.getLastLocation().getLatitude() + ", " + locationResult.getLastLocation().getLongitude());

                }

                // One fix is enough, so this removes the updates and stops the service.
                removeLocationUpdates();

            }

        };

        // The client and the callback above must already exist before these calls, since both
        // methods use them.
        createLocationRequest();

        requestLastLocation();

        HandlerThread handlerThread = new HandlerThread(TAG);

        handlerThread.start();

        // The handler runs on its own HandlerThread, and onDestroy clears its queue.
        workerHandler = new Handler(handlerThread.getLooper());

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE); // taking notification manager ref

        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "channel_01";

            String name = this.getString(R.string.app_name);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (AppConfig.DEBUG) {

            Log.e(TAG, "Service started");

        }

        // A start whose extra is set to true cancels the tracking and stops the service.
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // starts are still pending.
        boolean startedFromNotification = intent.getBooleanExtra("com.zennorel.started_from_notification", false);

        if (startedFromNotification) {

            removeLocationUpdates();

            stopSelf();

        }

        return START_NOT_STICKY;

    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {

        if (AppConfig.DEBUG) {

            Log.e(TAG, "Requesting location updates");

        }

        // Puts the service in the started state, so it keeps running after every client unbinds
        // and stops only through stopSelf.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));

        try {

            // Results arrive on the looper of the calling thread, so that thread must have a
            // looper. A SecurityException is only logged, and only in debug builds.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        } catch (SecurityException unlikely) {

            if (AppConfig.DEBUG) {

                Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);

            }

        }

    }

    @SuppressLint("MissingPermission")
    public final void requestLastLocation() {

        try {

            // Returns at once; the result reaches lastLocation later, on the task's completion
            // listener.
            fusedLocationClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {

                        @Override
                        public void onComplete(Task<Location> task) {

                            if (task.isSuccessful() && task.getResult() != null) {

                                lastLocation = task.getResult();

                            } else {

                                Log.w(TAG, "Failed to get location.");

                            }

                        }

                    });

        } catch (SecurityException unlikely) {

            if (AppConfig.DEBUG) {

                Log.e(TAG, "Lost location permission." + unlikely);

            }

        }

    }

    public void removeLocationUpdates() {

        if (AppConfig.DEBUG) {

            Log.e(TAG, "Removing location updates");

        }

        try {

            // stopSelf runs only after the removal call returns. If the removal throws, the
            // service keeps running.
            fusedLocationClient.removeLocationUpdates(locationCallback);

            stopSelf();

        } catch (SecurityException unlikely) {

            if (AppConfig.DEBUG) {

                Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);

            }

        }

    }

    @Override
    public void onDestroy() {

        // Drops any pending posts on the worker handler.
        workerHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Lets a client in the same process cast the returned IBinder and call getService to get this
     * instance directly.
     */
    public class LocalBinder extends Binder {

        public LocationUpdatesService getService() {

            return LocationUpdatesService.this;

        }

    }

}
