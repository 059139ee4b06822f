package m2soft.javard.html5;

/**
 * Position of one text run on an HTML5 page; HtmlMain writes it as the CSS rule of that run. A
 * width of -1 means the run has no width.
 */
public class TextInfo {
    public float x;
    public float y;
    public float width;

    public TextInfo(float x, float y) {
        this(x, y, -1);
    }

    public TextInfo(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }
}
