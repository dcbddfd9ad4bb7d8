/*
 * Loads the organisation settings, stores the background image and email address from the reply in
 * AppConstants, then passes the raw reply to the listener. Unlike the other fetches here it uses
 * WebServices.sendGET, without an id. A null reply or a thrown exception becomes "UNWANTED"; like
 * an empty reply or a JSONException, it shows DialogsManager.responseUnwonted and skips the
 * listener.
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

public class GetBackground extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.festival.example/?action=v1.organisation";

    public interface OnResultReceived {
        public void onResult(String response);
    }

    public GetBackground(Context context, OnResultReceived mListner) {
        this.mContext = context;
        this.mListner = mListner;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String resp = WebServices.sendGET(url);
            if (resp != null) {
                response = resp;
            } else
                response = "UNWANTED";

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
                    JSONArray jsonArray = new JSONArray(response);
                    // With several elements the last one's values win; an empty array changes
                    // nothing but still calls the listener.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString, unlike optString, throws JSONException when a key is missing,
                        // so an element without APPBACKGROUNDIMAGE or EMAILADDRESS aborts the
                        // parse, shows the dialog and skips the listener. Values already assigned
                        // from earlier elements stay.
                        AppConstants.BACK_IMAGE = jsonObject.getString("APPBACKGROUNDIMAGE");
                        AppConstants.EMAILADDRESS = jsonObject.getString("EMAILADDRESS");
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
}
