/*
 * Block that places a TableBuilder paragraph, with spacing, visibility and keep-together taken
 * from its settings.
 */
package app.ui;

public class ParagraphBox extends Block {
    private TableBuilder paragraph;

    public ParagraphBox(TableBuilder paragraph, BlockSettings settings) {
        super(settings);
        this.paragraph = paragraph;
    }

    public TableBuilder getParagraph() {
        return paragraph;
    }
}
