package com.banking.utils;

import android.content.Context;

import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Image capture errors with user-friendly status messages. The declaration
 * order is also used to pick the most severe error.
 */
public enum ImageCaptureError {
    /**
     * Severity follows declaration order (ordinal), not the code value. The earlier a constant is
     * declared, the more severe it is.
     */
    TooDark(1),
    TooLight(2),
    SpotNoise(3),
    UndersizedImage(4),
    OversizedImage(5),
    FoldedCorners(6),
    ExcessSkew(7),
    BelowMinSize(8),
    AboveMaxSize(9),
    FrontRecognition(10),
    BackTooDark(11),
    BackTooLight(12),
    OutOfScale(13),
    BackUndersizedImage(14),
    BackOversizedImage(15),
    BackBelowMinSize(16),
    BackAboveMaxSize(17),
    BackRecognition(18),
    CropError(19),
    BackCropError(20),
    SystemError(21),
    General(22);

    /**
     * Static, so messages are read once per process unless reloadErrorMessages is called.
     */
    private static boolean messagesLoaded = false;

    public String errorMessage;

    private int code;

    private ImageCaptureError(int value) {
        this.code = value;
    }

    public static void loadErrorMessages(Context context) {
        if (!messagesLoaded) {
            String[] messages = context.getResources().getStringArray(R.array.error_user_message);
            ImageCaptureError[] values = ImageCaptureError.values();
            // Messages are matched by position: entry i of error_user_message goes to the i-th
            // declared constant. The array must not be longer than the enum, and constants past
            // its end keep their previous message.
            for (int i = 0; i < messages.length; i++) {
                values[i].errorMessage = messages[i];
            }
            messagesLoaded = true;
        }
    }

    public static void reloadErrorMessages(Context context) {
        // Clearing the flag first makes loadErrorMessages read the resources of the given context
        // again.
        messagesLoaded = false;
        loadErrorMessages(context);

    }

    /**
     * Determines the most severe error in a list. May not be accurate
     * depending on how rigorous the suppositions are about the order of
     * enums.
     *
     * @return The most severe error in the list.
     */
    public static ImageCaptureError mostSevere(String[] errors) {
        // errors must be non-empty, or get(0) throws.
        List<ImageCaptureError> sortedErrors = new ArrayList<ImageCaptureError>();

        for (int i = 0; i < errors.length; i++) {
            ImageCaptureError error;
            try {
                error = ImageCaptureError.valueOf(errors[i].trim());
            } catch (Exception e) {
                // Unknown names, and null entries (their trim throws), both count as General.
                error = ImageCaptureError.valueOf("General");
            }
            sortedErrors.add(error);
        }

        // Natural enum order is ordinal, so index 0 holds the earliest-declared, most severe
        // error.
        Collections.sort(sortedErrors);
        return sortedErrors.get(0);
    }
}
