/*
 * Fetches the FAQ entries for the event whose GUID is given at construction, and rebuilds
 * AppConstants.eventInfo with one EventInfo per array element. Each entry holds an ID, an order
 * value, a title and an image. The background step returns the reply or the sentinel "UNWANTED",
 * and onPostExecute parses it on the main thread. Success clears the list, refills it and calls
 * the listener with the raw response; any failure shows the error dialog and does not call the
 * listener.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.Model.EventInfo;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeteventsInfo extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();

    private String url = "https://api.tickets.example/?action=v1.faqs";
    Context mContext;
    private String response = "";
    private OnResultReceived mListner;
    /**
     * This GUID is passed as the second argument of sendGET_GUID.
     */
    String eventGUID;


    public GeteventsInfo(Context mContext,String eventguid, OnResultReceived resultReceived) {
        this.mContext = mContext;
        this.mListner = resultReceived;
        this.eventGUID = eventguid;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {

            String resp = WebServices.sendGET_GUID(url, eventGUID);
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
                    // Parsing comes before the clear, so a reply that isn't a JSON array keeps the
                    // previous FAQ entries.
                    JSONArray jArray = new JSONArray(response);

                    AppConstants.eventInfo.clear();

                    // An empty array leaves the list cleared, and the listener is still called, so
                    // the caller sees an empty FAQ list rather than an error.
                    if (jArray.length() > 0) {

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject j = jArray.getJSONObject(i);
                            EventInfo e = new EventInfo();
                            e.setFAQID(j.optString("FAQID"));
                            // ORDERBY is stored as text and nothing here sorts the entries, so the
                            // list keeps the order of the reply.
                            e.setORDERBY(j.optString("ORDERBY"));
                            e.setTITLE(j.optString("TITLE"));
                            e.setIMAGE(j.optString("IMAGE"));
                            AppConstants.eventInfo.add(e);
                        }
                    }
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
