/*
 * Block that places an ImageBlock, with its spacing and visibility taken from its settings.
 */
package app.ui;

public class ImageBox extends Block {
    private ImageBlock image;

    public ImageBox(ImageBlock image, BlockSettings settings) {
        super(settings);
        this.image = image;
    }

    public ImageBlock getImage() {
        return image;
    }
}
