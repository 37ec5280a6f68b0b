package info.selnorex.input;

/**
 * Math helpers for the controls
 */
public class MathUtils {

    /**
     * distance between two points
     */
    public static int getLength(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
}
