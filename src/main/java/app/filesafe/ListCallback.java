package app.filesafe;

import java.util.List;

/** Receives the outcome of a list query and its items. */
public interface ListCallback<R, T> {
    void onResult(R result, List<T> items);
}
