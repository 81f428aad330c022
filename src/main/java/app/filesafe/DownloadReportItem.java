/*
 * A wire report of one download. writeTo sends eighteen int fields at tags 0 to 17 in a fixed
 * order, six strings at tags 18 to 23 with nulls as empty, and the ad report at tag 24 when set.
 * readFrom decodes only softId, success, attempts and url, at the tags they were written to; every
 * other field keeps its current value.
 */
package app.filesafe;

/** The report of one finished or failed download, sent by reportDownSoft. */
public class DownloadReportItem extends JceStruct {
    public int softId, fileId, categoryId, retryCount, sourceType, position, attempts, priority,
            networkType, downloadedSize, totalSize, rssi, spaceFlag, adFlag, adType, adLevel;
    public byte success, installed;
    public String url = "", description = "", networkName = "", mimeType = "", userAgent = "", adExtra = "";
    public AdReportItem adReport;

    public void setSoftId(int v) { softId = v; }
    public void setFileId(int v) { fileId = v; }
    public void setCategoryId(int v) { categoryId = v; }
    public void setSuccess(byte v) { success = v; }
    public void setRetryCount(int v) { retryCount = v; }
    public void setSourceType(int v) { sourceType = v; }
    public void setPosition(int v) { position = v; }
    public void setUrl(String v) { url = v; }
    public void setAttempts(int v) { attempts = v; }
    public void setDescription(String v) { description = v; }
    public void setPriority(int v) { priority = v; }
    public void setNetworkName(String v) { networkName = v; }
    public void setNetworkType(int v) { networkType = v; }
    public void setDownloadedSize(int v) { downloadedSize = v; }
    public void setTotalSize(int v) { totalSize = v; }
    public void setMimeType(String v) { mimeType = v; }
    public void setRssi(int v) { rssi = v; }
    public void setSpaceFlag(int v) { spaceFlag = v; }
    public void setUserAgent(String v) { userAgent = v; }
    public void setInstalled(byte v) { installed = v; }
    public void setAdReport(AdReportItem v) { adReport = v; }
    public void setAdExtra(String v) { adExtra = v; }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // An element's position in this array is its tag, so inserting a field shifts every later
        // tag. The byte fields success and installed widen to int here, at tags 3 and 14.
        int[] ints = {softId, fileId, categoryId, success, retryCount, sourceType, position, attempts, priority,
                networkType, downloadedSize, totalSize, rssi, spaceFlag, installed, adFlag, adType, adLevel};
        for (int i = 0; i < ints.length; i++) os.d(ints[i], i);
        String[] strs = {url, description, networkName, mimeType, userAgent, adExtra};
        // The base 18 follows the eighteen ints, so url goes to 18 and adExtra to 23. Adding an
        // int above means moving this base too.
        for (int i = 0; i < strs.length; i++) os.g(s(strs[i]), 18 + i);
        // Tag 24 is left out when there is no ad report.
        if (adReport != null) os.a(adReport, 24);
    }

    @Override
    public void readFrom(JceInputStream is) {
        softId = is.b(0, 0, false);
        // Tags 3 and 7 match the positions of success and attempts in the write array.
        success = is.b((byte) 0, 3, false);
        attempts = is.b(0, 7, false);
        url = is.f(18, false);
    }
}
