/*
 * Keeps usage statistics in four private SharedPreferences files, for actions, switches, patterns
 * and multi-value data, and converts them back into ReportItem lists. The static record methods go
 * through a lazily created singleton; each write reads the current string for a key, changes it
 * and commits synchronously. Keys are type ids as decimal strings. Action, switch and pattern
 * entries share a text format of "time&count[&errorCode];" per record, written by serializeRecords
 * and read by parseRecords, while multi-value entries are integers joined by "|". The collect
 * methods walk the id lists in StatRecord and parse what is stored; only clearActionStats and
 * clearMulDataStats empty whole files.
 */
package app.filesafe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tencent.wesecure.model.StatRecord;
import com.tencent.wesecure.server.base.AppContext;
import com.tencent.wesecure.server.base.QQSecureApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class StatReporter {
    private static final String actionStatsFile = "actionStats";
    private static volatile StatReporter instance;
    private static final String mulDataStatsFile = "mulDataStats";
    private static final String patternStatsFile = "patternStats";

    private static final String switchStatsFile = "switchStats";
    private Context mContext;

    private StatReporter(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking on the volatile field; the context is taken from the application on
     * first use.
     */
    public static StatReporter getInstance() {
        if (instance == null) {
            synchronized (StatReporter.class) {
                if (instance == null) {
                    instance = new StatReporter(QQSecureApplication.getContext());
                }
            }
        }
        return instance;
    }
    
    /**
     * Mode 0 is Context.MODE_PRIVATE. Each editor helper returns a new Editor, so every put or
     * remove below is committed on its own.
     */
    private SharedPreferences getActionPrefs() {
        return mContext.getSharedPreferences(actionStatsFile, 0);
    }
    
    private Editor getActionEditor() {
        return getActionPrefs().edit();
    }
    
    private SharedPreferences getSwitchPrefs() {
        return mContext.getSharedPreferences(switchStatsFile, 0);
    }
    
    private Editor getSwitchEditor() {
        return getSwitchPrefs().edit();
    }
    
    private SharedPreferences getPatternPrefs() {
        return mContext.getSharedPreferences(patternStatsFile, 0);
    }
    
    private Editor getPatternEditor() {
        return getPatternPrefs().edit();
    }
    
    private SharedPreferences getMulDataPrefs() {
        return mContext.getSharedPreferences(mulDataStatsFile, 0);
    }
    
    private Editor getMulDataEditor() {
        return getMulDataPrefs().edit();
    }
    
    /**
     * The key is the type's decimal string, so type 12 is stored under "12".
     */
    public static void recordAction(int actionType) {
        StatReporter.getInstance().countAction(actionType, actionType + "");
    }
    
    public static void recordActionError(int actionType, int errorCode) {
        StatReporter.getInstance().countActionError(actionType, actionType + "", errorCode);
    }
    
    /**
     * A record is merged only when its stored millisecond time equals now exactly, so almost every
     * call appends a new record; for example stored "1000&2;" and a call at time 1500 becomes
     * "1000&2;1500&1;". Records accumulate until clearActionStats runs.
     */
    private void countAction(int actionType, String actionName) {
        boolean isCountIncreased = false;
        long actionTime = System.currentTimeMillis();
        String actionPrefsStr = getActionPrefs().getString(actionName, null);
        ArrayList<StatRecord> records = parseRecords(actionPrefsStr, actionType);
        
        for (int i = 0; i < records.size(); i++) {
            if (actionTime == records.get(i).time) {
                records.get(i).count += 1;
                isCountIncreased = true;
                break;                
            }
        }
        
        if (!isCountIncreased) {
            StatRecord record = new StatRecord();
            record.type = actionType;
            record.time = actionTime;
            record.count = 1;
            records.add(record);
        }
        
        actionPrefsStr = serializeRecords(records);
        getActionEditor().putString(actionName, actionPrefsStr).commit();       
    }
    
    /**
     * Uses the same file and key as countAction, so error records and plain records mix. errorCode
     * is set only on a newly appended record; a timestamp hit just raises the count and keeps that
     * record's code.
     */
    private void countActionError(int actionType, String actionName, int errorCode) {
        boolean isCountIncreased = false;
        long actionTime = System.currentTimeMillis();
        String actionPrefsStr = getActionPrefs().getString(actionName, null);
        ArrayList<StatRecord> records = parseRecords(actionPrefsStr, actionType);
        
        for (int i = 0; i < records.size(); i++) {
            if (actionTime == records.get(i).time) {
                records.get(i).count += 1;
                isCountIncreased = true;
                break;                
            }
        }
        
        if (!isCountIncreased) {
            StatRecord record = new StatRecord();
            record.type = actionType;
            record.time = actionTime;
            record.count = 1;
            record.errorCode = errorCode;
            records.add(record);
        }
        
        actionPrefsStr = serializeRecords(records);
        getActionEditor().putString(actionName, actionPrefsStr).commit();       
    }
    
    /**
     * Null input returns null rather than an empty list. Records with count 0 or below are
     * dropped; time is cut from milliseconds to seconds, so 1500000 becomes 1500, and a non-zero
     * errorCode becomes a one-element values list.
     */
    public ArrayList<ReportItem> toReportItems(ArrayList<StatRecord> records) {
        ArrayList<ReportItem> stats = null;
        
        if (records != null) {
            stats = new ArrayList<ReportItem>();
            for (StatRecord record : records) {
                 if (record.count > 0) {
                     ReportItem item = new ReportItem();
                     item.setId(record.type);
                     item.setCount(record.count + "");
                     item.setTime((int)(record.time/1000));
                     
                     if (record.errorCode != 0) {
                         item.values = new ArrayList<Integer>();
                         item.values.add(record.errorCode);
                     }
                     
                     stats.add(item);
                }
            }           
        }
        
        return stats;
    }
    
    /**
     * Only keys listed in StatRecord.TYPE_IDS are read, and nothing is cleared, so repeated calls
     * report the same records.
     */
    public ArrayList<ReportItem> collectActionStats() {
        ArrayList<StatRecord> records = new ArrayList<StatRecord>();
                
        for (int actionType: StatRecord.TYPE_IDS) {
            appendActionStats(records, actionType + "", actionType);
        }
        
        return toReportItems(records);        
    }
    
    private void appendActionStats(ArrayList<StatRecord> records, String actionPrefsKey, int actionType) {
        String actionPrefsStr = getActionPrefs().getString(actionPrefsKey, null);
        ArrayList<StatRecord> stats = parseRecords(actionPrefsStr, actionType);
        records.addAll(stats);
    }
    
    public void clearActionStats() {
        getActionEditor().clear().commit();
    }
    
    public static void resetInstance(){    	
    	instance = null;
    }
    
    /**
     * Splits at each ";" and keeps only pieces containing "&"; the type comes from the argument,
     * not the text. For example "1000&2;1500&1&7;" yields records (1000, count 2, code 0) and
     * (1500, count 1, code 7). A stored time of 0 is replaced by now. Text after the last ";" is
     * ignored because the loop ends when no ";" is left, and non-numeric fields throw
     * NumberFormatException to the caller.
     */
    private ArrayList<StatRecord> parseRecords(String recordsStr, int actionType) {
        ArrayList<StatRecord> records = new ArrayList<StatRecord>();
        
        if (recordsStr != null) {     
            int index = 0;
            
            while((index = recordsStr.indexOf(";")) != -1) {
                StatRecord record = new StatRecord();
                String recordStr = recordsStr.substring(0, index);
                
                if (recordStr.indexOf("&") != -1) {
                    record.type = actionType;
                    record.time = Long.parseLong(recordStr.substring(0, recordStr.indexOf("&")));
                    
                    if (record.time == 0) {
                        record.time = System.currentTimeMillis();
                    }
                    
                    recordStr = recordStr.substring(recordStr.indexOf("&")+1);
                    
                    if (recordStr.indexOf("&") != -1) {
                        record.count = Integer.parseInt(recordStr.substring(0, recordStr.indexOf("&")));
                        record.errorCode = Integer.parseInt(recordStr.substring(recordStr.indexOf("&")+1));
                    } else {
                        record.count = Integer.parseInt(recordStr);
                    }
                    
                    records.add(record);  
                }
                
                if (index == recordsStr.length()) {
                    break;
                }
                
                // Drops the piece just handled and its separator; a string ending in ";" becomes
                // empty and the loop ends.
                recordsStr = recordsStr.substring(index + 1);                
            }          
        }
        
        return records;
        
    }
    
    /**
     * Every record ends with ";", which parseRecords needs to see it. An errorCode of 0 is
     * omitted, so it reads back as 0 either way.
     */
    private String serializeRecords(ArrayList<StatRecord> records) {
        StringBuffer buffer = new StringBuffer();
        
        for (int i = 0; i < records.size(); i++) {
            buffer.append(records.get(i).time);
            buffer.append("&");
            buffer.append(records.get(i).count);
            
            if (records.get(i).errorCode != 0) {
                buffer.append("&");     
                buffer.append(records.get(i).errorCode);
            }
            
            buffer.append(";");  
        }
        
        return buffer.toString();
    }
    
    public static void recordSwitchOn(int actionType) {
        StatReporter.getInstance().recordSwitch(actionType, actionType + "");
    }
    
    public static void recordSwitchOff(int actionType) {
        StatReporter.getInstance().removeSwitch(actionType, actionType + "");
    }
    
    /**
     * Removing first means the key holds just one record with the latest time. Turning a switch
     * off deletes its key, so collectSwitchStats reports only switches currently on.
     */
    private void recordSwitch(int actionType, String actionName) {
        removeSwitch(actionType, actionName);
        
        ArrayList<StatRecord> records = new ArrayList<StatRecord>();
        StatRecord record = new StatRecord();
        record.type = actionType;
        record.time = System.currentTimeMillis();
        record.count = 1;
        records.add(record);
        String actionPrefsStr = serializeRecords(records);
        getSwitchEditor().putString(actionName, actionPrefsStr).commit();       
    }
        
    private void removeSwitch(int actionType, String actionName) {
        getSwitchEditor().remove(actionName).commit();
    }
    
    /**
     * Stops at the first group in PATTERN_IDS that contains the type; later groups are left
     * untouched even if they also hold it.
     */
    public static void recordPatternMatch(int type) {
               
        for (int[] pattern:  StatRecord.PATTERN_IDS) {
            if (StatReporter.getInstance().matchPattern(type, pattern)) {
                break;
            }
        }
    }
    
    /**
     * On a match the type is recorded and every other id of that group is removed, so a group
     * keeps only its most recently matched id.
     */
    private boolean matchPattern(int type, int[] pattern) {
        boolean isMatched = false;
        
        int i = 0;
        for (i = 0;  i < pattern.length; i++) {
            if (type == pattern[i]) {
                isMatched = true;
                recordPattern(type, type + "");
                break;                
            }
        }
        
        if (isMatched) {
            for (int j = 0; j < pattern.length; j++) {
                // After the break, i is the index of the matched id.
                if (j != i) {
                    removePattern(pattern[j], pattern[j] + "");
                }
            }
        }
        
        
        
        return isMatched; 
                
    }
    private void recordPattern(int actionType, String actionName) {
        removePattern(actionType, actionName);
        
        ArrayList<StatRecord> records = new ArrayList<StatRecord>();
        StatRecord record = new StatRecord();
        record.type = actionType;
        record.time = System.currentTimeMillis();
        record.count = 1;
        records.add(record);
        String actionPrefsStr = serializeRecords(records);
        getPatternEditor().putString(actionName, actionPrefsStr).commit();       
    }
        
    /**
     * Removes only the one pattern key; other ids in its group are not touched.
     */
    public static void clearState(int type) {
        StatReporter.getInstance().removePattern(type, type + "");
    }

    private void removePattern(int actionType, String actionName) {
        getPatternEditor().remove(actionName).commit();
    }
    
    /**
     * Walks every id of every group, so an id listed in two groups is read and reported twice. The
     * debug loop only builds strings.
     */
    public ArrayList<ReportItem> collectPatternStats() {
        ArrayList<StatRecord> records = new ArrayList<StatRecord>();
                
        for (int[] patterns: StatRecord.PATTERN_IDS) {
            for (int actionType: patterns) {
                appendPatternStats(records, actionType + "", actionType);
            }
        }
        
        if (AppContext.isDebug()) {
        	for (int i = 0; i < records.size(); i++) {
        		String actionValues = "pattern stats - patternType " + records.get(i).type + " actionTime " + records.get(i).time +" actionCount " +records.get(i).count+" action ErrorCode "+records.get(i).errorCode;
        	}
        }
        return toReportItems(records);        
    }
    
    private void appendPatternStats(ArrayList<StatRecord> records, String patternPrefsKey, int patternType) {
        String patternPrefsStr = getPatternPrefs().getString(patternPrefsKey, null);
        ArrayList<StatRecord> stats = parseRecords(patternPrefsStr, patternType);
        records.addAll(stats);
    }
    
    public ArrayList<ReportItem> collectSwitchStats() {
        ArrayList<StatRecord> records = new ArrayList<StatRecord>();
                
        for (int actionType: StatRecord.TYPE_IDS) {
            appendSwitchStats(records, actionType + "", actionType);
        }
        
        if (AppContext.isDebug()) {
        	for (int i = 0; i < records.size(); i++) {
        		String actionValues = "switch stats - switchType " + records.get(i).type + " actionTime " + records.get(i).time +" actionCount " +records.get(i).count+" action ErrorCode "+records.get(i).errorCode;
        	}
        }
        return toReportItems(records);        
    }
    
    private void appendSwitchStats(ArrayList<StatRecord> records, String switchPrefsKey, int SwitchType) {
        String switchPrefsStr = getSwitchPrefs().getString(switchPrefsKey, null);
        ArrayList<StatRecord> stats = parseRecords(switchPrefsStr, SwitchType);
        records.addAll(stats);
    }
    
    /**
     * Appends the value to the list kept for the type; values 3 then 5 for type 9 store "3|5"
     * under "9".
     */
    public static void recordMultiValue(int type, int value) {
        StatReporter.getInstance().appendMultiValue(type + "", value);
    }
    
    public void clearMulDataStats() {
        getMulDataEditor().clear().commit();
    }
    
    /**
     * One item for each TYPE_IDS entry with stored data, with count "1" and the current time in
     * seconds, because the stored values carry no time. Nothing is cleared here.
     */
    public ArrayList<ReportItem> collectMultiDataStats() {
        ArrayList<ReportItem> items = new ArrayList<ReportItem>();
        
                
        for (int actionType: StatRecord.TYPE_IDS) {
            ReportItem item = buildMultiDataItem(actionType);
            
            if (item != null) {
                items.add(item);
            }
        }
        
        if (AppContext.isDebug()) {
        	for (int i = 0; i < items.size(); i ++) {
        		String values = "";
        		if (items.get(i).values != null) {
        			Iterator<Integer> iterator = items.get(i).values.iterator();
        			while (iterator.hasNext()) {
        				values += iterator.next() + ",";
        			}
        			// Drops the trailing comma left by the loop above.
        			values = values.substring(0, values.length() -1); 
        		}
        		String multiValues = "multi value - id:" + items.get(i).id + ", time " + items.get(i).time + ", desc:" + items.get(i).count + ", values:"+values+", param:"+ items.get(i).param;
        	}
        }
        
        
        return items;        
    }
      
    private void appendMultiValue(String actionName, int actionType) {
        
        String actionPrefsStr = getMulDataPrefs().getString(actionName, null);
        actionPrefsStr = (actionPrefsStr == null) ?
                          String.valueOf(actionType) :
                          actionPrefsStr + "|" + String.valueOf(actionType);
        getMulDataEditor().putString(actionName, actionPrefsStr).commit();       
    }
        
    /**
     * Returns null when the key is absent, which makes buildMultiDataItem skip that type; a
     * non-integer piece throws NumberFormatException.
     */
    private ArrayList<Integer> parseMultiValues(String actionName) {
        ArrayList<Integer> stat = null;
        
        String recordsStr = getMulDataPrefs().getString(actionName, null);

        if (recordsStr != null) {  
            stat = new ArrayList<Integer>();
            String[] values = recordsStr.split("\\|");
            
            for (String value: values) {
                stat.add(Integer.valueOf(value));
            }
            
        }
        return stat;
        
    }
    
    /**
     * Returning null here, rather than an item with empty values, is what collectMultiDataStats
     * uses to leave the type out.
     */
    private ReportItem buildMultiDataItem(int actionType) {
        ReportItem item = new ReportItem();
        item.setId(actionType);
        item.setValues(parseMultiValues(actionType + ""));
        
        if (item.getValues() == null) {
            item = null; 
        } else {
            item.setCount("1");
            item.setTime((int)(System.currentTimeMillis()/1000));
        }
        
        return item;
    }
    
   
    
}
