/*
 * Persists records of one StorableRecord type in a PrefStore. Each record's encoded text lives
 * under its own key, and the list of known keys is itself encoded and kept under "keys". The
 * constructor reloads that key list, and every change updates the KeyList and the record entries
 * before save writes the key list and commits. All public operations lock the KeyList instance,
 * and get and getAll only return records whose keys it holds.
 */
package app.filesafe;

import java.util.ArrayList;
import java.util.List;

public abstract class RecordStore<T extends StorableRecord> {
	
	/**
	 * Ordered list of record keys, encoded with the same codec; LOCK is static, so every KeyList
	 * in the process shares one lock.
	 */
	static final class KeyList implements StorableRecord {
		private static byte[] LOCK = new byte[0];
		
        private List<String> mKeys;
        
        public KeyList() {
            mKeys = new ArrayList<String>();
        }
        
        @Override
        public String getKey() {
            return null;
        }
        
        /**
         * An existing key is replaced in place, which keeps its position and avoids duplicates;
         * the result is always true.
         */
        public boolean addKey(String key) {
        	synchronized (LOCK) {
        		int index = mKeys.indexOf(key);
                if (index != -1) {
                    mKeys.set(index, key);
                } else {
                	mKeys.add(key);
                }
			}
            
            return true;
        }
        
        public boolean removeKey(String key) {
        	synchronized (LOCK) {
        		return mKeys.remove(key);
			}
        }
        
        public boolean clearKeys() {
        	synchronized (LOCK) {
        		mKeys.clear();
			}
        	
            return true;
        }
        
        public boolean contains(String key) {
        	synchronized (LOCK) {
        		return mKeys.contains(key);
			}
        }
        
        /**
         * Returns the live list, not a copy; RecordStore reads it only while holding the KeyList's
         * monitor.
         */
        public List<String> getKeys() {
            return mKeys;
        }
        
        @Override
        public void readFrom(RecordCodec codec) {
            synchronized (LOCK) {
            	List<String> list = codec.readStringList();
                if (list == null) {
                	mKeys = new ArrayList<String>();
                } else {
                    // Copied into a new ArrayList because the codec returns a fixed-size list, and
                    // addKey must be able to grow it.
                    mKeys = new ArrayList<String>(list);
                }
			}
        }

        @Override
        public void writeTo(RecordCodec codec) {
            synchronized (LOCK) {
				codec.writeStringList(mKeys);
			}
        }
    }
	
    private final KeyList keyStore;
    private Class<T> type;
	private PrefStore prefs;

    public RecordStore(String name, Class<T> typeClass) {
        prefs = new PrefStore(name);
        type = typeClass;
        keyStore = new KeyList();
        KeyList list = RecordCodec.deserialize(KeyList.class, prefs.getString("keys", null));
        if (list != null) {
            for (String key : list.getKeys()) {
                keyStore.addKey(key);
            }
        }
    }
    
    /**
     * Because addKey always returns true, a record with an existing key overwrites the stored one.
     */
    public boolean add(T record) {
    	boolean result = false;
    	synchronized (keyStore) {
    		result = keyStore.addKey(record.getKey());
    		if (result) {
    			prefs.putString(record.getKey(), RecordCodec.serialize(record), false);
    			save();
    		}
    		
		}
    	
        return result;
    }
    
    /**
     * Writes every record first and saves the key list only once, at the end.
     */
    public void addAll(List<T> records) {
    	boolean result = false;
    	synchronized (keyStore) {
    		for (T record : records) {
    			result = keyStore.addKey(record.getKey());
        		if (result) {
        			prefs.putString(record.getKey(), RecordCodec.serialize(record), false);
            	}
			}
		}
    	
    	save();
    }
    
    public boolean remove(String key) {
    	boolean result = false;
    	synchronized (keyStore) {
    		result = keyStore.removeKey(key);
    		if (result) {
    			prefs.putString(key, null, false);
    			save();
    		}
    		
		}
    	
        return result;
    }
    
    public boolean clear() {
    	synchronized (keyStore) {
    		// Copied first because clearKeys empties the same list that getKeys returns.
    		List<String> keys = new ArrayList<String>(keyStore.getKeys());
    		keyStore.clearKeys();
    		for (String key : keys) {
    			prefs.putString(key, null, false);
    		}
    		
    		save();
		}
    	
        return true;
    }
    
    public T get(String key) {
    	T record = null;
    	synchronized (keyStore) {
    		if (keyStore.contains(key)) {
    			String data = prefs.getString(key, null);
    			if (data != null) {
    				record = RecordCodec.deserialize(type, data);
    			}
    		}
		}
    	
        return record;
    }
    
    public ArrayList<T> getAll() {
        ArrayList<T> records = new ArrayList<T>();
        synchronized (keyStore) {
        	for (String key : keyStore.getKeys()) {
        		String data = prefs.getString(key, null);
        		if (data != null) {
        			records.add(RecordCodec.deserialize(type, data));
        		}
        	}
		}
        
        return records;
    }
    
    /**
     * Every mutating method calls this after its record puts, so the commit runs once the key list
     * and the entries are both updated.
     */
    private void save() {
    	prefs.putString("keys", RecordCodec.serialize(keyStore), false);
    	prefs.commit();
    }
    
}
