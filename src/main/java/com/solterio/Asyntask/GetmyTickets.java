/*
 * Fetches the user's tickets through WebServices.GET_TICKETS, which receives the Context along
 * with the URL. It rebuilds AppConstants.myticketslist with one MyTickets per array element.
 * doInBackground turns a null reply or an exception into the sentinel "UNWANTED", and
 * onPostExecute parses the stored response on the main thread. The listener only hears about a
 * successful parse, including an empty array that leaves the list empty. Every other outcome shows
 * the error dialog instead.
 */
package com.solterio.Asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solterio.Model.MyTickets;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.WebServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetmyTickets extends AsyncTask<Void, Void, String> {

    String TAG = getClass().getSimpleName();

    Context mContext;
    private OnResultReceived mListner;
    private String url = "https://api.tickets.example/?action=v1.getUserTickets";
    private String response = "";


    public GetmyTickets(Context mContext, OnResultReceived resultReceived) {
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
            // The Context is passed to GET_TICKETS from the background thread, together with the
            // URL.
            String resp = WebServices.GET_TICKETS(mContext,url);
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
                    // here and leaves the previous tickets in place.
                    JSONArray jArray = new JSONArray(response);

                    AppConstants.myticketslist.clear();
                    // optString turns each missing key into an empty string, so a ticket without
                    // BARCODE gets an empty barcode. All fields are kept as strings, including
                    // TICKETRESALE and ALREADYINRESALE.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject j = jArray.getJSONObject(i);
                        MyTickets m = new MyTickets();
                        m.setEVENTGUID(j.optString("EVENTGUID"));
                        m.setINVENTORYTITLE(j.optString("INVENTORYTITLE"));
                        m.setAPPBACKGROUNDIMAGE(j.optString("APPBACKGROUNDIMAGE"));
                        m.setTICKETHOLDERID(j.optString("TICKETHOLDERID"));
                        m.setITEMGUID(j.optString("ITEMGUID"));
                        m.setVERIFICATIONNAME(j.optString("VERIFICATIONNAME"));
                        m.setEVENTNAME(j.optString("EVENTNAME"));
                        m.setBARCODE(j.optString("BARCODE"));
                        m.setTICKETRESALE(j.optString("TICKETRESALE"));
                        m.setITEMID(j.optString("ITEMID"));
                        m.setVERIFICATIONDATEOFBIRTH(j.optString("VERIFICATIONDATEOFBIRTH"));
                        Log.e(TAG, j.optString("VERIFICATIONDATEOFBIRTH"));
                        m.setALREADYINRESALE(j.optString("ALREADYINRESALE"));
                        m.setAPPLOGO(j.optString("APPLOGO"));
                        // Tickets are appended in reply order, so the list position matches the
                        // element index.
                        AppConstants.myticketslist.add(m);
                    }



                    // The listener runs only after every element has been added, so it sees the
                    // complete list.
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
        /**
         * This is called on the main thread with the raw reply, but only after a successful parse.
         */
        void onResult(String result);
    }
}
