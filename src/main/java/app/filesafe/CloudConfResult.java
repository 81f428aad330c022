/*
 * A wire struct holding the list of update items at tag 0, written and read back as one list.
 */
package app.filesafe;

import java.util.ArrayList;

/** The cloud conf files that have newer editions. */
public class CloudConfResult extends JceStruct {
    public ArrayList<CloudUpdateItem> updateList = new ArrayList<CloudUpdateItem>();

    @Override
    public void writeTo(JceOutputStream os) {
        os.b(updateList, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        // The one-element template tells the decoder what type the list elements are.
        ArrayList<CloudUpdateItem> tmpl = new ArrayList<CloudUpdateItem>();
        tmpl.add(new CloudUpdateItem());
        updateList = (ArrayList<CloudUpdateItem>) is.d(tmpl, 0, false);
    }
}
