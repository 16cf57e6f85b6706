package com.lantarix.footballprediction;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * The main screen: a ViewPager with a tab strip, one league tab a page.
 */
public class MainActivity extends FragmentActivity {

    ViewPager pager;
    ViewPagerAdapter adapter;
    CharSequence Titles[] = {"Premier League", "Championship", "League One", "League Two", "Conference"};
    int Numboftabs = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // CREATE THE ADAPTER WITH THE TITLES AND THE NUMBER OF TABS
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);

        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
    }
}
