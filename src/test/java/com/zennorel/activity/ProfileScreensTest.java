/*
 * Tests the profile-related screens by logging in through LoginActivity as one seeded user,
 * opening each screen directly and filling its form. login reports whether the login screen moved
 * on or showed a message. submit pairs field ids with texts and returns the reply dialog, and
 * assertSuccessCloses requires a success dialog whose confirm button finishes the form. Some tests
 * log in again afterwards to show that the server kept a change and sent it back, and one reads
 * what the server stored through a /stub URL.
 */
package com.zennorel.activity;

import static com.zennorel.activity.LoginFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.ipaykyc.KYCIPayActivity;
import com.zennorel.requestmanager.LoginRequestManager;
import com.zennorel.secure.ForgotMpinActivity;
import com.zennorel.secure.TransactionPinActivity;
import com.zennorel.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Profile, password, MPIN, feedback, KYC and bank details, as a seeded user who logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * The seeded user and password that every test logs in with; the password test changes the
     * password and sets it back before it ends.
     */
    static final String USER = "9876543213", PASSWORD = "meena123";
    /**
     * Field ids in the order old, new, confirm, which matches the order of the texts passed to
     * submit.
     */
    static final int[] PASSWORD_FORM = {R.id.old_password, R.id.new_password, R.id.confirm_password};

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Each test has a new Application (its own preferences): the login manager keeps the first one's session. */
    @Before
    public void newDevice() {
        LoginRequestManager.instance = null;
    }

    /** Logs in through the login screen; true when it leads on (the session then holds the server's reply). */
    static boolean login(String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Waits until the login has either started the next screen or LoginFlowTest.latestText()
        // gives a result; success is then judged only by latestText() still being null.
        await(() -> shadowOf(login).getNextStartedActivity() != null || LoginFlowTest.latestText() != null);
        return LoginFlowTest.latestText() == null;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Fills the form's fields, submits, and returns the dialog with the server's answer. */
    static SweetAlertDialog submit(Activity form, int[] fields, String... texts) throws InterruptedException {
        // Texts are matched to fields by index, so there must be at least as many texts as fields;
        // any extra texts are ignored.
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(texts[i]);
        form.findViewById(R.id.submit).performClick();
        // The awaited latestText result is cast to SweetAlertDialog, so the reply must come as
        // that kind of dialog.
        return (SweetAlertDialog) await(LoginFlowTest::latestText);
    }

    static void assertSuccessCloses(Activity form, SweetAlertDialog answer) {
        // The dialog's content text is the failure message, so a refusal shows the server's
        // reason.
        assertEquals(answer.getContentText(), SweetAlertDialog.SUCCESS_TYPE, answer.getAlertType());
        // Confirming the success dialog must finish the form.
        answer.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        assertTrue(login(PASSWORD));
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        // A wrong old password is refused with a warning, and the screen stays open.
        SweetAlertDialog refused = submit(screen, PASSWORD_FORM, "wrong", "meena456", "meena456");
        assertEquals(SweetAlertDialog.WARNING_TYPE, refused.getAlertType());
        assertFalse(screen.isFinishing());
        assertSuccessCloses(screen, submit(screen, PASSWORD_FORM, PASSWORD, "meena456", "meena456"));
        assertEquals("meena456", new AppSession(screen).getPassword()); // the home screen's re-login sends it
        // After the change, the old password no longer logs in and the new one does.
        assertFalse(login(PASSWORD));
        assertTrue(login("meena456"));
        screen = open(ChangePasswordActivity.class); // back to the seeded password for the other tests
        assertSuccessCloses(screen, submit(screen, PASSWORD_FORM, "meena456", PASSWORD, PASSWORD));
    }

    @Test
    public void aNewMpinIsThePinThatPaymentsTake() throws Exception {
        assertTrue(login(PASSWORD));
        ForgotMpinActivity screen = open(ForgotMpinActivity.class);
        // The MPIN is entered twice and must be accepted.
        assertSuccessCloses(screen, submit(screen, new int[]{R.id.mpin, R.id.confirm_mpin}, "4321", "4321"));
        // A payment intent with number, service code and amount starts the PIN screen directly,
        // which is then given the new MPIN.
        Intent payment = new Intent(RuntimeEnvironment.getApplication(), TransactionPinActivity.class)
                .putExtra(AppConfig.NUMBER, "9833334444").putExtra(AppConfig.SERVICE_CODE, "AT").putExtra(AppConfig.AMOUNT, "99");
        TransactionPinActivity pin = Robolectric.buildActivity(TransactionPinActivity.class, payment).setup().get();
        ((EditText) pin.findViewById(R.id.input_pin)).setText("4321");
        pin.findViewById(R.id.pin_submit).performClick();
        assertEquals("SUCCESS", ((SweetAlertDialog) await(LoginFlowTest::latestText)).getTitleText());
    }

    @Test
    public void feedbackIsKeptByTheServer() throws Exception {
        assertTrue(login(PASSWORD));
        FeedbackActivity screen = open(FeedbackActivity.class);
        assertSuccessCloses(screen, submit(screen, new int[]{R.id.message}, "Please add FASTag recharge"));
        // The server returns the feedback it stored for the username, and it must equal the
        // submitted text.
        try (InputStream in = new URL(AppConfig.BASE_URL + "/stub/feedback?username=" + USER).openStream()) {
            assertEquals("Please add FASTag recharge", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void savedProfileComesBackAtTheNextLoginAndShows() throws Exception {
        assertTrue(login(PASSWORD));
        MainProfileActivity screen = open(MainProfileActivity.class);
        // The first name is already filled when the profile screen opens.
        assertEquals("Meena", ((EditText) screen.findViewById(R.id.first_name)).getText().toString());
        // FIELDS supplies the ids; the last field is left empty and the save still succeeds.
        assertSuccessCloses(screen, submit(screen, MainProfileActivity.FIELDS, "Meena", "Shah", "meena@example.com",
                "1992-08-15", "123412341234", "PQRSX6789K", ""));
        // A newly opened profile screen shows the saved email.
        assertEquals("meena@example.com", ((EditText) open(MainProfileActivity.class).findViewById(R.id.email)).getText().toString());
        assertTrue(login(PASSWORD));
        AppSession session = new AppSession(RuntimeEnvironment.getApplication());
        // A fresh login puts the profile-completed flag into the session as the string "true".
        assertEquals("true", session.getProfileCompleted());
        String shown = ((TextView) open(ProfileActivity.class).findViewById(R.id.page_text)).getText().toString();
        // The profile page text must contain the saved full name, the email and the PAN value
        // submitted.
        assertTrue(shown, shown.contains("Meena Shah") && shown.contains("meena@example.com") && shown.contains("PQRSX6789K"));
    }

    @Test
    public void submittedKycIsPendingAtTheNextLogin() throws Exception {
        assertTrue(login(PASSWORD));
        KYCIPayActivity screen = open(KYCIPayActivity.class);
        // The KYC numbers are submitted, and the status is checked only after a new login.
        assertSuccessCloses(screen, submit(screen, new int[]{R.id.aadhaar, R.id.pan}, "123412341234", "PQRSX6789K"));
        assertTrue(login(PASSWORD));
        assertEquals("PENDING", new AppSession(RuntimeEnvironment.getApplication()).getKycStatus());
        // The reopened KYC screen also shows the pending status.
        String shown = ((TextView) open(KYCIPayActivity.class).findViewById(R.id.kyc_status)).getText().toString();
        assertTrue(shown, shown.contains("PENDING"));
    }

    @Test
    public void bankDetailsShowTheServersText() throws Exception {
        assertTrue(login(PASSWORD));
        TextView text = open(BankDetailsActivity.class).findViewById(R.id.page_text);
        // No assertion follows; the test depends on this wait for the server's bank text,
        // including the IFSC, to reach the page.
        await(() -> text.getText().toString().contains("IFSC: HDFC0001234"));
    }
}
