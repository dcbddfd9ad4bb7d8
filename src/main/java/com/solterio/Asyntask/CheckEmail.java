/*
 * Runs an account lookup for one email off the main thread. doInBackground posts the email form
 * and keeps the raw body. On the main thread, onPostExecute reads EXISTS from the first object of
 * the JSON array and passes it on. Any network error becomes the marker "UNWANTED", which fails
 * the JSON parse and so shows the generic error dialog instead of calling the listener.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether the email has an account, and hands "true" or "false" to the listener.
 */
public class CheckEmail extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.tickets.example/?action=v1.checkEmail";
    String email;

    public interface OnResultReceived {
        public void onResult(String exists);
    }

    public CheckEmail(Context mContext, String email, OnResultReceived mListner) {
        this.mContext = mContext;
        this.email = email;
        this.mListner = mListner;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Map<String, String> form = new HashMap<>();
            form.put("email", email);
            // The raw body is kept in the field, and onPostExecute parses that field.
            response = WebServices.sendPOST(url, form);
            Log.e(TAG, " Response: " + response);
        } catch (Exception e) {
            Log.e(TAG, "Error:... " + e.getMessage());
            response = "UNWANTED";
        }
        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // The value is passed on as text; for example, [{"EXISTS":"true"}] gives "true", and
            // the caller compares it with "true".
            String exists = new JSONArray(response).getJSONObject(0).getString("EXISTS");
            if (mListner != null) {
                mListner.onResult(exists);
            }
        } catch (JSONException e) {
            // "UNWANTED", an empty body or an answer without EXISTS
            DialogsManager.responseUnwonted(mContext);
        }
    }
}
