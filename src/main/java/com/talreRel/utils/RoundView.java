/*
 * Builds a solid rounded-rectangle drawable from one colour and a corner-radius array.
 */
package com.talreRel.utils;

import android.graphics.drawable.GradientDrawable;

// A filled shape in one colour with rounded corners
public class RoundView extends GradientDrawable {

    public RoundView(int color, float[] radii) {
        setColor(color);
        setCornerRadii(radii);
    }

    // The same radius for each of the four corners, as x and y
    public static float[] getRadius(float radius) {
        // setCornerRadii takes eight entries in the order top-left, top-right, bottom-right,
        // bottom-left, so 8f fills all eight with 8f.
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }
}
