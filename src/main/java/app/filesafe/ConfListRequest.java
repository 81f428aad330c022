/*
 * A wire struct sending the conf entries held here. Each entry is wrapped in Item, which writes
 * name, checksum and version at tags 0 to 2, with null strings written as empty. readFrom rebuilds
 * the list from the decoded Items.
 */
package app.filesafe;

import java.util.ArrayList;

/** The conf files held here (name, checksum, version), sent to ask which have newer editions. */
public class ConfListRequest extends JceStruct {
    public ArrayList<ConfEntry> confList;

    public ConfListRequest() {
        this(new ArrayList<ConfEntry>());
    }

    public ConfListRequest(ArrayList<ConfEntry> confList) {
        this.confList = confList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        ArrayList<Item> items = new ArrayList<Item>();
        // Wrapping happens on every write, so the stored list stays plain ConfEntry objects.
        for (ConfEntry e : confList) items.add(new Item(e));
        os.b(items, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        ArrayList<Item> tmpl = new ArrayList<Item>();
        tmpl.add(new Item());
        // The list is reset first, so a missing tag yields an empty list and never a mix with old
        // entries.
        confList = new ArrayList<ConfEntry>();
        java.util.List<Item> items = (java.util.List<Item>) is.d(tmpl, 0, false);
        if (items != null) for (Item i : items) confList.add(i.entry);
    }

    /** Wire form of one ConfEntry. */
    public static class Item extends JceStruct {
        ConfEntry entry = new ConfEntry();

        public Item() {}

        Item(ConfEntry entry) {
            this.entry = entry;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            // Null name and checksum go out as empty strings, so an entry built without them can
            // still be written.
            os.g(entry.name == null ? "" : entry.name, 0);
            os.g(entry.checksum == null ? "" : entry.checksum, 1);
            os.d(entry.version, 2);
        }

        @Override
        public void readFrom(JceInputStream is) {
            // The name is required on read; checksum and version are optional, and version falls
            // back to 0.
            entry.name = is.f(0, true);
            entry.checksum = is.f(1, false);
            entry.version = is.b(0, 2, false);
        }
    }
}
