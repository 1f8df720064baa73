/*
 * Orders camera sizes by width and then by height, smallest first, so sorting a size list puts the
 * lowest resolution at the front.
 */
package com.banking.components;

import android.hardware.Camera;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
final class AscendingSizeComparator implements Comparator {
    private AscendingSizeComparator() {
    }

    AscendingSizeComparator(byte marker) {
        this();
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Camera.Size lhsSize = (Camera.Size) lhs;
        Camera.Size rhsSize = (Camera.Size) rhs;

        // The widths tie for 640x480 against 640x360, so the height difference of 120 decides and
        // 640x360 sorts first.
        int widthDiff = (lhsSize.width) - (rhsSize.width);
        return widthDiff == 0 ? ((lhsSize.height) - (rhsSize.height)) : widthDiff;
    }
}
