/*
 * Menu entry that pairs a title and target page with a normal and a selected icon plus an index;
 * each icon is loaded from its resource id on first request and then cached in its field.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;

public class IconEntry extends TitledEntry {
   private Drawable normalIcon;
   private int normalIconRes;
   private Drawable selectedIcon;
   private int selectedIconRes;
   private int index;

   public IconEntry(String title, int nRes, int sRes, PluginPage target, int index) {
      super(title, target);
      this.normalIconRes = nRes;
      this.selectedIconRes = sRes;
      this.index = index;
   }

   public int getIndex() {
      return this.index;
   }

   public Drawable getNormalIcon() {
      // A resource id of zero or below means no icon, so the getter keeps returning null.
      if(this.normalIcon == null && this.normalIconRes > 0) {
         this.normalIcon = StringResolver.getInstance().getDrawable(this.normalIconRes);
      }

      return this.normalIcon;
   }

   public Drawable getSelectedIcon() {
      if(this.selectedIcon == null && this.selectedIconRes > 0) {
         this.selectedIcon = StringResolver.getInstance().getDrawable(this.selectedIconRes);
      }

      return this.selectedIcon;
   }
}
