/*
 * Posts the registration form, built in the constructor, on a background thread. On the main
 * thread it checks only whether some answer came back. The body is not parsed: any non-empty reply
 * other than the "UNWANTED" marker counts as success and reaches the listener as it is.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an account. The listener is called only when the server made it.
 */
public class createuser extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.tickets.example/?action=v1.createUser";
    private Map<String, String> form = new HashMap<>();

    public interface OnResultReceived {
        public void onResult(String Result);
    }

    public createuser(Context mContext, String email, String password, String firstname, String lastname, String gender, String city, OnResultReceived mListner) {
        this.mContext = mContext;
        this.mListner = mListner;
        form.put("email", email);
        form.put("password", password);
        form.put("firstname", firstname);
        form.put("lastname", lastname);
        form.put("gender", gender);
        form.put("city", city);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            response = WebServices.sendPOST(url, form);
            Log.e(TAG, " Response: " + response);
        } catch (Exception e) {
            Log.e(TAG, "Error:... " + e.getMessage());
            // The marker makes onPostExecute show the error dialog instead of calling the
            // listener.
            response = "UNWANTED";
        }
        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // An empty body is treated like a failure, so the error dialog shows and the listener is
        // not called.
        if (!response.equals("UNWANTED") && !response.equals("")) {
            if (mListner != null) {
                mListner.onResult(s);
            }
        } else {
            DialogsManager.responseUnwonted(mContext);
        }
    }
}
