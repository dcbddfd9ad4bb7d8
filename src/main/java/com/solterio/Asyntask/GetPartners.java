/*
 * Fetches the partner list and rebuilds AppConstants.artistlist from it, reusing the Artist model
 * with the partner id in the id slot. This is the same list the artist list fetch fills, so
 * whichever task finishes last decides its contents. A null reply or an exception becomes
 * "UNWANTED"; that, an empty reply or a JSONException shows DialogsManager.responseUnwonted and
 * skips the listener.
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

public class GetPartners extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.festival.example/?action=v1.partners";

    public interface OnResultReceived {
        public void onResult(String response);
    }

    public GetPartners(Context context, OnResultReceived mListner) {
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

                    // Cleared before parsing, so a reply that is not a JSON array leaves it empty,
                    // and an error part-way keeps only the partners read so far.
                    AppConstants.artistlist.clear();
                    JSONArray jsonArray = new JSONArray(response);


                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Artist artist = new Artist();
                            // PARTNERID is read where the artist fetch reads ARTISTID; a missing
                            // key gives an empty id through optString.
                            artist.setArtist_id(jsonObject.optString("PARTNERID"));
                            artist.setArtist_name(jsonObject.optString("NAME"));
                            artist.setArtist_photo(jsonObject.optString("IMAGE"));
                            AppConstants.artistlist.add(artist);

                        }
                    } else {
                        AppConstants.artistlist.clear();
                    }

                    // Runs once every element has been added, with the raw reply; callers read the
                    // parsed partners from artistlist.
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
