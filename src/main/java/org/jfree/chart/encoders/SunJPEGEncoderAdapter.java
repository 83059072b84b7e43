package org.jfree.chart.encoders;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import app.ui.ArgumentValidator;

/**
 * A JPEG encoder that uses the ImageIO API.
 */
public class SunJPEGEncoderAdapter implements ImageEncoder {

    /** 
     * The quality to use when encoding the image, specified in the range
     * 0.0f to 1.0f.
     */
    private float quality = 0.95f;

    /**
     * Creates a new JPEG encoder.
     */
    public SunJPEGEncoderAdapter() {
        // no action
    }

    /**
     * Sets the quality.  The quality parameter is a float in the
     * range 0.0f to 1.0f.
     *
     * @param qualityLevel  the quality (between 0.0f and 1.0f).
     */
    @Override
    public void setQuality(final float qualityLevel) {
        // Bounds are inclusive, so 0.0f and 1.0f are accepted. The check runs before assignment,
        // so a rejected value leaves the previous quality in place.
        if (qualityLevel < 0.0f || qualityLevel > 1.0f) {
            throw new IllegalArgumentException(
                "The 'quality' must be in the range 0.0f to 1.0f");
        }
        this.quality = qualityLevel;
    }

    /** 
     * This encoder does not encode alpha.
     *  
     * @param status  ignored.
     */
    @Override
    public void setEncodeAlpha(final boolean status) {
        // alpha is not encoded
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

        // create a ImageWriter for jpeg format.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next(); 
        ImageWriteParam param = writer.getDefaultWriteParam();
        // Explicit mode must be set first; ImageWriteParam rejects setCompressionQuality in any
        // other mode.
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality);
        // save picture
        OutputStream os = outputStream; 
        // The caller's stream is wrapped, and closing this wrapper later does not close the
        // caller's stream.
        ImageOutputStream ios = ImageIO.createImageOutputStream(os); 
        try {
        writer.setOutput(ios); 
        // Null stream metadata, thumbnails and image metadata make the writer use its own
        // defaults.
        writer.write(null, new IIOImage(bufferedImage, null, null), param); 
        // Flushing pushes any cached bytes through to the caller's stream before the writer is
        // released.
        ios.flush(); 
        } finally {
            writer.dispose(); 
            ios.close(); 
        }
    }

}
