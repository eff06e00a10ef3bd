package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * An image whose pixels (ARGB) can be changed one by one, for example to fade an icon in and out.
 * Changes show in the image once newFrame is called (when made animated).
 */
public class PixelImage {

    private final int width;
    private final int height;
    private final int[] pixels;
    private boolean[] mask;
    private final MemoryImageSource source;
    private Image image;

    public PixelImage(Dimension size, boolean animated) {
        width = size.width;
        height = size.height;
        // The array has at least one element, so a size with zero width or height still gets an
        // array.
        pixels = new int[Math.max(1, width * height)];
        // The source reads this pixels array with a scan width of width, so writes to it reach the
        // image on the next newFrame.
        source = new MemoryImageSource(width, height, ColorModel.getRGBdefault(), pixels, 0, width);
        source.setAnimated(animated);
    }

    /** Copies the pixels of an image (scaled to this size) into this one. */
    public boolean grabPixels(Image from) {
        // The image is scaled to this size first, so the grabbed rows fill the array exactly with
        // a scan width of width.
        PixelGrabber pg = new PixelGrabber(from.getScaledInstance(width, height, Image.SCALE_DEFAULT), 0, 0,
                width, height, pixels, 0, width);
        try {
            boolean ok = pg.grabPixels();
            // Publishes whatever was grabbed, even when the grab reports failure.
            newFrame();
            return ok;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Remembers which pixels are visible now: later alpha changes apply to those only, so the
     * transparent surroundings of an icon stay transparent.
     */
    public void createMask() {
        mask = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // The top byte is alpha, so a pixel like 0x00FF0000 counts as invisible and later
            // setAlpha calls skip it.
            mask[i] = (pixels[i] >>> 24) != 0;
        }
    }

    /** Sets the opacity (0..255) of a pixel. */
    public void setAlpha(int x, int y, int alpha) {
        // Out-of-range coordinates are ignored here. getPixel and setPixel do not check them.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int i = y * width + x;
        // Without a mask, every pixel takes the new alpha.
        if (mask != null && !mask[i]) {
            return;
        }
        // The alpha is clamped and the RGB bits are kept. For example, 300 becomes 255 and -5
        // becomes 0.
        int a = Math.max(0, Math.min(255, alpha));
        pixels[i] = (a << 24) | (pixels[i] & 0x00FFFFFF);
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    /** Publishes the pixel changes to the image. */
    public void newFrame() {
        source.newPixels();
    }

    /** The image showing these pixels. */
    public synchronized Image getImage() {
        // The image is made once and shared. The lock keeps two first callers from creating two
        // images.
        if (image == null) {
            image = Toolkit.getDefaultToolkit().createImage(source);
        }
        return image;
    }

    public Dimension getSize() {
        return new Dimension(width, height);
    }
}
