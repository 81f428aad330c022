package app.filesafe;

/**
 * Whether the first-run guide is on screen.
 */
public class GuideState {
    public static boolean showingGuide;
}
