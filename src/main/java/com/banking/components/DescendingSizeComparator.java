/*
 * Sorts camera sizes by width and then by height, largest first, by subtracting the left size from
 * the right one.
 */
package com.banking.components;

import android.hardware.Camera;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
final class DescendingSizeComparator implements Comparator {
    private DescendingSizeComparator() {
    }

    DescendingSizeComparator(byte marker) {
        this();
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Camera.Size lhsSize = (Camera.Size) lhs;
        Camera.Size rhsSize = (Camera.Size) rhs;

        // For 1920x1080 against 1280x720 the difference is 1280 - 1920 = -640, so 1920x1080 sorts
        // first.
        int widthDiff = (rhsSize.width) - (lhsSize.width);
        return widthDiff == 0 ? ((rhsSize.height) - (lhsSize.height)) : widthDiff;
    }
}
