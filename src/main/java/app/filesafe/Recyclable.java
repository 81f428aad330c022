package app.filesafe;

/** A pooled object that goes back to its pool. */
public interface Recyclable {
    void recycle();
}
