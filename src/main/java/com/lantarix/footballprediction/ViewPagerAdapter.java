package com.lantarix.footballprediction;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * As a state pager adapter it may destroy off-screen tabs and call getItem again, so each call
 * must return a new fragment.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Must hold at least NumbOfTabs entries, or getPageTitle throws for the higher positions.
     */
    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created


    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabs)
    {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment;

        // Positions 0 to 3 map to Tab1 to Tab4. Every other position, including a negative one,
        // yields Tab5.
        if (position == 0) {
            fragment = new Tab1();
        } else if (position == 1) {
            fragment = new Tab2();

        } else if (position == 2) {
            fragment = new Tab3();

        } else if (position == 3) {
            fragment = new Tab4();

        } else {
            fragment = new Tab5();
        }

        return fragment;
    }


    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return Titles[position];
    }


    @Override
    public int getCount()
    {
        return NumbOfTabs;
    }
}
