/*
 * Clamps an int or float into the range [min, max], checking the lower bound first.
 */
package app.filesafe;

public class MathUtils {
    public static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    public static float clamp(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }
}
