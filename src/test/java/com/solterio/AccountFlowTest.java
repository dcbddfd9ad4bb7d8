/*
 * Drives the sign-in, registration, settings and email-check flows end to end against the stub API
 * from AppTestBase. The tests tap real views and follow each started Intent with next. enterEmail
 * is the shared first step: it submits an address and returns whatever screen the server's reply
 * leads to, PasswordActivity for a known email and RegisterActivity for an unknown one. waitFor
 * covers every point where a reply or a background load decides what appears.
 */
package com.solterio;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.solterio.common.AppConstants;
import com.solterio.common.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountFlowTest extends AppTestBase {

    private Activity enterEmail(String email) throws Exception {
        UsernameActivity start = Robolectric.buildActivity(UsernameActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.edt_email)).setText(email);
        start.findViewById(R.id.tv_submit).performClick();
        // The submit only starts a request, and the next screen is chosen when the reply arrives.
        // peek leaves the Intent in place for next to take.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        return next(start);
    }

    @Test
    public void knownEmailSignsInWithPasswordAndShowsEventsAndAccount() throws Exception {
        PasswordActivity password = (PasswordActivity) enterEmail("alice@example.com");
        // On this screen the password field reuses the id edt_email.
        EditText field = password.findViewById(R.id.edt_email);
        password.findViewById(R.id.tv_forget).performClick();
        // Forgot password starts a view Intent rather than a screen of the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(password).getNextStartedActivity().getAction());

        password.findViewById(R.id.tv_submit).performClick();
        // An empty password gets the required-field message.
        assertEquals("Password is a required field", dialogMessage());

        field.setText("wrong");
        password.findViewById(R.id.tv_submit).performClick();
        assertEquals("The password is not correct. Please try again.", dialogMessage());

        // sunrise7 is expected to be accepted for this address; every step below depends on that
        // sign-in.
        field.setText("sunrise7");
        password.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        MainActivity home = next(password);
        RecyclerView events = home.findViewById(R.id.rv_list);
        // The home list fills from a server reply, so the test waits until both events are in its
        // adapter.
        waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 2);
        // The suffix check keeps the test independent of the stub server's address, which comes
        // from a port chosen at start.
        waitFor(() -> AppConstants.BACK_IMAGE.endsWith("/images/org-background.png"));
        assertEquals("You have the latest version available (3.1)",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        home.findViewById(R.id.img_account).performClick();
        AccountActivity account = next(home);
        assertEquals("alice@example.com", ((TextView) account.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("Alice Walker", ((TextView) account.findViewById(R.id.tv_name)).getText().toString());

        // a relaunch goes straight to the home screen
        UsernameActivity relaunch = Robolectric.buildActivity(UsernameActivity.class).setup().get();
        // The relaunch skips the email step only because sign-in stored the email;
        // settingsShowAboutAndLogOut sets that same value directly to reach home.
        assertEquals(MainActivity.class.getName(), shadowOf(relaunch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownEmailRegistersThenLogsIn() throws Exception {
        RegisterActivity register = (RegisterActivity) enterEmail("new.fan@example.com");
        // The first dialog shown for an unknown email is dismissed before the form is used.
        tapInDialog(R.id.rel_ok);
        // missing and fields run in step: each submit should name the first empty field, which the
        // loop then fills. A 0 marks State, a spinner rather than a text field.
        String[] missing = {"First Name", "Last Name", "State", "Password"};
        int[] fields = {R.id.edt_first_name, R.id.edt_last_name, 0, R.id.edt_password};
        for (int i = 0; i < missing.length; i++) {
            register.findViewById(R.id.tv_submit).performClick();
            assertEquals(missing[i] + " is a required field", dialogMessage());
            tapInDialog(R.id.rel_ok);
            // State gets selection 3, and the text fields get Neo0, Neo1 and Neo3 in turn, so the
            // password is Neo3.
            if (fields[i] == 0) {
                ((Spinner) register.findViewById(R.id.sp_work)).setSelection(3);
            } else {
                ((EditText) register.findViewById(fields[i])).setText("Neo" + i);
            }
            // A condition that is already true runs one looper pass with 50 ms of clock time,
            // letting posted work settle before the next submit.
            waitFor(() -> true);
        }
        register.findViewById(R.id.tv_submit).performClick();
        assertEquals("You have now registered \n\n Please login to continue", dialogMessage());
        tapInDialog(R.id.rel_ok);

        // the new account signs in with its password
        PasswordActivity password = next(register);
        ((EditText) password.findViewById(R.id.edt_email)).setText("Neo3");
        password.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        // user_name is stored as the first and last names joined by a space: Neo0 and Neo1 from
        // the loop.
        assertEquals("Neo0 Neo1", Preferences.getValue_String(password, "user_name"));
    }

    @Test
    public void settingsShowAboutAndLogOut() throws Exception {
        // A stored email alone is enough for UsernameActivity to forward to MainActivity, which
        // next then opens.
        Preferences.setValue(RuntimeEnvironment.getApplication(), "email", "alice@example.com");
        MainActivity home = next(Robolectric.buildActivity(UsernameActivity.class).setup().get());
        home.findViewById(R.id.img_logout).performClick();
        SettingActivity settings = next(home);

        settings.findViewById(R.id.tv_about).performClick();
        AboutActivity about = next(settings);
        assertEquals("3.1", ((TextView) about.findViewById(R.id.tv_versionname)).getText().toString());
        about.findViewById(R.id.tv_showterms).performClick();
        WebviewActivity terms = next(about);
        assertEquals("TERMS & CONDITIONS", ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());

        settings.findViewById(R.id.tv_logout).performClick();
        // Logging out asks for confirmation. Its OK returns to UsernameActivity and leaves the
        // stored email as "", the same value getValue_String gives for a missing key.
        tapInDialog(R.id.rel_ok);
        assertEquals(UsernameActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Preferences.getValue_String(settings, "email"));
    }

    @Test
    public void invalidEmailIsRefusedBeforeAskingTheServer() throws Exception {
        UsernameActivity start = Robolectric.buildActivity(UsernameActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.edt_email)).setText("not-an-email");
        start.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please enter a valid email address", dialogMessage());
        // The address is refused on the device: a dialog appears and no screen is started.
        assertTrue(shadowOf(start).getNextStartedActivity() == null);
    }
}
