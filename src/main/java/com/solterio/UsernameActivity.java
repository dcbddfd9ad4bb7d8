/*
 * Routes the user from the launcher. onCreate first checks the stored email and may leave at once;
 * otherwise it wires the submit button and the keyboard's Done key to the same submit method.
 * submit checks the text locally and stores it in AppConstants.EMAIL_ID. Only when a network is
 * available does it run CheckEmail, whose answer picks the next screen.
 */
package com.solterio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solterio.Asyntask.CheckEmail;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.LoadingDialog;
import com.solterio.common.Preferences;

/**
 * The launcher. A stored email goes straight to the home screen; otherwise the user types an
 * email, and the server says whether it has an account: yes opens the password screen, no the
 * register screen.
 */
public class UsernameActivity extends AppCompatActivity {
    EditText edt_email;
    TextView tv_submit;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty stored email means an earlier login; finish and return stop this screen
        // before it sets its layout, so it never shows.
        if (!Preferences.getValue_String(this, "email").equals("")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_username);
        edt_email = (EditText) findViewById(R.id.edt_email);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        edt_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                }
                // Returning false keeps the Done key's default handling, such as closing the
                // keyboard, in place.
                return false;
            }
        });
    }

    private void submit() {
        String email = edt_email.getText().toString().trim();
        if (email.equals("")) {
            DialogsManager.validation(this, "Email is a required field");
        } else if (!AppConstants.ValidateEmail(email)) {
            DialogsManager.validation(this, "Please enter a valid email address");
        } else {
            // Stored before the lookup because LoginPassword later sends the email from this
            // field.
            AppConstants.EMAIL_ID = email;
            if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), this)) {
                // The loading dialog is created here and hidden in the listener once the lookup
                // has answered.
                loadingDialog = new LoadingDialog(this, "", false);
                new CheckEmail(this, email, new CheckEmail.OnResultReceived() {
                    @Override
                    public void onResult(String exists) {
                        loadingDialog.hide();
                        // Only the exact string "true" opens the password screen; "false" or any
                        // other value opens registration.
                        Class<?> next = exists.equals("true") ? PasswordActivity.class : RegisterActivity.class;
                        startActivity(new Intent(UsernameActivity.this, next));
                    }
                }).execute();
            }
        }
    }
}
