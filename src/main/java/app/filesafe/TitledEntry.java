/*
 * Plain holder for a list entry: a title, the page it opens, which can be swapped later, and a
 * checked flag that starts false.
 */
package app.filesafe;

public class TitledEntry {
   protected String title;
   protected PluginPage target;
   protected boolean checked = false;

   public TitledEntry(String title, PluginPage target) {
      this.title = title;
      this.target = target;
   }

   public String getTitle() {
      return this.title;
   }

   public PluginPage getTarget() {
      return this.target;
   }

   public void setTarget(PluginPage target) {
      this.target = target;
   }

   public boolean isChecked() {
      return this.checked;
   }

   public void setChecked(boolean checked) {
      this.checked = checked;
   }
}
