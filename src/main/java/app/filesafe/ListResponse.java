/*
 * Groups four lists, of NameCount, String, TagRecord and ItemRecord elements, under indices 0 to
 * 3. writeTo passes the first two even when they are null and skips the last two when null. For
 * each element type, readFrom builds a single-element sample list once, stores it in a static
 * field shared by all instances, and passes it with the matching index.
 */
package app.filesafe;

import java.util.ArrayList;

public final class ListResponse extends JceStruct implements Cloneable{
	
	public   ArrayList<NameCount>  items;
	public   ArrayList<String>  tags;
	private   ArrayList<TagRecord>  records;
	public   ArrayList<ItemRecord>  entries;
	
	private static ArrayList<NameCount> defaultItems;
	private static ArrayList<String> defaultTags;
	private static ArrayList<TagRecord> defaultRecords;
	private static ArrayList<ItemRecord> defaultEntries;

	public ListResponse()
	{
		items = null;
		tags = null;
		records = null;
		entries = null;
	}

	@Override
	public final void writeTo(JceOutputStream os)
	{
		os.b(items, 0);
		os.b(tags, 1);
		if(records != null){
			os.b(records, 2);
		}
		if(entries != null){
			os.b(entries, 3);
		}

	}

	@Override
	public final void readFrom(JceInputStream is)
	{
		if(defaultItems == null){
			defaultItems = new ArrayList<NameCount>();
			NameCount item = new NameCount();
			defaultItems.add(item);
		}
		// Each sample list holds one default-constructed element, and the result is cast to the
		// list type without a check.
		items = (ArrayList<NameCount>) is.d(defaultItems, 0,true);
		if(defaultTags == null){
			defaultTags = new ArrayList<String>();
			String tag = "";
			defaultTags.add(tag);
		}
		tags = (ArrayList<String>) is.d(defaultTags, 1,true);
		if(defaultRecords == null){
			defaultRecords = new ArrayList<TagRecord>();
			TagRecord record = new TagRecord();
			defaultRecords.add(record);
		}
		records = (ArrayList<TagRecord>) is.d(defaultRecords, 2,false);
		if(defaultEntries == null){
			defaultEntries = new ArrayList<ItemRecord>();
			ItemRecord entry = new ItemRecord();
			defaultEntries.add(entry);
		}
		entries = (ArrayList<ItemRecord>) is.d(defaultEntries, 3,false);

	}
}
