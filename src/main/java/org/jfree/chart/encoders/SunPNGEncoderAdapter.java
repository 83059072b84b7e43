package org.jfree.chart.encoders;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import app.ui.ArgumentValidator;

/**
 * A PNG encoder that uses the ImageIO API.
 */
public class SunPNGEncoderAdapter implements ImageEncoder {

    /**
     * Creates a new PNG encoder.
     */
    public SunPNGEncoderAdapter() {
        // no action
    }

    /**
     * Ignored; this encoder does not support a quality setting.
     *
     * @param qualityLevel  ignored.
     */
    @Override
    public void setQuality(float qualityLevel) {
        // no action
    }

    /**
     * Ignored; this encoder does not support an alpha setting.
     *
     * @param status  ignored.
     */
    @Override
    public void setEncodeAlpha(boolean status) {
        // no action
    }

    /**
     * Encodes the specified image and writes the result to the output stream.
     *
     * @param bufferedImage  the image to encode (<code>null</code> not
     *     permitted).
     * @param outputStream  the output stream (<code>null</code> not permitted).
     *
     * @throws IOException  if there is an I/O problem.
     */
    @Override
    public void encode(BufferedImage bufferedImage,
                       OutputStream outputStream)
            throws IOException {

        // Both checks run before anything is written, so a null argument produces no output.
        ArgumentValidator.notNull(bufferedImage, "bufferedImage");
        ArgumentValidator.notNull(outputStream, "outputStream");
        // The quality and alpha settings play no part here; the output depends only on the image.
        // ImageIO.write leaves the caller's stream open.
        ImageIO.write(bufferedImage, "png", outputStream);
    }

}
