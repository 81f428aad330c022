package app.filesafe;

public class PrivacyLoginConfig {
    /**
     * Action passed to the pattern login page.
     */
    static public int loginType = 1;
}
