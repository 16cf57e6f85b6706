package com.lantarix.footballprediction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Tab listing Conference predictions. Each view creation rebuilds the list, adapter, interstitial
 * and screen hit, and requests the predictions again.
 */
public class Tab5 extends Fragment {

    RecyclerView rv;
    RVAdapter adapter;
    private List<ItemData> matches;
    private List<ModelSport> list;
    // Context
    Context context;
    // Interstitial ADs
    private InterstitialAd interstitial; // ADS
    AdRequest adRequestInts; // ADS
    private String language; // SETTER
    private String country; // SETTER
    /**
     * The league parameter decides what this tab lists. The endpoint and maxOdds=2.50 are the same
     * as in the other league tabs.
     */
    private String sportUrl = "http://www.predictions.example/api/Values/SportPredictionsUK?sporttype=football&league=Conference&maxOdds=2.50";

    /**
     * Only APP_TRACKER is requested in this class. Each other key would get its own tracker built
     * from the same analytics ID.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<Tab5.TrackerName, Tracker> mTrackers = new HashMap<Tab5.TrackerName, Tracker>();

    /**
     * Creates a tracker the first time a key is used and returns the cached one after that. It
     * reads context, so it can only run after onCreateView has set it.
     */
    synchronized Tracker getTracker(Tab5.TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker t = analytics.newTracker(MyValues.GetAnalyticsID());

            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // SET APPLICATION CONTEXT
        context = getActivity().getApplicationContext();
        // The locale is read once per view creation. A locale change while the view exists is sent
        // only after the view is recreated.
        language = Locale.getDefault().getLanguage().trim(); // SETTER
        country = Locale.getDefault().getCountry().trim(); // SETTER

        // MATCH LIST
        matches = new ArrayList<>();
        adapter = new RVAdapter(context,matches);

        View v = inflater.inflate(R.layout.tab_layout,container,false);

        rv = v.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context)); // CREATE MATCH LIST
        // The adapter and the prediction request get the same matches instance, so matches must be
        // assigned before both.
        adapter = new RVAdapter(context,matches);
        rv.setAdapter(adapter); // ASSIGN MATCH LIST ADAPTER TO THE NEW CREATED ADAPTER
        rv.setItemAnimator(new DefaultItemAnimator());

        // GET PREDICTION FROM SERVER
        GetPrediction();

        // ON LIST ITEM CLICKED
        adapter.setOnItemClickListener(new RVAdapter.MyClickListener(){

            // position indexes matches directly. The item is stored under "itemdata" before
            // DetailActivity starts so the detail screen can read it. nextInt(3) returns 0 to 2,
            // so each click shows the ad with a chance of 1 in 3, not on every third click.
            @Override
            public void onItemClick(int position, View v) {

                // RESULT ITEM WILL BE SENT TO DETAILS ACTIVITY
                MyValues.putObject(matches.get(position), "itemdata");
                // ADS
                if((new Random()).nextInt(3) == 1) // OPEN INTERSTITIAL ADS EVERY 3 CLICK RANDOMLY
                    displayInterstitial(); // SHOW ADS

                // START DETAIL ACTIVITY
                Intent scrDetail = new Intent(context, DetailActivity.class);
                // The detail screen opens whether or not the ad was shown.
                startActivity(scrDetail);
            }
        });

        // INITIALIZE ADS
        // Interstitial
        interstitial = new InterstitialAd(context); // INITIALIZE
        // Loading now lets an early click find the ad ready. displayInterstitial requests it again
        // when it is not.
        interstitial.setAdUnitId(MyValues.GetAdIntersID()); // GET AD ID FROM MYVALUES CLASS
        adRequestInts = new AdRequest.Builder().build(); // BUILD AD REQUEST
        interstitial.loadAd(adRequestInts); // LOAD AD

        // Get tracker.
        Tracker t = getTracker(Tab5.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);

        // Set screen name.
        t.setScreenName("Conference-Of-" + getResources().getString(R.string.app_name));
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        return v;
    }

    // SHOW ADS RANDOMLY
    public void displayInterstitial()
    {
        // Show the ad if it's ready
        // OTHERWISE LOAD AD AGAIN
        if (interstitial.isLoaded()) { interstitial.show(); }
        else { interstitial.loadAd(adRequestInts); } // LOAD AD
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void GetPrediction()
    {
        // Back press cannot close this spinner. It is passed to the request helper together with
        // the adapter and the list.
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage(getString(R.string.loading));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
        // GET ITEMDATA FROM SERVER
        MTSWareNetHelper.JSONObjectRequestPrediction(context, pDialog, sportUrl, "language", language, "country", country, adapter, matches, 30000);
    }
}
