package app.filesafe;

/** Whether the privacy space plugin (136) reported its start-up finished. */
public class PrivacyInitState {
    private static final PrivacyInitState instance = new PrivacyInitState();
    private volatile boolean initFinished;

    public static PrivacyInitState getInstance() {
        return instance;
    }

    public void setInitFinished(boolean finished) {
        initFinished = finished;
    }
}
