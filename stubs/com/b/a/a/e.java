/*
 * Stand-in for the swipe-to-close helper: the edge a drag starts from.
 */
package com.b.a.a;

public enum e {
    LEFT
}
