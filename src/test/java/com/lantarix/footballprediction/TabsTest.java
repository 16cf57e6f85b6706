/*
 * Robolectric tests that run the app against a local PredictionsServer, reached by pointing the
 * JVM HTTP proxy at its loopback port. Each test gets a fresh server from startServer, stopped
 * again in stopServer. Volley delivers its results through the main looper, so tests that wait for
 * network results call idleUntil, which sleeps and drains that looper in turn. loadedList builds
 * on it to find a tab's list and wait for its rows. The tests cover the tab titles, ad and
 * analytics logging, listed predictions, the detail screen and the failure path.
 */
package com.lantarix.footballprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.predictions.PredictionsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private PredictionsServer server;

    @Before
    public void startServer() throws Exception {
        server = new PredictionsServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Lets Volley answer on the main looper until done, for 5 s at most
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s; if done never turns true it returns quietly and
        // the caller's assertions report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Runs the tasks queued on the main looper, among them Volley's delivered responses
            // and the resulting layout.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // The tab's list, once it is laid out
    static RecyclerView loadedList(MainActivity activity, Class<?> tab) throws InterruptedException {
        // Takes the first fragment that is an instance of the given tab class; get() throws if the
        // pager has not created that tab.
        Fragment f = activity.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        // An empty list never gets a child, so it is only noticed after the 5 s limit.
        idleUntil(() -> rv.getChildCount() > 0);
        return rv;
    }

    private static String text(RecyclerView rv, int position, int id) {
        // findViewHolderForAdapterPosition gives only rows that are laid out, so position must be
        // on screen.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsTheFiveLeagueTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        assertEquals(Arrays.asList("Premier League", "Championship", "League One", "League Two", "Conference"), titles);
        assertTrue(((ViewPagerAdapter) pager.getAdapter()).getItem(0) instanceof Tab1);
    }

    @Test
    public void tabViewLoadsItsInterstitialAndSendsItsScreenHit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All messages are joined into one string so contains can search across entries and a
        // failure prints the whole log.
        String logs = ShadowLog.getLogs().stream().map(l -> l.msg).reduce("", (a, b) -> a + b + "\n");
        assertTrue(logs, logs.contains("loaded ad unit " + MyValues.GetAdIntersID()));
        assertTrue(logs, logs.contains("screen Premier_League-Of-Football Prediction"));
        // Championship's hit is there too because the pager also creates the page next to the
        // current one.
        assertTrue(logs, logs.contains("screen Championship-Of-Football Prediction"));

        // a loaded ad is shown, after that it is loaded again
        Tab1 tab = (Tab1) activity.getSupportFragmentManager().getFragments().get(0);
        // Clearing first leaves only the two calls' entries; the ad was loaded during setup, so
        // the first call shows it and the second loads it again.
        ShadowLog.clear();
        tab.displayInterstitial();
        tab.displayInterstitial();
        assertEquals(Arrays.asList("shown ad unit " + MyValues.GetAdIntersID(), "loaded ad unit " + MyValues.GetAdIntersID()),
                Arrays.asList(ShadowLog.getLogsForTag("InterstitialAd").stream().map(l -> l.msg).toArray()));
    }

    @Test
    public void leagueTabListsItsPredictions() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab2 is available without swiping because the pager builds the neighbouring page as
        // well.
        RecyclerView rv = loadedList(activity, Tab2.class);

        List<String> teams = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) teams.add(text(rv, i, R.id.teams));
        assertEquals(Arrays.asList("Leeds - Hull", "Norwich - Millwall", "Coventry - Watford"), teams);
        assertEquals("Tip: 1X", text(rv, 1, R.id.tip));
        assertEquals("Odds: 1.35", text(rv, 1, R.id.odds));

        // The emptiness check keeps the loop below from passing with no dialogs at all.
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(d instanceof ProgressDialog);
            assertFalse(d.isShowing());
        }
        // lastQuery holds whichever request the server handled last.
        assertEquals(Locale.getDefault().getLanguage(), server.lastQuery.get("language"));
        assertEquals(Locale.getDefault().getCountry(), server.lastQuery.get("country"));
    }

    @Test
    public void tappingARowOpensItsDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 1 is the second row, Norwich - Millwall.
        loadedList(activity, Tab2.class).findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // DetailActivity reads the item from MyValues, put there by the click listener, not from
        // the intent.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        assertEquals("Norwich - Millwall", ((TextView) detail.findViewById(R.id.teams)).getText().toString());
        assertEquals("Tip: 1X", ((TextView) detail.findViewById(R.id.tip)).getText().toString());
        assertEquals("Odds: 1.35", ((TextView) detail.findViewById(R.id.odds)).getText().toString());
    }

    @Test
    public void failedRequestClosesTheSpinnerAndSaysWhy() throws Exception {
        // With the server stopped before the activity starts, the request's connection is refused,
        // and the test expects the no_internet text for that.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // Assumes the second created fragment is Tab2; the cast fails otherwise.
        Tab2 tab = (Tab2) activity.getSupportFragmentManager().getFragments().get(1);
        // Nothing was added to the list, so the count stays 0.
        assertEquals(0, tab.rv.getAdapter().getItemCount());
    }
}
