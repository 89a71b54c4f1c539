/*
 * Stand-in for the swipe-to-close helper: its configuration. The colours and alphas are kept, not
 * drawn.
 */
package com.b.a.a;

public class a_2 {
    public int primaryColor;
    public int secondaryColor;
    public int scrimColor;
    public e position = e.LEFT;
    public float scrimStartAlpha;
    public float scrimEndAlpha;
    public float velocityThreshold;
    /** The share of the width a drag must pass to close the screen. */
    public float distanceThreshold = 0.25f;
    public boolean edgeOnly;

    public static class a_3 {
        private final a_2 config = new a_2();

        public a_3 a(int color) {
            config.primaryColor = color;
            return this;
        }

        public a_3 b(int color) {
            config.secondaryColor = color;
            return this;
        }

        public a_3 c(int color) {
            config.scrimColor = color;
            return this;
        }

        public a_3 a(e position) {
            config.position = position;
            return this;
        }

        public a_3 a(float alpha) {
            config.scrimStartAlpha = alpha;
            return this;
        }

        public a_3 b(float alpha) {
            config.scrimEndAlpha = alpha;
            return this;
        }

        public a_3 c(float threshold) {
            config.velocityThreshold = threshold;
            return this;
        }

        public a_3 d(float threshold) {
            config.distanceThreshold = threshold;
            return this;
        }

        public a_3 a(boolean edgeOnly) {
            config.edgeOnly = edgeOnly;
            return this;
        }

        public a_2 a() {
            return config;
        }
    }
}
