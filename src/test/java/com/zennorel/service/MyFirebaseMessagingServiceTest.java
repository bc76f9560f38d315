/*
 * Drives MyFirebaseMessagingService by calling its callbacks directly and checks the effects
 * through Robolectric shadows. The first test follows a data message from the posted notification,
 * through its content intent, to the NotificationsActivity that intent starts. That screen's views
 * must show the title, the body and the intent's time extra. The second test checks that
 * AppSession keeps a new token as the device token.
 */
package com.zennorel.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zennorel.R;
import com.zennorel.activity.NotificationsActivity;
import com.zennorel.appsession.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messageShowsNotificationWhoseTapOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Cashback").addData("body", "2% on every recharge today").build());

        // The shadow NotificationManager lists every notification posted during this test, so a
        // size of one means the message produced exactly one notification.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("default", notification.getChannelId());
        assertEquals("Cashback", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Sending the PendingIntent records the started activity on the application's shadow
        // without running it, so the next line can read that intent back.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), tap.getComponent().getClassName());
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class, tap).setup().get();
        assertEquals("Cashback", ((TextView) screen.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("2% on every recharge today", ((TextView) screen.findViewById(R.id.notification_body)).getText().toString());
        // The time text is compared with the intent's own "time" extra rather than a fixed value,
        // so the test does not depend on when it runs.
        assertEquals(tap.getStringExtra("time"), ((TextView) screen.findViewById(R.id.notification_time)).getText().toString());
    }

    @Test
    public void newTokenIsSavedAsTheDeviceToken() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", new AppSession(RuntimeEnvironment.getApplication()).getDeviceToken());
    }
}
