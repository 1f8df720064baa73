package com.banking.components.checkimageview;

/**
 * Why the image matrix was set again.
 */
final class MatrixChangeType {
    static final int LAYOUT = 0;
    static final int RESET = 1;
    static final int TRANSLATE = 2;
    static final int ZOOM = 3;

    private MatrixChangeType() {
    }
}
