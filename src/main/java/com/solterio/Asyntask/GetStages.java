/*
 * Fetches the stage timetable and rebuilds two shared lists from it. AppConstants.stageslist holds
 * title entries mixed with set-time entries in reply order, and AppConstants.timeslist1 holds only
 * the set times. The constructor reloads AppConstants.plannerlist from Preferences when
 * "isplanner" is set. onPostExecute then marks each set time whose act is in the planner for the
 * current EVENT_GUID as selected, and reschedules its notification when the stored set time
 * differs. Unlike the other fetches, the listener is called on every outcome, including failures,
 * before the dialog.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.Model.Stages;
import com.solterio.Model.Times;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.Preferences;
import com.solterio.common.WebServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStages extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();
    Context mContext;
    private OnResultReceived mListner;
    private String response = "";
    private String url = "https://api.festival.example/?action=v1.stages";
    /**
     * Holds the stage titles already added as headers to stageslist; only its values are checked,
     * through containsValue. It is created per task, so titles are not remembered between fetches.
     */
    HashMap<String, String> hasmap;

    public interface OnResultReceived {
        public void onResult(String response);
    }

    public GetStages(Context context, OnResultReceived mListner) {
        this.mContext = context;
        hasmap = new HashMap<>();
        this.mListner = mListner;

        // Runs on the creating thread, so plannerlist is rebuilt from its saved JSON form before
        // the selection pass in onPostExecute reads it. A NullPointerException is logged, and the
        // list keeps its state at that point.
        if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {
            try {
                Gson gson = new Gson();
                String s = Preferences.getList(mContext, "planner");
                Type type = new TypeToken<ArrayList<Times>>() {
                }.getType();
                AppConstants.plannerlist.clear();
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
            Log.e(TAG, " Url: " + url);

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

                    // Both lists are cleared before parsing; a JSONException part-way leaves them
                    // partial, and the catch reports the failure.
                    AppConstants.stageslist.clear();
                    AppConstants.timeslist1.clear();
                    JSONArray jsonArray = new JSONArray(response);

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject stage = jsonArray.getJSONObject(i);
                            // getJSONArray, unlike optString, throws when setTimes is missing,
                            // sending control to the catch.
                            JSONArray array = stage.getJSONArray("setTimes");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObject = array.getJSONObject(j);

                                // A header is added the first time a title is not among the map's
                                // values. The key is the index within the current stage's
                                // setTimes, so keys repeat from stage to stage, and put on an
                                // existing key replaces the title stored there.
                                if (!hasmap.containsValue(jsonObject.optString("title"))) {
                                    hasmap.put("" + j, jsonObject.optString("title"));
                                    AppConstants.stageslist.add(new Stages(jsonObject.optString("title")));
                                }

                                // Items with an empty or missing name only contribute their title
                                // header and create no Times entry.
                                if (!jsonObject.optString("name").equals("")) {

                                    Times times = new Times();
                                    times.setNAME(jsonObject.optString("name"));
                                    times.setTITLE(jsonObject.optString("title"));
                                    times.setSETTIME(jsonObject.optString("setTime"));
                                    // Each Times is stamped with the current EVENT_GUID, which the
                                    // planner match below also compares.
                                    times.setEVENT_ID(AppConstants.EVENT_GUID);
                                    times.setARTIST_ID(jsonObject.optString("artistID"));
                                    times.setSelection(false);

                                    // The same Times instance is handed to both lists.
                                    AppConstants.stageslist.add(new Stages(times));
                                    AppConstants.timeslist1.add(times);

                                }

                            }
                        }

                        // Mark planned acts as selected and reschedule notifications whose set time changed
                        for (int j = 0; j < AppConstants.stageslist.size(); j++) {
                            // For each entry, the planner is scanned until an item matches on name
                            // and current event. Each non-matching item before it sets the
                            // selection false; a match sets it true and stops the scan. Example:
                            // planner [X, Y] and entry Y give k=0 false, then k=1 true and break.
                            // With an empty planner the inner loop never runs.
                            for (int k = 0; k < AppConstants.plannerlist.size(); k++) {

                                // Entries with a null or empty Text are treated as set-time
                                // entries and read through their times field; the others are
                                // headers and are only logged.
                                if (AppConstants.stageslist.get(j).Text == null || AppConstants.stageslist.get(j).Text.equals(""))
                                {
                                    if (AppConstants.plannerlist.get(k).getNAME().equals(AppConstants.stageslist.get(j).times.getNAME()) && AppConstants.plannerlist.get(k).getEVENT_ID().equals(AppConstants.EVENT_GUID)) {

                                        Log.e("FOR  MATCH", AppConstants.stageslist.get(j).times.getNAME());
                                        AppConstants.stageslist.get(j).times.setSelection(true);

                                        // A differing stored set time cancels the act's
                                        // notification and sets it again at the fetched time, with
                                        // the planner entry's name and id. Integer.parseInt throws
                                        // NumberFormatException for a non-numeric id, which this
                                        // method does not catch.
                                        if (!AppConstants.plannerlist.get(k).getSETTIME().equals(AppConstants.stageslist.get(j).times.getSETTIME())) {
                                            AppConstants.CancelNotification(mContext,AppConstants.plannerlist.get(k).getNAME(),Integer.parseInt(AppConstants.plannerlist.get(k).getARTIST_ID()));
                                            AppConstants.setNotification(mContext,AppConstants.stageslist.get(j).times.getSETTIME(),AppConstants.plannerlist.get(k).getNAME(),Integer.parseInt(AppConstants.plannerlist.get(k).getARTIST_ID()));
                                        }

                                        // Ends the planner scan for this entry, so a later
                                        // non-matching planner item cannot reset the selection to
                                        // false.
                                        break;

                                    } else {
                                        AppConstants.stageslist.get(j).times.setSelection(false);
                                        Log.e("FOR NOT MATCH", AppConstants.stageslist.get(j).times.getNAME());
                                    }
                                }
                                else
                                {
                                    Log.e("TEXT VALUE", AppConstants.stageslist.get(j).Text);

                                }

                            }
                        }

                        // Repeats the match for timeslist1 with the same name and event test. It
                        // is skipped when the planner is empty, leaving each Times with the false
                        // selection set when it was built.
                        if( AppConstants.plannerlist.size()>0)
                        {
                            for (int j = 0; j < AppConstants.timeslist1.size(); j++) {
                                for (int k = 0; k < AppConstants.plannerlist.size(); k++) {
                                    if (AppConstants.plannerlist.get(k).getNAME().equals(AppConstants.timeslist1.get(j).getNAME()) && AppConstants.plannerlist.get(k).getEVENT_ID().equals(AppConstants.EVENT_GUID)) {
                                        Log.e("FOR  MATCH", AppConstants.plannerlist.get(k).getNAME());
                                        AppConstants.timeslist1.get(j).setSelection(true);

                                        break;
                                    } else {
                                        AppConstants.timeslist1.get(j).setSelection(false);
                                        Log.e("FOR NOT MATCH", AppConstants.plannerlist.get(k).getNAME());
                                    }
                                }

                            }
                        }

                    }


                    // Called after a successful parse, including when the array is empty and both
                    // lists were only cleared.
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
                // An empty reply still notifies the listener, so the caller hears back before the
                // dialog is shown.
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
}
