package com.solterio.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP calls to the festival API. Each returns the response body; any answer other than 200, or
 * no answer, throws, so that the tasks take their "UNWANTED" path. When AppConstants.BASE_URL is
 * set it replaces the scheme and host of every URL. The request parameters are those that the
 * API server in stubs/ describes at the top of its main file.
 */
public class WebServices {

    public static String sendGET(String url) throws IOException {
        return request(url, null);
    }

    /**
     * Asks about the current event, AppConstants.EVENT_GUID.
     */
    public static String sendGET_GUID(String url) throws IOException {
        return request(url + "&eventGUID=" + encode(AppConstants.EVENT_GUID), null);
    }

    /**
     * Asks about one artist, partner or event (id) of the current event.
     */
    public static String sendGET_GUID(String url, String id) throws IOException {
        return request(url + "&eventGUID=" + encode(AppConstants.EVENT_GUID) + "&id=" + encode(id), null);
    }

    public static String sendGET_INFO(String url, String faqId) throws IOException {
        return request(url + "&faqID=" + encode(faqId), null);
    }

    /**
     * Asks for the tickets of the signed-in user (the stored "email").
     */
    public static String GET_TICKETS(Context context, String url) throws IOException {
        return request(url + "&email=" + encode(Preferences.getValue_String(context, "email")), null);
    }

    /**
     * Posts the parameters as a form.
     */
    public static String sendPOST(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(param.getKey()).append('=').append(encode(param.getValue()));
        }
        return request(url, form.toString());
    }

    private static String request(String url, String form) throws IOException {
        if (!AppConstants.BASE_URL.equals("")) {
            url = AppConstants.BASE_URL + url.substring(url.indexOf('/', url.indexOf("://") + 3));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
