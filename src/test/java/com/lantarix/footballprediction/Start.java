package com.lantarix.footballprediction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.predictions.PredictionsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/**
 * The app's start here, with Robolectric as its host: not a test, and surefire's default includes
 * leave it out. Run it with: mvn -q test -Dtest=Start
 * It starts the predictions stand-in, points the JVM proxy at it, launches MainActivity, waits for
 * the first tab's list, prints the tab titles and the rows shown, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        PredictionsServer server = new PredictionsServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = TabsTest.loadedList(activity, Tab1.class);

        PagerAdapter tabs = activity.pager.getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) System.out.println("Tab " + (i + 1) + ": " + tabs.getPageTitle(i));
        System.out.println(tabs.getPageTitle(0) + " rows:");
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.teams)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.kick_off)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.tip)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.odds)).getText());
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals("InterstitialAd") || item.tag.equals("GoogleAnalytics")) System.out.println(item.tag + ": " + item.msg);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
        server.stop();
    }
}
