/*
 * Holds the data for one list row of type TYPE_18, pairing an ActionItem2 with one icon source and
 * three lines of text. It mirrors ActionInfoItem field for field except for the paired object and
 * the type, so code telling the two apart must use getType. Each constructor sets only one of
 * bitmap, icon, or the base ItemIcon, leaving the other two null.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class AppItem extends ListItem2 {
	private ActionItem2 app;
	private Drawable icon;
	private Bitmap bitmap;
	private CharSequence title;
	private CharSequence summary;
	private CharSequence description;

	public AppItem(ActionItem2 app, Bitmap bitmap, CharSequence title,
			CharSequence summary, CharSequence description) {
		super(TYPE_18);
		this.app = app;
		this.bitmap = bitmap;
		this.title = title;
		this.summary = summary;
		this.description = description;
	}

	public AppItem(ActionItem2 app, Drawable icon, CharSequence title,
			CharSequence summary, CharSequence description) {
		super(TYPE_18);
		this.app = app;
		this.icon = icon;
		this.title = title;
		this.summary = summary;
		this.description = description;
	}

	/**
	 * setItemIcon stores the icon in ListItem2, so getIcon and getBitmap both return null for rows
	 * built this way.
	 */
	public AppItem(ActionItem2 app, ItemIcon itemIcon, CharSequence title,
			CharSequence summary, CharSequence description) {
		super(TYPE_18);
		this.app = app;
		setItemIcon(itemIcon);
		this.title = title;
		this.summary = summary;
		this.description = description;
	}

	public ActionItem2 getApp() {
		return app;
	}

	public void setApp(ActionItem2 app) {
		this.app = app;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public CharSequence getSummary() {
		return summary;
	}

	public void setSummary(CharSequence summary) {
		this.summary = summary;
	}

	public CharSequence getDescription() {
		return description;
	}

	public void setDescription(CharSequence description) {
		this.description = description;
	}
}
