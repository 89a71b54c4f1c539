/*
 * Stand-in for the analytics SDK the app reports page views and errors to: a plain stand-in that
 * sends nothing.
 */
package com.c.a;

import android.content.Context;

public class b {

    /** Starts the SDK with its configuration. */
    public static void a(b_2 config) {
    }

    /** Switches the SDK's own crash catching. */
    public static void a(boolean catchCrashes) {
    }

    /** A screen comes to the front. */
    public static void b(Context context) {
    }

    /** A screen leaves the front. */
    public static void a(Context context) {
    }

    /** A page starts. */
    public static void a(String page) {
    }

    /** A page ends. */
    public static void b(String page) {
    }

    /** Reports an error text. */
    public static void a(Context context, String error) {
    }

    public static class b_2 {
        public b_2(Context context, String appKey, String channel) {
        }
    }
}
