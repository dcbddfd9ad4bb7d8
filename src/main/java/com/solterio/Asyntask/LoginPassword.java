/*
 * Checks the password for AppConstants.EMAIL_ID, which must already be set, on a background thread
 * and reacts on the main thread. Any answer that parses as a JSON array with an object counts as
 * success, and the user's names are read from that first object. Anything else, including the
 * "UNWANTED" marker, is reported as a wrong password.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.MainActivity;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.Preferences;
import com.solterio.common.WebServices;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs AppConstants.EMAIL_ID in with the password. On success it stores "email" and "user_name"
 * and opens MainActivity as a new task. The listener is called whatever the result, with "true"
 * or "false".
 */
public class LoginPassword extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.tickets.example/?action=v1.login";
    String password;

    public interface OnResultReceived {
        public void onResult(String isSucess);
    }

    public LoginPassword(Context mContext, String password, OnResultReceived mListner) {
        this.mContext = mContext;
        this.password = password;
        this.mListner = mListner;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Map<String, String> form = new HashMap<>();
            form.put("email", AppConstants.EMAIL_ID);
            form.put("password", password);
            // The form also carries AppConstants.TOKEN, read at the moment the task runs.
            form.put("token", AppConstants.TOKEN);
            response = WebServices.sendPOST(url, form);
            Log.e(TAG, " Response: " + response);
        } catch (Exception e) {
            Log.e(TAG, "Error:... " + e.getMessage());
            // The server refuses a wrong password, so it lands here too.
            response = "UNWANTED";
        }
        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        JSONObject user;
        try {
            // Only the shape of the answer decides success; no field of the object is checked.
            user = new JSONArray(response).getJSONObject(0);
        } catch (JSONException e) {
            if (mListner != null) {
                mListner.onResult("false");
            }
            DialogsManager.validation(mContext, "The password is not correct. Please try again.");
            return;
        }
        Preferences.setValue(mContext, "email", AppConstants.EMAIL_ID);
        // optString gives an empty string for a missing name, so a user with only FIRSTNAME "Ann"
        // is stored as "Ann " with a trailing space.
        Preferences.setValue(mContext, "user_name", user.optString("FIRSTNAME") + " " + user.optString("LASTNAME"));
        if (mListner != null) {
            mListner.onResult("true");
        }
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the login screens from the back stack, so Back from the
        // home screen leaves the app instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
