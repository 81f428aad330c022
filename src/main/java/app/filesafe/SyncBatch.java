/*
 * Batch of three lists, of UploadRecord2, SyncRecord and SyncRecordExt elements, under indices 0
 * to 2. The first two lists are written even when null, while a null third list is skipped. For
 * each type, readFrom builds a single-element sample list once, keeps it in a static field shared
 * by all instances, and passes it with the matching index.
 */
package app.filesafe;

import java.util.ArrayList;

public final class SyncBatch extends JceStruct implements Cloneable{
	
	public   ArrayList<UploadRecord2>  items;
	public   ArrayList<SyncRecord>  records;
	public  ArrayList<SyncRecordExt>   entries;
	
	private static ArrayList<UploadRecord2> defaultItems;
	private static ArrayList<SyncRecord> defaultRecords;
	private static ArrayList<SyncRecordExt> defaultEntries;

	public SyncBatch()
	{
		items = null;
		records = null;
		entries = null;
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.b(items, 0);
		os.b(records, 1);
		if(entries != null){
			os.b(entries, 2);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		if(defaultItems == null){
			defaultItems = new ArrayList<UploadRecord2>();
			UploadRecord2 item = new UploadRecord2();
			defaultItems.add(item);
		}
		items = (ArrayList<UploadRecord2>) is.d(defaultItems, 0,true);
		if(defaultRecords == null){
			defaultRecords = new ArrayList<SyncRecord>();
			SyncRecord record = new SyncRecord();
			defaultRecords.add(record);
		}
		records = (ArrayList<SyncRecord>) is.d(defaultRecords, 1,true);
		if(defaultEntries == null){
			defaultEntries = new ArrayList<SyncRecordExt>();
			SyncRecordExt entry = new SyncRecordExt();
			defaultEntries.add(entry);
		}
		// The result is cast to the list type without a check.
		entries = (ArrayList<SyncRecordExt>) is.d(defaultEntries, 2,false);

	}
}
