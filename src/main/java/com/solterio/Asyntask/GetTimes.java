/*
 * Downloads the artists' set times on a background thread and rebuilds the shared
 * AppConstants.timeslist from the returned JSON array. It then marks each time that also appears
 * in the saved planner for the current event. The constructor first reloads the planner from
 * preferences when the isplanner flag is set, so it has to run before execute. If a planned
 * artist's set time has changed, its notification is cancelled and scheduled again for the new
 * time. The listener gets the raw response on every path, and failures also show the error dialog.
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

public class GetTimes extends AsyncTask<Void, Void, String> {

    /**
     * The log tag is the runtime simple class name.
     */
    String TAG = getClass().getSimpleName();

    Context mContext;
    private OnResultReceived mListner;
    /**
     * This is the endpoint requested in doInBackground; it goes to sendGET_GUID on its own, with
     * no extra argument.
     */
    private String url = "https://api.tickets.example/?action=v1.settimes";
    /**
     * doInBackground sets this field and onPostExecute reads it again. It holds either the reply
     * or the sentinel "UNWANTED", and an empty reply is kept as an empty string.
     */
    private String response = "";


    /***
     * Keeps the Context and listener, and restores the saved planner list
     ****/

    public GetTimes(Context mContext, OnResultReceived resultReceived) {

        this.mContext = mContext;
        this.mListner = resultReceived;

        // The planner is only replaced when the flag is true. Otherwise plannerlist keeps its
        // current contents, and the matching in onPostExecute uses them.
        if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {
            try {
                Gson gson = new Gson();
                String json = Preferences.getList(mContext, "planner");
                Type type = new TypeToken<ArrayList<Times>>() {
                }.getType();
                // The old list is cleared before the field is reassigned, so any other reference
                // to the previous list object also sees it emptied.
                AppConstants.plannerlist.clear();
                AppConstants.plannerlist = gson.fromJson(json, type);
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
    protected String doInBackground(Void... voids) {
        // Both a null reply and any exception become the same sentinel, so onPostExecute only has
        // to test one value.
        try {
            Log.e(TAG, " Url: " + url);
            String resp = WebServices.sendGET_GUID(url);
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

        // There are three outcomes: the sentinel, an empty body, or a body parsed as a JSON array.
        // Each outcome calls the listener with s.
        if (!response.equals("UNWANTED")) {

            if (!response.equals("")) {
                try {
                    // The list is emptied before parsing, so it stays empty if the body is not a
                    // valid array, and the catch reports the failure.
                    AppConstants.timeslist.clear();
                    JSONArray jArray = new JSONArray(response);
                    if (jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject j = jArray.getJSONObject(i);
                            Times t = new Times();
                            t.setNAME(j.optString("NAME"));
                            t.setTITLE(j.optString("TITLE"));
                            t.setSETTIME(j.optString("SETTIME"));
                            // EVENT_ID comes from the current AppConstants.EVENT_GUID, not from
                            // the reply. The planner match below compares against that same GUID.
                            t.setEVENT_ID(AppConstants.EVENT_GUID);
                            t.setARTIST_ID(j.optString("ARTISTID"));
                            t.setSelection(false);

                            /*** ADD TIMES OF ARTISTS IN THE ARRAYLIST **/

                            AppConstants.timeslist.add(t);

                        }

                        if (AppConstants.plannerlist.size() > 0) {

                            for (int i = 0; i < AppConstants.timeslist.size(); i++) {
                                // Each fetched time scans the planner until NAME and the current
                                // event both match. For example, a fetched "A" against planner [B,
                                // A] is set false at B, then true at A, and the scan stops.
                                for (int j = 0; j < AppConstants.plannerlist.size(); j++) {
                                    if (AppConstants.plannerlist.get(j).getNAME().equals(AppConstants.timeslist.get(i).getNAME())
                                            && AppConstants.plannerlist.get(j).getEVENT_ID().equals(AppConstants.EVENT_GUID)) {
                                        Log.e("FOR  MATCH", AppConstants.plannerlist.get(j).getNAME());
                                        AppConstants.timeslist.get(i).setSelection(true);

                                        /***********After Getting Update Times Of Artist Cancel it and reset again ***/

                                        if (!AppConstants.plannerlist.get(j).getSETTIME().equals(AppConstants.timeslist.get(i).getSETTIME())) {
                                            // The old notification is keyed by the planner name
                                            // and its ARTIST_ID parsed as an int. That ARTIST_ID
                                            // must be numeric, because parseInt throws
                                            // NumberFormatException, which the JSONException catch
                                            // does not handle.
                                            AppConstants.CancelNotification(mContext, AppConstants.plannerlist.get(j).getNAME(), Integer.parseInt(AppConstants.plannerlist.get(j).getARTIST_ID()));
                                            AppConstants.setNotification(mContext, AppConstants.timeslist.get(i).getSETTIME(), AppConstants.plannerlist.get(j).getNAME(), Integer.parseInt(AppConstants.plannerlist.get(j).getARTIST_ID()));
                                        }
                                        // Stopping at the first match keeps the selection true.
                                        // Without the break, later planner entries that don't
                                        // match would reset it to false.
                                        break;
                                    } else {
                                        AppConstants.timeslist.get(i).setSelection(false);
                                        Log.e("FOR NOT MATCH", AppConstants.plannerlist.get(j).getNAME());
                                    }
                                }
                            }
                        }
                    }
                    if (mListner != null) {
                        mListner.onResult(s);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // as on the other failures: the listener first, then the dialog
                    if (mListner != null) {
                        mListner.onResult(s);
                    }
                    DialogsManager.responseUnwonted(mContext);
                }
            } else {
                // An empty body skips parsing and leaves both lists untouched.
                if (mListner != null) {
                    mListner.onResult(s);
                }
                DialogsManager.responseUnwonted(mContext);
            }

        } else {
            if (mListner != null) {
                mListner.onResult(s);
            }
            DialogsManager.responseUnwonted(mContext);
        }

    }


    // Listner for Response Handler
    public interface OnResultReceived {
        /**
         * This is called on the main thread with s, which is the sentinel after a failed request.
         */
        void onResult(String result);
    }
}
