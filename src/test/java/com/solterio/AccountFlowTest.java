package com.solterio;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.solterio.common.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountFlowTest extends AppTestBase {

    private Activity enterEmail(String email) throws Exception {
        UsernameActivity start = Robolectric.buildActivity(UsernameActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.edt_email)).setText(email);
        start.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        return next(start);
    }

    @Test
    public void knownEmailSignsInWithPasswordAndShowsEventsAndAccount() throws Exception {
        PasswordActivity password = (PasswordActivity) enterEmail("alice@example.com");
        EditText field = password.findViewById(R.id.edt_email);

        password.findViewById(R.id.tv_submit).performClick();
        assertEquals("Password is a required field", dialogMessage());

        field.setText("wrong");
        password.findViewById(R.id.tv_submit).performClick();
        assertEquals("The password is not correct. Please try again.", dialogMessage());

        field.setText("sunrise7");
        password.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        MainActivity home = next(password);
        RecyclerView events = home.findViewById(R.id.rv_list);
        waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 2);

        home.findViewById(R.id.img_account).performClick();
        AccountActivity account = next(home);
        assertEquals("alice@example.com", ((TextView) account.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("Alice Walker", ((TextView) account.findViewById(R.id.tv_name)).getText().toString());

        // a relaunch goes straight to the home screen
        UsernameActivity relaunch = Robolectric.buildActivity(UsernameActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(relaunch).getNextStartedActivity().getComponent().getClassName());
    }
}
