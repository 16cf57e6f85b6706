/*
 * Builds a GET URL from a base address and two query parameters, sends it as a JSON request on one
 * shared Volley queue, and on success parses the body with Gson into a ModelSport whose
 * predictions are appended to the caller's list before the caller's adapter is told to redraw. The
 * progress dialog is dismissed on success and on failure; a failure also shows a toast with the
 * text VolleyErrorHelper builds for the error.
 */
package com.lantarix.footballprediction;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * Sends the tabs' requests to the predictions server on one Volley queue.
 */
public class MTSWareNetHelper {

    /**
     * Built lazily by getQueue and kept for the life of the process, together with the application
     * context it was built with.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    // ONE QUEUE FOR THE APPLICATION
    private static synchronized RequestQueue getQueue(Context context) {
        Context app = context.getApplicationContext();
        // A new queue replaces the old one only when none exists yet or the application context is
        // a different object.
        if (queue == null || queueContext != app) {
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return queue;
    }

    /**
     * Asks url, with the two name/value pairs added as query parameters, for a ModelSport. Its
     * predictions are added to matches and shown through adapter; the dialog closes either way.
     */
    public static void JSONObjectRequestPrediction(final Context context, final ProgressDialog pDialog, String url,
                                                   String name1, String value1, String name2, String value2,
                                                   final RVAdapter adapter, final List<ItemData> matches, int timeout) {
        // The two pairs are encoded and appended after any query the base URL already has, so the
        // Premier League URL with language "en" and country "GB" ends in
        // "...&maxOdds=2.50&language=en&country=GB".
        String fullUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter(name1, value1)
                .appendQueryParameter(name2, value2)
                .build().toString();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, fullUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson fills ModelSport's public fields by JSON name, and a body without
                        // "predictions" leaves that field null, which the next check skips.
                        ModelSport model = new Gson().fromJson(response.toString(), ModelSport.class);
                        if (model.predictions != null)
                            matches.addAll(model.predictions);
                        // matches is the list the adapter displays, so the rows appear only after
                        // this notification.
                        adapter.notifyDataSetChanged();
                        pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(context, VolleyErrorHelper.getMessage(error, context), Toast.LENGTH_LONG).show();
                    }
                });
        // timeout is the first attempt's socket timeout in milliseconds (Tab1 passes 30000); the
        // retry count and backoff multiplier stay at Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue(context).add(request);
    }
}
