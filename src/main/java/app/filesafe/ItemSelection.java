/*
 * Pairs one app's AdReportItem with the reason code the user picked and moves both through the Jce
 * streams, with slot numbers 0 and 1 matching between writeTo and readFrom.
 */
package app.filesafe;

/** The user's choice about one app's ads, with the reason picked. */
public class ItemSelection extends JceStruct {
    /**
     * Starts non-null, so writeTo and readFrom have an object to work with even before
     * setReportItem is called.
     */
    private AdReportItem reportItem = new AdReportItem();
    private int reason;

    public void setReportItem(AdReportItem v) { reportItem = v; }
    public void setReason(int v) { reason = v; }

    @Override
    public void writeTo(JceOutputStream os) {
        os.a(reportItem, 0);
        os.d(reason, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        reportItem = (AdReportItem) is.a(reportItem, 0, true);
        reason = is.b(0, 1, false);
    }
}
