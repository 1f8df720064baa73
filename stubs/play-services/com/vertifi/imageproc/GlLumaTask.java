// Stand-in for the check-imaging SDK (Vertifi image processing, not served for this build): the
// luma conversion queued on a GL thread, done here on the CPU; it wakes the waiting worker when
// lumaPixels is ready.
package com.vertifi.imageproc;

public class GlLumaTask implements Runnable {
    private final ImageProcessing processing;

    public GlLumaTask(ImageProcessing processing) {
        this.processing = processing;
    }

    @Override
    public void run() {
        byte[] luma = new byte[processing.width * processing.height];
        ImageProcessing.setImagePixelsLuma(processing.pixels, processing.width, processing.height, luma);
        processing.lumaPixels = luma;
        processing.pixels = null;
        synchronized (ImageProcessing.lock) {
            ImageProcessing.lock.notifyAll();
        }
    }
}
