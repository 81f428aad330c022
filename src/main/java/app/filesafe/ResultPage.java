/*
 * A page of results built by MarketManager.fetchPage: an optional ScanTaskHolder header plus a
 * list of ListItems. After a failed fetch both fields stay null, and the header also stays null
 * when no detail expand data arrived.
 */
package app.filesafe;

import java.util.ArrayList;

public class ResultPage {

    public ArrayList<ListItem> items;

    public ScanTaskHolder header;

    public void setItems(ArrayList<ListItem> items) {
        this.items = items;
    }

    public void setHeader(ScanTaskHolder header) {
        this.header = header;
    }

    public ScanTaskHolder getHeader() {
        return this.header;
    }

    public ArrayList<ListItem> getItems() {
        return this.items;
    }

}
