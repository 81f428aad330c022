/*
 * Writes the product at tag 0, the kind at tag 1 and the report list at tag 2. Reading requires
 * the product, and a missing kind reads as 0.
 */
package app.filesafe;

import java.util.ArrayList;

/** A batch of download reports with the product tag ("AQQSecure_GA_2_0/01...") and a kind. */
public class ReportRequest extends JceStruct {
    public String product = "";
    public int kind;
    public ArrayList<DownloadReportItem> items = new ArrayList<DownloadReportItem>();

    public ReportRequest() {}

    public ReportRequest(String product, int kind, ArrayList<DownloadReportItem> items) {
        this.product = product;
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.g(product, 0);
        os.d(kind, 1);
        os.b(items, 2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        product = is.f(0, true);
        kind = is.b(0, 1, false);
        // A fresh one-element template on each read gives the element type of the list at tag 2.
        ArrayList<DownloadReportItem> tmpl = new ArrayList<DownloadReportItem>();
        tmpl.add(new DownloadReportItem());
        items = (ArrayList<DownloadReportItem>) is.d(tmpl, 2, false);
    }
}
