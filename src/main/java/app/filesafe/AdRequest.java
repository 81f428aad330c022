package app.filesafe;

/** Which kind of ad/market query is made (1 = scan of a downloaded app) and the market list (adCode). */
public class AdRequest {
    public int type;
    public String adCode = "";

    public String getAdCode() {
        return adCode;
    }
}
