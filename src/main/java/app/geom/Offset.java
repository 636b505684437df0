/*
 * Immutable pair of x and y offsets; BendInfo and BendEditor use it for a bend's movement.
 */
package app.geom;

/**
 * A movement on both axes.
 */
public class Offset {
    private final double x;
    private final double y;

    public Offset(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
