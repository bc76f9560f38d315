package com.zennorel.usingupi;

import static com.zennorel.activity.LoginFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvanex.upisdk.ui.UpiPaymentActivity;
import com.zennorel.R;
import com.zennorel.activity.CustomActivity;
import com.zennorel.activity.LoginFlowTest;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer;
import com.zennorel.usingupi.activity.UsingUPIActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

import stub.upi.UpiAppActivity;

/** Tile 51: a user with UPI enabled logs in, pays an amount by UPI, and the server credits the wallet. */
@RunWith(RobolectricTestRunner.class)
public class UsingUPIActivityTest {
    /**
     * StubServer is started once for the class, before any test logs in against it.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }


    /** Pays the amount on the screen through the SDK and the UPI app, and returns the result shown. */
    static String pay(UsingUPIActivity screen, String amount) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(screen).clearNextStartedActivities(); // what an earlier payment started
        ((EditText) screen.findViewById(R.id.upi_amount)).setText(amount);
        screen.findViewById(R.id.upi_pay).performClick();

        // the SDK's screen opens the UPI app, which is a host: the stand-in answers the upi://pay intent
        Intent sdk = await(() -> shadowOf(screen).getNextStartedActivity());
        // setup() takes the SDK screen through create, start and resume, after which it has asked
        // for the UPI app. The next line reads that request.
        ActivityController<UpiPaymentActivity> payment = Robolectric.buildActivity(UpiPaymentActivity.class, sdk).setup();
        Intent pay = shadowOf(payment.get()).getNextStartedActivityForResult().intent;
        // Resolving through the package manager proves that the manifest routes the pay intent to
        // UpiAppActivity.
        assertEquals(UpiAppActivity.class.getName(), app.getPackageManager().resolveActivity(pay, 0).activityInfo.name);
        ShadowActivity upiApp = shadowOf(Robolectric.buildActivity(UpiAppActivity.class, new Intent(pay)).setup().get());
        // Robolectric does not pass results between activities by itself, so the UPI app's result
        // code and intent are delivered to the SDK screen here.
        shadowOf(payment.get()).receiveResult(pay, upiApp.getResultCode(), upiApp.getResultIntent());

        // Waits until the SDK screen finishes before reading the result text that the payment
        // screen shows.
        await(() -> payment.get().isFinishing());
        return ((TextView) screen.findViewById(R.id.upi_result)).getText().toString();
    }

    @Test
    public void upiPaymentFromTile51CreditsTheWalletOnlyWhenPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomActivity home = LoginFlowTest.home("9876543210", "retail123");
        double before = Double.parseDouble(new AppSession(app).getBalance());
        GridView tiles = home.findViewById(R.id.gridviewtab);
        int position = 0;
        while (tiles.getAdapter().getItemId(position) != 51) position++;
        tiles.performItemClick(null, position, 51);
        UsingUPIActivity screen = Robolectric.buildActivity(UsingUPIActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // the UPI app declines unless the test has it pay
        assertTrue(pay(screen, "150").startsWith("Payment failed, nothing was credited"));
        // A declined payment leaves the balance unchanged. Both values are parsed as doubles and
        // compared within 0.001.
        assertEquals(before, Double.parseDouble(new AppSession(app).getBalance()), 0.001);

        UpiAppActivity.payNext = true;
        // The old balance plus 150 at two decimals with Locale.ROOT: a starting 1000 gives
        // "1150.00", with a dot as the separator whatever the device locale.
        String balance = String.format(Locale.ROOT, "%.2f", before + 150);
        assertEquals("Payment of " + AppConfig.CURRENCY + "150.00 received, wallet credited\nBalance: " + AppConfig.CURRENCY + balance,
                pay(screen, "150"));
        // A paid payment must leave exactly this two-decimal string as the session balance.
        assertEquals(balance, new AppSession(app).getBalance());
    }
}
