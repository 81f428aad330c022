package app.filesafe;

/** Told of a change (FileObserver event mask) to a file in a watched directory. */
public interface FileChangeListener {
    void onChange(int event, String fileName);
}
