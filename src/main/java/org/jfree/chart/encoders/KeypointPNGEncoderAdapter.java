package org.jfree.chart.encoders;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import app.ui.ArgumentValidator;
import app.ui.PngImageEncoder;

/**
 * A thin wrapper around PNGEncoder.
 */
public class KeypointPNGEncoderAdapter implements ImageEncoder {

    /** 
     * Quality level between 1 and 9.
     */
    private int compressionLevel = 9;

    /** 
     * Controls whether the alpha value of each pixel is encoded.
     */
    private boolean encodeAlpha = false;

    /**
     * Creates a new encoder.
     */
    public KeypointPNGEncoderAdapter() {
        // no action
    }

    /**
     * Sets the compression level.
     *
     * @param qualityLevel  the quality (1-9 where 9 is maximum compression).
     */
    @Override
    public void setQuality(float qualityLevel) {
        // The float is truncated toward zero, so 8.9f becomes level 8 and 0.5f becomes 0; the
        // value is stored as given and applies from the next encode call.
        this.compressionLevel = (int) qualityLevel;
    }

    /**
     * Sets a flag that controls whether alpha channel support is activated.
     *
     * @param status  the flag.
     */
    @Override
    public void setEncodeAlpha(final boolean status) {
        this.encodeAlpha = status;
    }

    /**
     * Encodes the specified image and writes the result to the output stream.
     *
     * @param bufferedImage  the image to encode (<code>null</code> not
     *     permitted).
     * @param outputStream  the output stream (<code>null</code> not permitted).
     *
     * @throws IOException if there is an I/O problem.
     */
    @Override
    public void encode(final BufferedImage bufferedImage,
                       final OutputStream outputStream)
            throws IOException {

        ArgumentValidator.notNull(bufferedImage, "bufferedImage");
        ArgumentValidator.notNull(outputStream, "outputStream");
        // The alpha flag and level are read here, so setter calls made before encode affect the
        // next image only.
        PngImageEncoder pngEncoder = new PngImageEncoder(bufferedImage,
				   this.encodeAlpha,
				   0,
				   this.compressionLevel);
        // The whole PNG is built in memory before any write, so an exception from the encoder
        // leaves the stream untouched.
        byte[] pngbytes = pngEncoder.encode();
        // The stream is neither flushed nor closed here; the caller keeps ownership of it.
        outputStream.write(pngbytes);
    }

}
