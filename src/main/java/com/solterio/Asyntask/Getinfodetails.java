/*
 * Requests a single FAQ entry by faqId through sendGET_INFO on a background thread. Its summary
 * and image go into the shared fields AppConstants.INFO_SUMMARY and INFO_IMAGE. The reply, or the
 * sentinel "UNWANTED", is kept in the response field and parsed in onPostExecute. Success calls
 * the listener with the raw reply. A sentinel or empty body shows the error dialog and leaves both
 * fields untouched.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the summary and image for one FAQ entry, requested by faqId, into INFO_SUMMARY and
 * INFO_IMAGE.
 */
public class Getinfodetails extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();

    Context mContext;
    private OnResultReceived mListner;
    private String url = "https://api.tickets.example/?action=v1.faq";
    private String response = "";
    /**
     * This ID is sent as the second argument of sendGET_INFO.
     */
    String faqId;


    public Getinfodetails(Context mContext, String faqId, OnResultReceived resultReceived) {
        this.mContext = mContext;
        this.mListner = resultReceived;
        this.faqId = faqId;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {

            // A null reply and any exception both become the sentinel that onPostExecute tests
            // first.
            String resp = WebServices.sendGET_INFO(url,faqId);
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
                    JSONArray jArray = new JSONArray(response);
                    if (jArray.length() > 0) {
                        // Every element overwrites the same two fields, so with several elements
                        // only the last one's values remain. For example, [{A},{B}] ends with B's
                        // SUMMARY and IMAGE.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject j = jArray.getJSONObject(i);
                            AppConstants.INFO_SUMMARY = j.optString("SUMMARY");
                            AppConstants.INFO_IMAGE = j.optString("IMAGE");
                        }
                    }
                    else {
                        // An empty array resets both fields to empty strings, so values from an
                        // earlier FAQ don't linger. The listener is still called.
                        AppConstants.INFO_SUMMARY = "";
                        AppConstants.INFO_IMAGE = "";
                    }
                    if (mListner != null) {
                        mListner.onResult(s);
                    }
                } catch (JSONException e) {
                    // A reply that isn't a JSON array fails before the loop, so both fields keep
                    // their earlier values.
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
