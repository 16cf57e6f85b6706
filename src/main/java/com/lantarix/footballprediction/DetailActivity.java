package com.lantarix.footballprediction;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the prediction that the tab stored in MyValues under "itemdata".
 */
public class DetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // RESULT ITEM SENT BY THE TAB
        ItemData item = (ItemData) MyValues.getObject("itemdata");
        ((TextView) findViewById(R.id.teams)).setText(item.getTeams());
        ((TextView) findViewById(R.id.kick_off)).setText("Kick-off: " + item.kickOff);
        ((TextView) findViewById(R.id.tip)).setText("Tip: " + item.tip);
        ((TextView) findViewById(R.id.odds)).setText("Odds: " + item.odds);
    }
}
