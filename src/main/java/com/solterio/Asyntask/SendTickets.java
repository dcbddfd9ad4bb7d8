/*
 * Sends a ticket-forwarding request in the background and hands the raw result to the listener on
 * the main thread. The constructor builds the whole form at once and takes the sender from the
 * stored "email" preference, so the user must be signed in before the task is created.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.common.Preferences;
import com.solterio.common.WebServices;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards the signed-in user's ticket to another email and hands the answer, or "UNWANTED" when
 * the server refused it, to the listener.
 */
public class SendTickets extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.tickets.example/?action=v1.sendTicket";
    private Map<String, String> form = new HashMap<>();

    public interface OnResultReceived {
        public void onResult(String result);
    }

    public SendTickets(Context mContext, String email, String ticketHolderId, String itemGuid, OnResultReceived mListner) {
        this.mContext = mContext;
        this.mListner = mListner;
        // The sender is read when the task is built, not when it runs.
        form.put("email", Preferences.getValue_String(mContext, "email"));
        form.put("toEmail", email);
        form.put("ticketHolderID", ticketHolderId);
        form.put("itemGUID", itemGuid);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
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
        // Unlike the other tasks here, nothing is parsed: the caller gets either the body or
        // "UNWANTED" and must tell them apart.
        if (mListner != null) {
            mListner.onResult(s);
        }
    }
}
