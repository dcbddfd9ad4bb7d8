/*
 * Runs a password-only login screen. Submit or the keyboard's Done action calls login, which
 * rejects an empty field and, when online, runs LoginPassword behind a loading dialog. The
 * LoginPassword callback turns the stored "issound" preference off. Each resume copies the current
 * Firebase instance token into AppConstants.TOKEN when one is available.
 */
package com.solterio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Asyntask.LoginPassword;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.LoadingDialog;
import com.solterio.common.Preferences;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * A login form that takes one field, the password, laid out as edt_email.
 */
public class PasswordActivity extends AppCompatActivity {
    TextView tv_submit, tv_forget;
    EditText edt_password;
    LoadingDialog loadingDialog;
    RelativeLayout rel_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        initView();
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgotten passwords are handled outside the app. The reset page opens through
                // ACTION_VIEW in whichever app the system picks.
                Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://manage.intix.com/?action=main.userPasswordForgot"));
                startActivity(i);
            }
        });
        edt_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action logs in. Returning false leaves the event to the editor's
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();

                }
                return false;
            }
        });
    }

    private void login() {
        // Only an exactly empty string fails, so a password made of spaces is sent as typed.
        if (edt_password.getText().toString().equals("")) {
            DialogsManager.validation(PasswordActivity.this, "Password is a required field");

        } else {
            if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), PasswordActivity.this)) {
                showdialog();
                LoginPassword loginPassword = new LoginPassword(PasswordActivity.this, edt_password.getText().toString(), new LoginPassword.OnResultReceived() {
                    @Override
                    public void onResult(String result) {
                        hidedialog();
                        // The result string is not checked, so the preference is reset after every
                        // reply.
                        Preferences.setValue(PasswordActivity.this, "issound", false);
                    }
                });
                loginPassword.execute();
            }
        }

    }

    private void initView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        edt_password = (EditText) findViewById(R.id.edt_email);
        // The whole toolbar acts as the back control.
        rel_back = (RelativeLayout) findViewById(R.id.rel_toolbar);

    }

    private void showdialog() {
        loadingDialog = new LoadingDialog(PasswordActivity.this, "", false);
    }

    /**
     * Hides only the dialog from the latest showdialog call.
     */
    private void hidedialog() {
        loadingDialog.hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getToken can return null before a token exists. In that case the previously stored TOKEN
        // is kept.
        String token = FirebaseInstanceId.getInstance().getToken();

        if (token != null) {
            AppConstants.TOKEN = token;
        }

    }
}
