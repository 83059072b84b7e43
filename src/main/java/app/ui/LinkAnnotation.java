/*
 * Text element that also carries the URL it links to.
 */
package app.ui;

public class LinkAnnotation extends TextElement {
    private String url;

    LinkAnnotation(String text, String url, float width, float height) {
        super(text, width, height);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
