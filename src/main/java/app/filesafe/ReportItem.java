/*
 * Tag 0 is the only field required when reading; tags 1, 3 and 4 are written only when not null.
 */
package app.filesafe;

import java.util.ArrayList;

/** One usage statistic sent by reportSoftUsageInfo: type id, count text, time (s), values, param. */
public final class ReportItem extends JceStruct {
    /**
     * A one-element template that tells the reader the element type of the list at tag 3; the read
     * list replaces it.
     */
    private static final ArrayList<Integer> VALUES_TMPL = new ArrayList<Integer>();
    static { VALUES_TMPL.add(0); }

    public int id = 0;
    public String count = "";
    public int time = 0;
    public ArrayList<Integer> values = null;
    public String param = "";

    public void setId(int id) { this.id = id; }
    public void setCount(String count) { this.count = count; }
    public void setTime(int time) { this.time = time; }
    public void setValues(ArrayList<Integer> values) { this.values = values; }
    public ArrayList<Integer> getValues() { return values; }

    @Override
    public void writeTo(JceOutputStream os) {
        os.d(id, 0);
        if (count != null) os.g(count, 1);
        os.d(time, 2);
        if (values != null) os.b(values, 3);
        if (param != null) os.g(param, 4);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        // The current value, 0 by default, is passed as the reader's default for the required id.
        id = is.b(id, 0, true);
        count = is.f(1, false);
        time = is.b(time, 2, false);
        values = (ArrayList<Integer>) is.d(VALUES_TMPL, 3, false);
        param = is.f(4, false);
    }
}
