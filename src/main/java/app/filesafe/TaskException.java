package app.filesafe;

/** A download step that failed, with its error code. */
public class TaskException extends Exception {
    public final int code;

    public TaskException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
