/*
 * Holds a slot array with one entry per parameter, every entry starting at -1, along with a
 * rectangle given by x, y, width and height and a capacity value.
 */
package com.selmevel.android.vcelibrary;

import java.util.Arrays;

class BitGrid {
    BitGrid(int parameterCount, int spanX, int spanY, int spanWidth, int spanHeight,
            int optimalSearchDepth) {
        slots = new int[parameterCount];
        Arrays.fill(slots, -1);
        x = spanX;
        y = spanY;
        width = spanWidth;
        height = spanHeight;
        capacity = optimalSearchDepth;
    }

    int[] slots;
    int x, y, width, height, capacity;
}
