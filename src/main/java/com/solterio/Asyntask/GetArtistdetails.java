/*
 * Fetches one artist's details for the id given to the constructor and copies the reply's fields
 * into shared static AppConstants fields, which the caller reads after its listener fires. The
 * constructor first reloads AppConstants.plannerlist from Preferences when the "isplanner" flag is
 * set, so the saved planner is in memory before the result arrives. A null reply or any exception
 * in the background becomes "UNWANTED". That, an empty reply or a JSONException shows
 * DialogsManager.responseUnwonted instead of calling the listener.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.Model.Times;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.Preferences;
import com.solterio.common.WebServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetArtistdetails extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.festival.example/?action=v1.artist";
    String artistid;

    public interface OnResultReceived {
        public void onResult(String response);
    }

    public GetArtistdetails(Context mContext, String artistid, OnResultReceived mListner) {
        this.mContext = mContext;
        this.mListner = mListner;
        this.artistid = artistid;

        // Runs on the thread that creates the task, not in doInBackground. The planner is stored
        // as a JSON string and rebuilt as an ArrayList<Times> through a Gson TypeToken; only a
        // NullPointerException is caught, and plannerlist then keeps whatever state it had
        // reached.
        if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {
            try {
                Gson gson = new Gson();
                String s = Preferences.getList(mContext, "planner");
                Type type = new TypeToken<ArrayList<Times>>() {
                }.getType();
                AppConstants.plannerlist.clear();
                // Replaces the list object rather than filling the cleared one, so a reference to
                // plannerlist taken earlier still points at the old, cleared list.
                AppConstants.plannerlist = gson.fromJson(s, type);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("SIZE", "" + e.getMessage());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // The artist id goes with the request; the reply is parsed as a JSON array in
            // onPostExecute.
            String resp = WebServices.sendGET_GUID(url, artistid);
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

                    // Each element overwrites the same static fields, so with several elements the
                    // last one's values remain; an empty array leaves them as they were and still
                    // calls the listener.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AppConstants.STAGETITLE = jsonObject.optString("STAGETITLE");
                        AppConstants.SETTIME = jsonObject.optString("SETTIME");
                        AppConstants.IMAGE = jsonObject.optString("IMAGE");
                        AppConstants.NAME = jsonObject.optString("NAME");
                        AppConstants.WEBSITE = jsonObject.optString("WEBSITE");
                        AppConstants.SUMMARY = jsonObject.optString("SUMMARY");
                        AppConstants.ARTIST_ID = jsonObject.optString("ARTISTID");
                        AppConstants.TWITTER = jsonObject.optString("TWITTER");
                        AppConstants.FACEBOOK = jsonObject.optString("FACEBOOK");
                        AppConstants.YOUTUBE = jsonObject.optString("YOUTUBE");
                        AppConstants.SPOTIFY = jsonObject.optString("SPOTIFY");


                    }

                    if (mListner != null) {
                        // Reached only when parsing succeeds; after a JSONException the listener
                        // does not run and the catch shows the dialog.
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
