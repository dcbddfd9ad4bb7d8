/*
 * Loads the details of the current event and builds the menu in
 * AppConstants.eventDetailsArrayList. It also sets a group of AppConstants display fields and the
 * list of selfie image URLs. Only the first element of the returned JSON array is read. ARTISTS
 * and EVENT INFO always appear in the menu, and each other entry is added only when its field is
 * non-empty, or not "0" for the flag fields. The order is fixed: custom button, ARTISTS, SCHEDULE,
 * MAP, EVENT INFO, MY PLANNER, INSTAGRAM, PARTNERS, SELFIE. The listener is only called once
 * everything has parsed, and failures show the error dialog.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.Model.EventDetails;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeteventsbyGuid extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();

    Context mContext;
    private OnResultReceived mListner;
    private String url = "https://api.tickets.example/?action=v1.event";
    private String response = "";


    public GeteventsbyGuid(Context mContext, OnResultReceived resultReceived) {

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

        if (!response.equals("UNWANTED")) {

            if (!response.equals("")) {
                try {
                    JSONArray jArray = new JSONArray(response);
                    // An empty array makes getJSONObject(0) throw JSONException. The catch then
                    // shows the dialog before the menu list is touched.
                    JSONObject j = jArray.getJSONObject(0);


                    AppConstants.eventDetailsArrayList.clear();

                    // The custom button entry uses its own text for both constructor arguments.
                    if (!j.optString("CUSTOMBUTTONTEXT").equals("")) {
                        AppConstants.eventDetailsArrayList.add(new EventDetails(j.optString("CUSTOMBUTTONTEXT"), j.optString("CUSTOMBUTTONTEXT")));
                    }
                    AppConstants.eventDetailsArrayList.add(new EventDetails("ARTISTS", "ARTISTS"));

                    // DISPLAYSETTIMES controls two entries, SCHEDULE here and MY PLANNER below. A
                    // missing key gives "", which is not "0", so both entries are still added.
                    if (!j.optString("DISPLAYSETTIMES").equals("0")) {
                        AppConstants.eventDetailsArrayList.add(new EventDetails(j.optString("DISPLAYSETTIMES"), "SCHEDULE"));
                    }

                    if (!j.optString("APPMAP").equals("")) {
                        AppConstants.eventDetailsArrayList.add(new EventDetails(j.optString("APPMAP"), "MAP"));
                    }

                    AppConstants.eventDetailsArrayList.add(new EventDetails("EVENT INFO", "EVENT INFO"));

                    if (!j.optString("DISPLAYSETTIMES").equals("0")) {
                        AppConstants.eventDetailsArrayList.add(new EventDetails(j.optString("DISPLAYSETTIMES"), "MY PLANNER"));
                    }

                    if (!j.optString("INSTAGRAM").equals("")) {
                        AppConstants.eventDetailsArrayList.add(new EventDetails(j.optString("INSTAGRAM"), "INSTAGRAM"));
                    }

                    if (!j.optString("DISPLAYPARTNERS").equals("0")) {
                        AppConstants.eventDetailsArrayList.add(new EventDetails(j.optString("DISPLAYPARTNERS"), "PARTNERS"));
                    }

                    if (!j.optString("SELFIEIMAGE").equals("")) {
                        AppConstants.eventDetailsArrayList.add(new EventDetails(j.optString("SELFIEIMAGE"), "SELFIE"));
                    }

                    // The log shows each menu entry as getEventName() : getEvent(), in list order.
                    for (int i = 0; i < AppConstants.eventDetailsArrayList.size(); i++) {
                        Log.e(TAG, AppConstants.eventDetailsArrayList.get(i).getEventName() + " : " + AppConstants.eventDetailsArrayList.get(i).getEvent());
                    }
                    // These fields use getString, so a missing key throws JSONException here,
                    // unlike the optString checks above. By then the menu list is already rebuilt,
                    // and the listener is skipped in favour of the dialog. SELFIEIMAGE is the only
                    // field read with optString.
                    AppConstants.STARTDATETIME = j.getString("STARTDATETIME");
                    AppConstants.INSTAGRAM = j.getString("INSTAGRAM");
                    AppConstants.BUTTONBACKGROUND = j.getString("BUTTONBACKGROUND");
                    AppConstants.APPBACKGROUNDIMAGE = j.getString("APPBACKGROUNDIMAGE");
                    AppConstants.BUTTONTEXT = j.getString("BUTTONTEXT");
                    AppConstants.APPMAP = j.getString("APPMAP");
                    AppConstants.DISPLAYSETTIMES = j.getString("DISPLAYSETTIMES");
                    AppConstants.SELFIEIMAGE = j.optString("SELFIEIMAGE");
                    AppConstants.CUSTOMBUTTONURL = j.getString("CUSTOMBUTTONURL");
                    AppConstants.CUSTOMBUTTONTEXT = j.getString("CUSTOMBUTTONTEXT");
                    AppConstants.DISPLAYPARTNERS = j.getString("DISPLAYPARTNERS");
                    AppConstants.SELFIEHASHTAG = j.getString("SELFIEHASHTAG");

                    // The selfie list is only cleared when the key is present, so a reply without
                    // SELFIEIMAGES keeps the earlier images.
                    if (j.has("SELFIEIMAGES")) {
                        JSONArray jsonArray = j.getJSONArray("SELFIEIMAGES");
                        AppConstants.selfiimages.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            AppConstants.selfiimages.add(object.optString("IMAGE"));
                        }
                    }

                    // The listener runs only after the menu, the display fields and the selfie
                    // images have all been set, so it can read all of them.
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
