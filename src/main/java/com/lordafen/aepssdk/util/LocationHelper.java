/*
 * Checks whether device location is usable. When GPS is off, it asks the Play services settings
 * client to verify a high-accuracy request, which can show the system dialog for turning location
 * on. The constructor builds one location request and one settings request, and every check reuses
 * them. checkLocationSettings reports true at once if the GPS provider is enabled; otherwise the
 * outcome arrives asynchronously. The context must be an Activity for that path, since it is cast
 * both to scope the listeners and to start the resolution.
 */
package com.lordafen.aepssdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

public class LocationHelper {
    public static final String TAG = LocationHelper.class.getSimpleName();
    public Context context;
    public LocationRequest locationRequest;
    public SettingsClient settingsClient;
    public LocationSettingsRequest settingsRequest;
    public LocationManager locationManager;

    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        settingsClient = LocationServices.getSettingsClient(context);

        locationRequest = LocationRequest.create();
        // The settings check judges the device against high accuracy with a 10 s interval and a 2
        // s fastest interval; no location updates are requested here.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10_000L);
        locationRequest.setFastestInterval(2000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks Play services to always show the enable-location dialog when a resolution is
        // needed.
        builder.setAlwaysShow(true);
        settingsRequest = builder.build();
    }

    // Callback interface for location settings status
    public interface LocationSettingsCallback {
        void onResult(boolean isEnabled);
    }

    /**
     * callback may be null, and it is only ever called with true; a failed check never calls it,
     * so the user's answer to the dialog reaches the activity as a result with
     * resolutionRequestCode.
     */
    public void checkLocationSettings(LocationSettingsCallback callback) {
        // Check if the provider is already enabled
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Location settings are fine, return true
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            // GPS is off, ask the settings client to check and possibly resolve
            settingsClient.checkLocationSettings(settingsRequest)
                    .addOnSuccessListener((Activity) context, response -> {
                        // All location settings are satisfied
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    })
                    .addOnFailureListener((Activity) context, e -> {
                        // Location settings are not satisfied, show dialog for resolution
                        handleResolvableException(e);
                    });
        }
    }

    /**
     * The failure is cast to ApiException to read its status code. RESOLUTION_REQUIRED starts the
     * system dialog for the activity, SETTINGS_CHANGE_UNAVAILABLE logs and shows a long toast, and
     * any other code is ignored. A SendIntentException from the dialog launch is only logged.
     */
    private void handleResolvableException(Exception exception) {
        int statusCode = ((ApiException) exception).getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ResolvableApiException rae = (ResolvableApiException) exception;
                    rae.startResolutionForResult((Activity) context, AepsConstants.resolutionRequestCode);
                } catch (IntentSender.SendIntentException sie) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                Log.e(TAG, errorMessage);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
