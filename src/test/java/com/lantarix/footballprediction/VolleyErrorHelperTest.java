/*
 * Checks the text VolleyErrorHelper.getMessage gives for each kind of Volley error: a timeout or a
 * 500 response gives generic_server_down, a 404 whose JSON body has an "error" field gives that
 * field's text, a 404 without it gives null, a missing connection gives no_internet and a plain
 * VolleyError gives generic_error.
 */
package com.lantarix.footballprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VolleyErrorHelperTest {

    private static ServerError serverError(int status, String body) {
        // A ServerError around a response with the given status and body bytes, no headers,
        // not-modified false and a network time of 0.
        return new ServerError(new NetworkResponse(status, body.getBytes(), false, 0, Collections.emptyList()));
    }

    @Test
    public void messageFollowsTheKindOfError() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.generic_server_down), VolleyErrorHelper.getMessage(new TimeoutError(), context));
        assertEquals("Unknown league: Serie_A",
                VolleyErrorHelper.getMessage(serverError(404, "{\"error\": \"Unknown league: Serie_A\"}"), context));
        assertNull(VolleyErrorHelper.getMessage(serverError(404, "{\"message\": \"gone\"}"), context));
        assertEquals(context.getString(R.string.generic_server_down), VolleyErrorHelper.getMessage(serverError(500, "{}"), context));
        assertEquals(context.getString(R.string.no_internet), VolleyErrorHelper.getMessage(new NoConnectionError(), context));
        assertEquals(context.getString(R.string.generic_error), VolleyErrorHelper.getMessage(new VolleyError(), context));
    }
}
