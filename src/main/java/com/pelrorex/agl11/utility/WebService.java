/*
 * Runs one form POST per execute call on a new thread and delivers the parsed JSON reply, or null,
 * to a callback on the main thread, together with the caller's tag. execute may show a blocking
 * progress dialog, then starts the thread that calls post. The result comes back through a
 * main-looper Handler, where the dialog is dismissed before the callback runs.
 */
package com.pelrorex.agl11.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs params, a form-encoded body (callers encode each free value), to url on a background
 * thread and hands the JSON reply to the caller on the main thread, with the caller's tag. A
 * failed request or a reply that is not JSON gives null. With showProgress a progress dialog is
 * shown while the request runs.
 */
public class WebService {

    private final Context context;
    private final String url;
    /**
     * Handed back unchanged with the reply, so one callback can tell several requests apart.
     */
    private final int tag;
    private final String params;
    private final boolean showProgress;
    private final iWebService callback;

    public WebService(Context context, String url, int tag, String params, boolean showProgress, iWebService callback) {
        this.context = context;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    public void execute() {
        // A ProgressDialog needs an activity window, so a non-activity context gets no dialog even
        // when showProgress is set. The dialog is not cancelable, so the user waits for the reply.
        final ProgressDialog progressDialog = showProgress && context instanceof Activity ? new ProgressDialog(context) : null;
        if (progressDialog != null) {
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // Created on the calling thread but bound to the main looper, so the dismissal and the
        // callback run on the UI thread wherever execute was called from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final JSONObject response = post();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Reached for every request, whether it succeeded or failed, so callers
                        // must handle a null response.
                        callback.webServiceResponse(response, tag);
                    }
                });
            }
        }.start();
    }

    private JSONObject post() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(params.getBytes(StandardCharsets.UTF_8));
            out.close();
            // A status of 400 or above reads the error stream, so a JSON error body still reaches
            // the caller. A null stream leaves the body empty, which then fails to parse and
            // yields null.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            Utility.customLog("WebService", url + " -> " + body);
            // Any exception, from a timeout to text that is not JSON, lands in the catch below and
            // becomes null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Utility.customLog("WebService", url + " failed: " + e);
            return null;
        }
    }

    public interface iWebService {
        void webServiceResponse(JSONObject response, int webServiceTag);
    }
}
