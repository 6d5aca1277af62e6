/*
 * Sends one HTTP request on a worker thread and hands the response body to a listener on the main
 * thread. AsyncTask runs the steps in order: onPreExecute may show a progress dialog,
 * doInBackground builds the request from the form-encoded params and reads the whole body, and
 * onPostExecute dismisses the dialog and calls the listener. Every failure in doInBackground is
 * turned into a small JSON string, so the listener gets a string either way.
 */
package com.lorlelor.qwktymhub.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lorlelor.qwktymhub.app.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * One HTTP call to the server. Method 1 is POST with the params form-encoded in the body, 0 is GET
 * with them in the query. The body read back goes to listener.onResult on the main thread; when
 * the server cannot be reached the listener gets {"status":"false","message":...} instead.
 */
public class ApiRequest extends AsyncTask<Void, Void, String> {
    private Context context;
    private ResponseListener listener;
    private int requestCode;
    private int method;
    private String url;
    private boolean showProgress;
    private boolean cancelable;
    private String progressMessage;
    private Map<String, String> params;
    private Map<String, String> headers;
    private ProgressDialog progressDialog;

    /**
     * Only stores the settings; nothing is sent until the task is executed. requestCode is passed
     * back to the listener unchanged, so one listener can tell several requests apart.
     */
    public ApiRequest(Context context, ResponseListener listener, int requestCode, int method, String url,
                      boolean showProgress, boolean cancelable, String progressMessage,
                      Map<String, String> params, Map<String, String> headers) {
        this.context = context;
        this.listener = listener;
        this.requestCode = requestCode;
        this.method = method;
        this.url = url;
        this.showProgress = showProgress;
        this.cancelable = cancelable;
        this.progressMessage = progressMessage;
        this.params = params;
        this.headers = headers;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Any failure while showing the dialog is printed and ignored; the request still runs
        // without a dialog.
        try {
            // A dialog needs an activity window
            if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(progressMessage);
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            String query = encodeParams();
            String target = url;
            // Any method other than 1 sends GET with the params in the URL; for example url
            // "a?x=1" with param y=2 becomes "a?x=1&y=2".
            if (method == 0 && query.length() > 0) {
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            // A connect or read timeout throws and ends in the error JSON below.
            connection.setConnectTimeout(AppConfig.timeoutMs);
            connection.setReadTimeout(AppConfig.timeoutMs);
            connection.setRequestMethod(method == 1 ? "POST" : "GET");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // A null header value is sent as an empty string.
                    connection.setRequestProperty(header.getKey(), header.getValue() == null ? "" : header.getValue());
                }
            }
            if (method == 1) {
                byte[] body = query.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The fixed length is counted in encoded bytes, which must match exactly what is
                // written next.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // Status 400 and above is read from the error stream, so the server's own error body
            // reaches the listener as a normal result; with no such body the stream is null and
            // the error JSON is used instead.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("Server error " + code);
            }
            // The body is collected in 4096-byte chunks and decoded as UTF-8 only once at the end,
            // so a character split across chunks still decodes correctly.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return errorResult(e);
        } finally {
            // Runs after both the normal and the failing path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no listener the result is dropped.
        if (listener != null) {
            listener.onResult(requestCode, result);
        }
    }

    // name=value pairs joined with '&'; a null value is sent empty
    private String encodeParams() throws IOException {
        // The separator goes only between pairs; for example params a=1 and b=null give "a=1&b=",
        // in the map's iteration order.
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }

    /**
     * The message falls back to the exception's toString when it has none; if building the JSON
     * fails, a fixed string carrying only the status is returned.
     */
    private String errorResult(Exception e) {
        try {
            JSONObject error = new JSONObject();
            error.put("status", "false");
            error.put("message", "Unable to reach the server: " + (e.getMessage() != null ? e.getMessage() : e.toString()));
            return error.toString();
        } catch (Exception ex) {
            return "{\"status\":\"false\"}";
        }
    }
}
