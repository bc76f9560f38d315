/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * NotificationsActivity, and stores refreshed registration tokens. onMessageReceived checks the
 * notification payload and the data payload separately. Each one is packed into a JSONObject with
 * title, body, icon and timestamp keys, and then passed to showNotification or
 * showBigPictureNotification. Both show methods read those keys back, build an activity intent and
 * a PendingIntent, ensure the "default" channel exists on Android O and later, and post under
 * notification id 0. The two show methods share notificationIntent and notificationCount.
 * onNewToken saves the token to SharedPreferences and AppSession before sending an in-process
 * broadcast.
 */
package com.zennorel.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennorel.R;
import com.zennorel.activity.NotificationsActivity;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase service class.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Rebuilt on each notification, so it always carries the extras of the latest message.
     */
    public Intent notificationIntent;

    /**
     * Incremented before each post and shown through setNumber, so the first notification shows 1.
     * It counts only for the life of this service instance.
     */
    public int notificationCount = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        // A null message is dropped before any payload is read.
        if (remoteMessage == null)

            return;

        if (AppConfig.DEBUG) {

            Log.e("From", " = " + remoteMessage.getFrom());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            if (AppConfig.DEBUG) {

                Log.e("Notification Body: ", " = " + remoteMessage.getNotification().getBody());

            }

            // The timestamp is taken on the device when the message arrives, using the default
            // locale: the date, two spaces, then 12-hour time with an AM/PM marker, so 14:05
            // renders as "02:05 PM".
            try {

                // get current date time
                String timestamp = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa").format(Calendar.getInstance().getTime());

                String title = remoteMessage.getNotification().getTitle();

                String message = remoteMessage.getNotification().getBody();

                JSONObject data = new JSONObject();

                data.put("title", title);

                data.put("body", message);

                // The icon is always empty here, so NotificationsActivity receives "" as its icon
                // extra.
                data.put("icon", "");

                data.put("timestamp", timestamp);

                showNotification(data);

            } catch (JSONException jsonException) {

                // JSON failures are logged only in debug builds and are otherwise dropped without
                // a notification.
                if (AppConfig.DEBUG) {

                    Log.e("Json Exception: ", jsonException.getMessage());

                }

            } catch (Exception exception) {

                if (AppConfig.DEBUG) {

                    Log.e("Exception: ", exception.getMessage());

                }

            }

        }

        // This check runs whether or not a notification payload was present. A message carrying
        // both payloads posts twice, and the second post replaces the first because both use id 0.
        if (remoteMessage.getData().size() > 0) {

            if (AppConfig.DEBUG) {

                Log.e("Data Payload: ", " = " + remoteMessage.getData());

            }

            try {

                // get current date time
                String timestamp = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa").format(Calendar.getInstance().getTime());

                // Map.get returns null for a missing key. On Android, JSONObject.put with a null
                // value removes the key, so getString then throws in showBigPictureNotification
                // and the failure goes to Crashlytics instead of a notification.
                String title = remoteMessage.getData().get("title");

                String message = remoteMessage.getData().get("body");

                JSONObject data = new JSONObject();

                data.put("title", title);

                data.put("body", message);

                data.put("icon", "");

                data.put("timestamp", timestamp);

                // The icon is empty, so this posts text only; the image branch needs a non-empty
                // icon.
                showBigPictureNotification(data);

            } catch (Exception exception) {

                if (AppConfig.DEBUG) {

                    Log.e("Exception: ", exception.getMessage());

                }

            }

        }

    }

    /**
     * Stores the new registration token and notifies listeners.
     **/

    @Override
    public void onNewToken(String token) {

        // Both writes happen before the broadcast below, so a receiver that reads the preferences
        // or AppSession when the broadcast arrives finds the new token.
        saveToken(token);

        sendRegistrationToServer(token);

        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");

        registrationComplete.putExtra("token", token);

        // LocalBroadcastManager delivers the "registrationComplete" intent, carrying the token
        // extra, only to receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

        sendRegistrationToServer(token);

    }

    public final void sendRegistrationToServer(final String token) {
    }

    /**
     * Showing notification with text only
     **/

    public final void showNotification(JSONObject data) {

        try {

            // Reads from a re-parsed copy of the input. getString throws if any of the four keys
            // is missing, and that lands in the catch at the end of the method.
            final JSONObject dataPayload = new JSONObject(data.toString());

            final String title = dataPayload.getString("title");

            final String message = dataPayload.getString("body");

            final String icon = dataPayload.getString("icon");

            final String timestamp = dataPayload.getString("timestamp");

            if (AppConfig.DEBUG) {

                Log.e("title: ", "" + title);

                Log.e("body: ", "" + message);

                Log.e("icon: ", "" + icon);

                Log.e("timestamp: ", "" + timestamp);

            }

            // The activity extras are named title, body, time and icon; the timestamp travels
            // under "time".
            notificationIntent = new Intent(this, NotificationsActivity.class);

            notificationIntent.putExtra("title", title);

            notificationIntent.putExtra("body", message);

            notificationIntent.putExtra("time", timestamp);

            notificationIntent.putExtra("icon", icon);

            // Apps targeting Android 12 or later must declare mutability. FLAG_IMMUTABLE keeps the
            // extras from being altered by whoever fires the intent; FLAG_UPDATE_CURRENT puts this
            // message's extras into the live PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Must match the id of the channel created below on O and later. NotificationCompat
            // ignores it on older versions.
            String channelId = "default";

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Tapping the notification opens the PendingIntent and dismisses the notification. The
            // builder also sets the default notification sound, the launcher large icon, the
            // accent color, and a red light that is on for 1000 ms and off for 300 ms. On O and
            // later the channel importance takes the place of the priority set here.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(title).setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setContentInfo("Hello")
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setPriority(NotificationCompat.PRIORITY_MAX).setNumber(++notificationCount)
                    .setSmallIcon(R.mipmap.ic_launcher);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // Runs on every call; creating a channel whose id already exists does not reset the
            // user's settings for it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel(channelId, "App Notifications", NotificationManager.IMPORTANCE_DEFAULT);

                channel.setDescription("Firebase Cloud Messaging");

                channel.setShowBadge(true);

                channel.canShowBadge();

                channel.enableLights(true);

                channel.setLightColor(Color.RED);

                channel.enableVibration(true);

                // The array alternates off and on durations in milliseconds: wait 100, vibrate
                // 200, wait 300, vibrate 400, wait 500.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

                notificationManager.createNotificationChannel(channel);

            }

            // The fixed id 0 makes each new notification replace the one already shown instead of
            // stacking beside it.
            notificationManager.notify(0, notificationBuilder.build());

        } catch (Exception e) {

            // Any failure is printed, then logged to Crashlytics with TAG as the log line and
            // recorded as a non-fatal exception.
            e.printStackTrace();

            // Access a Crashlytics logging method
            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }

    /**
     * Showing notification with text and image
     **/

    public final void showBigPictureNotification(JSONObject data) {
        // Follows the same steps as showNotification, except that a non-empty icon is treated as
        // an image URL and shown in BigPictureStyle.
        try {

            final JSONObject dataPayload = new JSONObject(data.toString());

            final String title = dataPayload.getString("title");

            final String message = dataPayload.getString("body");

            final String icon = dataPayload.getString("icon");

            final String timestamp = dataPayload.getString("timestamp");

            if (AppConfig.DEBUG) {

                Log.e("title: ", "" + title);

                Log.e("body: ", "" + message);

                Log.e("icon: ", "" + icon);

                Log.e("timestamp: ", "" + timestamp);

            }

            notificationIntent = new Intent(this, NotificationsActivity.class);

            notificationIntent.putExtra("title", title);

            notificationIntent.putExtra("body", message);

            notificationIntent.putExtra("time", timestamp);

            notificationIntent.putExtra("icon", icon);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = "default";

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(title).setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setContentInfo("Hello")
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setPriority(NotificationCompat.PRIORITY_MAX).setNumber(++notificationCount)
                    .setSmallIcon(R.mipmap.ic_launcher);

            // The image is downloaded synchronously on the calling thread. A malformed URL or a
            // network failure is an IOException, which is caught here, so the notification is
            // still posted as text only.
            if (icon != null && !"".equals(icon)) {

                try {

                    URL url = new URL(icon);

                    Bitmap image = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

                    bigPictureStyle
                            .bigPicture(image)
                            .setSummaryText(message);

                    notificationBuilder.setStyle(bigPictureStyle);

                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel(channelId, "App Notifications", NotificationManager.IMPORTANCE_DEFAULT);

                channel.setDescription("Firebase Cloud Messaging");

                channel.setShowBadge(true);

                channel.canShowBadge();

                channel.enableLights(true);

                channel.setLightColor(Color.RED);

                channel.enableVibration(true);

                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

                notificationManager.createNotificationChannel(channel);

            }

            // Uses the same id 0 as showNotification, so the two kinds of notification also
            // replace each other.
            notificationManager.notify(0, notificationBuilder.build());

        } catch (Exception e) {

            e.printStackTrace();

            // Access a Crashlytics logging method
            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }

    // Saving reg id to shared preferences and the app session
    public final void saveToken(String token) {

        // MODE_PRIVATE, so only this app can read the stored token.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("regId", token);

        // commit writes synchronously and its boolean result is not checked. The token is under
        // "regId" in the "ah_firebase" file before the AppSession copy is made.
        editor.commit();

        // The token is stored a second time through AppSession, so it can be read from either
        // store.
        AppSession appSession = new AppSession(getApplicationContext());

        appSession.saveToken(token);

    }

}
