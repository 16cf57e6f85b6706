/*
 * Turns a Volley error object into a message string to show the user. getMessage checks a timeout
 * first, then server-side failures (ServerError or AuthFailureError), then network failures, and
 * otherwise returns a generic message. Server failures go to handleServerError, which reads the
 * HTTP status and, for a few statuses, tries to take the text from the response body.
 */
package com.lantarix.footballprediction;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class VolleyErrorHelper {

    public static String getMessage(Object error, Context context) {
        // Timeout is tested first, so a timeout always gets the server-down text, not the
        // no-internet one.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.generic_server_down);
        }
        else if (isServerProblem(error)) {
            return handleServerError(error, context);
        }
        else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.no_internet);
        }
        return context.getResources().getString(R.string.generic_error);
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context)
    {
        // The cast holds because this is only reached after isServerProblem matched a Volley error
        // type.
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;
        // With no response attached, the generic error text is returned.
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    // A body like {"error":"Bad id"} with status 422 returns "Bad id"; if the body
                    // is not a flat JSON object of strings, or has no "error" key, the error's own
                    // message is returned.
                    try {
                        // server might return error like this { "error": "Some error occured" }
                        Map<String, String> result = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());
                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // invalid request
                    return error.getMessage();

                // Any other status, such as 500, gives the server-down text.
                default:
                    return context.getResources().getString(R.string.generic_server_down);
            }
        }

        return context.getResources().getString(R.string.generic_error);
    }
}
