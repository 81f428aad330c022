/*
 * Pairs one AppEntry with the BaseDialog parsed from its expand data. The detail stays null when
 * the entry carried no expand data.
 */
package app.filesafe;

public class ListItem {

    public AppEntry item;
    public BaseDialog detail;

    public void setItem(AppEntry item) {
        this.item = item;
    }

    public void setDetail(BaseDialog detail) {
        this.detail = detail;
    }

    public AppEntry getItem() {
        return this.item;
    }

    public BaseDialog getDetail() {
        return this.detail;
    }

}
