package com.lantarix.footballprediction;

import java.util.HashMap;

/**
 * Values shared between screens, and the ad and analytics IDs (placeholders, no real account).
 */
public class MyValues {

    private static final HashMap<String, Object> objects = new HashMap<String, Object>();

    public static void putObject(Object object, String key) {
        objects.put(key, object);
    }

    public static Object getObject(String key) {
        return objects.get(key);
    }

    public static String GetAdIntersID() {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    public static String GetAnalyticsID() {
        return "UA-00000000-0";
    }
}
