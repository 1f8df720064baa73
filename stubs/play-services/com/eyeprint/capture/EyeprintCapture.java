// Stand-in for the eyeprint capture SDK, a biometric service of the device (camera and matcher) that
// can't be had here. It "captures" the eye that the test or the start command puts in front of the
// camera (EyeprintCapture.eye, or the system property eyeprint.eye) and answers with an eyeprint
// value made from it: the same eye always gives the same value, another eye another one. With no eye
// there is nothing to capture (as on a device without the capture): null.
package com.eyeprint.capture;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EyeprintCapture {

    /** What is in front of the camera; null for nothing. */
    public static volatile String eye = System.getProperty("eyeprint.eye");

    private EyeprintCapture() {
    }

    /** The eyeprint of the eye in front of the camera (hex), or null when there is none. */
    public static String capture() {
        String seen = eye;
        if (seen == null) {
            return null;
        }
        try {
            StringBuilder value = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(("eyeprint:" + seen).getBytes(StandardCharsets.UTF_8))) {
                value.append(String.format("%02x", b));
            }
            return value.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
