/*
 * Line segment element with two end points. placeTextLineAt offsets its x values and gives both y
 * values the same height, which makes it horizontal.
 */
package app.ui;

class Line extends Element2 {
    float x1;
    float y1;
    float x2;
    float y2;

    Line(float x1, float y1, float x2, float y2) {
        this.x1 = 0f;
        this.y1 = 0f;
        this.x2 = 0f;
        this.y2 = 0f;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    float getX1() {
        return x1;
    }

    void setX1(float x1) {
        this.x1 = x1;
    }

    float getX2() {
        return x2;
    }

    void setX2(float x2) {
        this.x2 = x2;
    }

    float getY1() {
        return y1;
    }

    void setY1(float y1) {
        this.y1 = y1;
    }

    float getY2() {
        return y2;
    }

    void setY2(float y2) {
        this.y2 = y2;
    }
}
