/*
 * Maps remote deposit statuses to display text and colors, and measures the distance between the
 * first two touch pointers of a motion event.
 */
package com.banking.utils;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.banking.model.datacontainer.RDC.RemoteDepositStatus;
import com.ifs.banking.fiid1140.R;

public final class RemoteDepositFormatter {
    public static String getStatusText(RemoteDepositStatus status) {
        String text;
        // The status must be non-null, because a switch on a null enum throws
        // NullPointerException.
        switch (status) {
        case SUBMITTED:
            // A submitted deposit is shown with the pending text.
            text = AppUtils.getStringResource(R.string.RDC_check_status_pending);
            break;

        case APPROVED:
            text = AppUtils.getStringResource(R.string.RDC_check_status_accepted);
            break;

        case REJECTED:
            text = AppUtils.getStringResource(R.string.RDC_check_status_rejected);
            break;

        case CANCELLED:
            text = AppUtils.getStringResource(R.string.RDC_check_status_cancelled);
            break;

        case SPLIT:
            text = AppUtils.getStringResource(R.string.RDC_check_status_split);
            break;

        // Any status without its own case gets an empty string.
        default:
            text = "";
            break;
        }
        return text;
    }

    public static int getStatusColor(Context context, RemoteDepositStatus status) {
        int color = 0;
        switch (status) {
        case SUBMITTED:
            color = context.getResources().getColor(R.color.transaction_status_blue);
            break;

        case APPROVED:
            color = context.getResources().getColor(R.color.transaction_status_green);
            break;

        case REJECTED:
            color = context.getResources().getColor(R.color.transaction_status_red);
            break;

        case CANCELLED:
            // Cancelled deposits share the blue used for submitted ones.
            color = context.getResources().getColor(R.color.transaction_status_blue);
            break;

        // SPLIT and any other status return 0, which as an ARGB color is fully transparent.
        default:
            break;
        }
        return color;
    }

    public static float getPointerDistance(MotionEvent event) {
        float distance;

        // With fewer than two pointers there is no pair to measure, so the distance is 0.
        if (event.getPointerCount() < 2) {
            distance = 0.0f;
        } else {
            float delta_x = event.getX(0) - event.getX(1);
            float delta_y = event.getY(0) - event.getY(1);
            // Straight-line distance between pointers 0 and 1; pointers at (0,0) and (3,4) give 5.
            distance = FloatMath.sqrt(delta_x * delta_x + delta_y * delta_y);
        }

        return distance;
    }
}
