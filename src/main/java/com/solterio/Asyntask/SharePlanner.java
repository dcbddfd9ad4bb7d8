/*
 * Turns the planner list into JSON in the constructor, posts it with the current event's GUID in
 * the background, and on the main thread pulls the IMAGE field from the first object of the
 * answer. The listener receives the raw body, but the usable result is AppConstants.SHARE_IMAGE,
 * which is written before the listener runs.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.Model.Times;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts the planner entries; the server answers with the URL of a picture that lists them, which
 * is stored in AppConstants.SHARE_IMAGE before the listener is called.
 */
public class SharePlanner extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.festival.example/?action=v1.sharePlanner";
    private String entries;

    public interface OnResultReceived {
        public void onResult(String result);
    }

    public SharePlanner(Context mContext, List<Times> planner, OnResultReceived mListner) {
        this.mContext = mContext;
        this.mListner = mListner;
        // Gson serialises the list when the task is made, so later changes to the planner do not
        // change what is sent.
        this.entries = new Gson().toJson(planner);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Map<String, String> form = new HashMap<>();
            // EVENT_GUID is the one EventAdapter stored when the event was opened, read when the
            // task runs.
            form.put("eventGUID", AppConstants.EVENT_GUID);
            form.put("entries", entries);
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
            // An "UNWANTED" or malformed body fails here, which leaves SHARE_IMAGE unchanged and
            // shows the error dialog without calling the listener.
            AppConstants.SHARE_IMAGE = new JSONArray(response).getJSONObject(0).getString("IMAGE");
            if (mListner != null) {
                mListner.onResult(s);
            }
        } catch (JSONException e) {
            DialogsManager.responseUnwonted(mContext);
        }
    }
}
