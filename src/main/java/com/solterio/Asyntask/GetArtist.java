/*
 * Fetches the artist list in the background and, on the main thread, rebuilds the shared
 * AppConstants.artistlist from the JSON array it returns. doInBackground turns a null reply or any
 * exception into the sentinel "UNWANTED", so onPostExecute only has to test the string. On the
 * sentinel, an empty reply or a JSONException it shows DialogsManager.responseUnwonted; otherwise
 * it fills the list and then hands the raw reply to the listener.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.Model.Artist;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetArtist extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    /**
     * Written by doInBackground and read by onPostExecute; it holds the same string that arrives
     * there as s.
     */
    private String response = "";
    private String url = "https://api.festival.example/?action=v1.artists";

    public interface OnResultReceived {
        public void onResult(String response);
    }

    public GetArtist(Context mContext, OnResultReceived mListner) {
        this.mContext = mContext;
        this.mListner = mListner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String resp = WebServices.sendGET_GUID(url);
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

                    // Cleared before parsing, so a reply that is not a JSON array leaves the list
                    // empty, and an error part-way keeps only the artists read so far.
                    AppConstants.artistlist.clear();
                    JSONArray jsonArray = new JSONArray(response);


                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Artist artist = new Artist();
                            // optString gives "" for a missing key, so an element without ARTISTID
                            // still adds an Artist, with an empty id.
                            artist.setArtist_id(jsonObject.optString("ARTISTID"));
                            artist.setArtist_name(jsonObject.optString("NAME"));
                            artist.setArtist_photo(jsonObject.optString("IMAGE"));
                            AppConstants.artistlist.add(artist);

                        }
                    } else {
                        AppConstants.artistlist.clear();
                    }

                    // Reached only after every element has parsed; the listener gets the raw
                    // reply, while the parsed artists are read from artistlist.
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
