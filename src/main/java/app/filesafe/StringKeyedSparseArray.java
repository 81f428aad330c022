/*
 * Lets a SparseArray be keyed by strings by storing each entry under the string's hashCode.
 */
package app.filesafe;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class StringKeyedSparseArray<T> extends SparseArray<T> {
    public void put(String key, T value) {
        // Strings with equal hash codes, such as "Aa" and "BB", share one slot, so the later put
        // replaces the earlier one; a null key throws NullPointerException.
        put(key.hashCode(), value);
    }
    
    public T get(String key) {
        return get(key.hashCode());
    }
    
    /**
     * Values come out in ascending order of their hash keys, not in insertion order.
     */
    public List<T> valuesList() {
        final int size = size();
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < size; i++) {
            list.add(valueAt(i));
        }
        
        return list;
    }
    
    public void removeByKey(String key) {
        delete(key.hashCode());
    }
}
