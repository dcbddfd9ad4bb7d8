/*
 * Downloads the event list with a plain GET on a background thread and rebuilds
 * AppConstants.eventlist with one Event per array element, holding its logo, name, GUID and ID.
 * doInBackground stores the reply, or the sentinel "UNWANTED" on a null reply or exception, in the
 * response field, and onPostExecute parses it. The listener is only notified after a successful
 * parse. A sentinel, empty body or malformed JSON shows the DialogsManager error dialog instead,
 * and the listener is not called.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.Model.Event;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Getevents extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();


    private String url = "https://api.tickets.example/?action=v1.events";
    Context mContext;
    private String response = "";
    private OnResultReceived mListner;


    public Getevents(Context mContext, OnResultReceived resultReceived) {
        this.mContext = mContext;
        this.mListner = resultReceived;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Log.e(TAG, " URL: " + url);
            // This request uses sendGET, not the sendGET_GUID variant used for the single-event
            // and set-time requests.
            String resp = WebServices.sendGET(url);
            if (resp != null) {
                response = resp;
            } else {
                response = "UNWANTED";
            }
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

        if (!response.equals("UNWANTED")) {

            if (!response.equals("")) {
                try {
                    // The array is parsed before the list is cleared, so a malformed body throws
                    // here and the previous events stay in place.
                    JSONArray jArray = new JSONArray(response);

                    AppConstants.eventlist.clear();

                    // optString turns missing keys into empty strings, so an element without
                    // EVENTGUID still yields an Event. A non-object element throws after the
                    // earlier elements have already been added.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject j = jArray.getJSONObject(i);
                        Event e = new Event();
                        e.setApplogo(j.optString("APPLOGO"));
                        e.setEvent_name(j.optString("NAME"));
                        e.setEvent_guid(j.optString("EVENTGUID"));
                        e.setEvent_id(j.optString("EVENTID"));
                        AppConstants.eventlist.add(e);
                    }

                    // An empty array still reaches this point, so the caller is told about an
                    // empty event list rather than an error.
                    if (mListner != null) {
                        mListner.onResult(s);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogsManager.responseUnwonted(mContext);
                }

            } else {
                DialogsManager.responseUnwonted(mContext);
            }

        } else {
            DialogsManager.responseUnwonted(mContext);
        }

    }

    // Listner for Response Handler
    public interface OnResultReceived {
        void onResult(String result);
    }
}
