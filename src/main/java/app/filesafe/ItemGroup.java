/*
 * Groups list items under a header item, which stays null until set; the item list starts empty,
 * and setItems stores the given list itself.
 */
package app.filesafe;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
	
	private ListItem2 header;
	private List<ListItem2> items = new ArrayList<ListItem2>();	
	
	public ListItem2 getHeader() {
		return header;
	}
	public void setHeader(ListItem2 header) {
		this.header = header;
	}
	/**
	 * Returns the stored list itself, so callers' edits change this group.
	 */
	public List<ListItem2> getItems() {
		return items;
	}
	public void setItems(List<ListItem2> items) {
		this.items = items;
	}
	
	
}
