package app.filesafe;

import java.util.Set;

/** Keeps a small number for each key until it is removed. */
public interface IdStore {
    int getOrAllocateId(String key);

    void remove(String key);

    Set<String> getAllKeys();
}
