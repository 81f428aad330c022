/*
 * Mutable holder for a point and two control points, visible from construction; toString prints
 * the point, the first control point, then the second as coordinate pairs.
 */
package app.filesafe;

/**
 * A point with two associated control points.
 *
 */
public class TriPoint {
    public TriPoint() {
        this.visible = true;
    }

    public float ctrl2Y;
    public float ctrl2X;
    public float ctrl1Y;
    public float ctrl1X;
    public float y;
    public float x;
    public boolean visible;

    @Override
    public String toString() {
        return "( " + this.x + ", " + this.y + " ), ( " + this.ctrl1X + ", " + this.ctrl1Y + " ), ( " + this.ctrl2X + ", " + this.ctrl2Y + " )";
    }

}
