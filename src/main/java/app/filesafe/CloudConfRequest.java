package app.filesafe;

import java.util.ArrayList;

/** Asks the cloud for newer editions of the listed cloud conf files. */
public class CloudConfRequest extends JceStruct {
    public ArrayList<CloudConfEntry> confList = new ArrayList<CloudConfEntry>();

    @Override
    public void writeTo(JceOutputStream os) {
        os.b(confList, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        ArrayList<CloudConfEntry> tmpl = new ArrayList<CloudConfEntry>();
        tmpl.add(new CloudConfEntry());
        confList = (ArrayList<CloudConfEntry>) is.d(tmpl, 0, false);
    }
}
