/*
 * Collects a first name, last name, password, a state from a spinner and a gender from a radio
 * group, then submits them with the email in AppConstants.EMAIL_ID to create an account. onCreate
 * looks up the views, fills the state list, shows an info dialog and attaches the listeners. The
 * spinner and radio listeners write the shared city and gender fields, which the submit handler
 * reads. The submit handler checks each field in turn and stops at the first empty one with a
 * validation dialog. Otherwise, if the network check passes, it shows a loading dialog and runs
 * createuser, whose callback hides that dialog and shows a registered message.
 */
package com.solterio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solterio.Asyntask.createuser;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends AppCompatActivity {
    TextView tv_submit;
    EditText edt_first_name, edt_last_name, edt_password;
    RadioGroup radioSex;
    ImageView img_back;
    /**
     * Gender code sent to the server: "0" for the male button and "1" for female. It starts at
     * "0", so a user who never touches the radio group submits "0".
     */
    String gender = "0";
    /**
     * Holds the chosen state, or "" while the placeholder row is selected. Only the spinner
     * listener sets it.
     */
    String city;
    Spinner sp_city;
    List<String> citylist;
    ArrayAdapter<String> cityadapter;
    /**
     * showdialog replaces this on each submit that passes validation and the network check, and
     * hidedialog acts on the latest one.
     */
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The views must be looked up before the adapter and listeners below are attached to them.
        initView();
        citylist = new ArrayList<>();
        // Index 0 is a placeholder row that the spinner listener turns into an empty city, so
        // validation rejects it.
        citylist.add("State");
        citylist.add("Australian Capital Territory");
        citylist.add("New South Wales");
        citylist.add("Northern Territory");
        citylist.add("Queensland");
        citylist.add("South Australia");
        citylist.add("Tasmania");
        citylist.add("Victoria");
        citylist.add("Western Australia");
        citylist.add("Other");

        String message="We are unable to find your email address \n To continue please create an account. \n\n By proceeding aggree to our terms\n you have read and understood out privacy\n Policy, including cokkie use.";
        // Appears each time the screen is created. Its second button leads to the privacy policy
        // page.
        Onregister(RegisterActivity.this,message);

        cityadapter = new ArrayAdapter<String>(RegisterActivity.this, R.layout.spinner_item, citylist);
        sp_city.setAdapter(cityadapter);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this fixed order and only the first failure is reported. For
                // example, with an empty last name and an empty password, only the last-name
                // message appears.
                if (edt_first_name.getText().toString().equals("")) {
                    DialogsManager.validation(RegisterActivity.this, "First Name is a required field");
                } else if (edt_last_name.getText().toString().equals("")) {
                    DialogsManager.validation(RegisterActivity.this, "Last Name is a required field");
                } else if (city.equals("")) {
                    DialogsManager.validation(RegisterActivity.this, "State is a required field");
                } else if (edt_password.getText().toString().equals("")) {
                    DialogsManager.validation(RegisterActivity.this, "Password is a required field");
                } else if (gender.equals("")) {
                    DialogsManager.validation(RegisterActivity.this, "Gender is a required field");
                }else {
                    final String password = edt_password.getText().toString();
                    String firstname = edt_first_name.getText().toString();
                    String lastname = edt_last_name.getText().toString();
                    // With no connection, nothing is sent and no loading dialog is shown. The
                    // nointernet string is passed to the check.
                    if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), RegisterActivity.this)) {
                        showdialog();
                        // The arguments go in this order: stored email, password, first name, last
                        // name, gender code, state.
                        new createuser(RegisterActivity.this, AppConstants.EMAIL_ID, password, firstname, lastname, gender, city, new createuser.OnResultReceived() {
                            @Override
                            public void onResult(String Result) {
                                // createuser calls this only when the server made the account;
                                // a failure gets its error dialog instead.
                                hidedialog();
                                DialogsManager.DoneRegisterd(RegisterActivity.this, "You have now registered \n\n Please login to continue");
                            }
                        }).execute();
                    }

                }
            }

        });
        radioSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other checked id, such as -1 when the group is cleared, leaves gender
                // unchanged.
                switch (checkedId) {
                    case R.id.radioFemale:
                        gender = "1";
                        break;
                    case R.id.radioMale:
                        gender = "0";
                        break;
                    default:

                        break;
                }
            }
        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's current selection rather than using position, which refers
                // to the same row here.
                String selectedItem = (String) sp_city.getSelectedItem();
                // The placeholder entry counts as no state chosen
                if (selectedItem.equals("State")) {
                    city = "";
                } else {
                    city = selectedItem;
                }
                Log.e("CITY",city);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        edt_first_name = (EditText) findViewById(R.id.edt_first_name);
        edt_last_name = (EditText) findViewById(R.id.edt_last_name);
        edt_password = (EditText) findViewById(R.id.edt_password);
        radioSex = (RadioGroup) findViewById(R.id.radioSex);
        img_back = (ImageView) findViewById(R.id.img_back);
        // The state spinner is the view with id sp_work.
        sp_city = (Spinner) findViewById(R.id.sp_work);
    }

    /**
     * Each call builds a new LoadingDialog with an empty message and the false flag, and the field
     * drops its earlier reference.
     */
    private void showdialog() {
        loadingDialog = new LoadingDialog(RegisterActivity.this, "", false);
    }

    private void hidedialog() {
        // Called only from the createuser result callback, so showdialog has already run for that
        // submit.
        loadingDialog.hide();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this activity after the default back handling. The back image also leads here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Builds a two-button dialog from the logoutdialog layout. The button labelled Ok only
     * dismisses it, while More.. dismisses it and opens the privacy policy in WebviewActivity. The
     * context must be an Activity because of the cast used to reach its layout inflater.
     */
    public    void Onregister(Context context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.logoutdialog, null);
        alertDialogBuilder.setView(view);
        final AlertDialog b = alertDialogBuilder.create();
        // The dialog is shown before its views are filled in. The text and click handlers set
        // below still take effect because they act on the inflated view the dialog holds.
        b.show();
        TextView tv_msg, tv_ok, tv_cancel;
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_ok.setText("Ok");
        tv_cancel.setText("More..");

        tv_msg.setText(message);

        RelativeLayout rel_ok = (RelativeLayout) view.findViewById(R.id.rel_ok);
        RelativeLayout rel_cancel = (RelativeLayout) view.findViewById(R.id.rel_cancel);
        rel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
        rel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
                // WebviewActivity gets its page and title through these static AppConstants
                // fields, so both must be set before startActivity.
                AppConstants.URL = "http://www.app.example/about/?id=6ffb8ce1-04f5-4abf-9896-d47f3b3d0723";
                AppConstants.WEBVIEW_TITLE = "Privacy Policy";
                Intent intent = new Intent(RegisterActivity.this, WebviewActivity.class);
                startActivity(intent);
            }
        });

    }



}
