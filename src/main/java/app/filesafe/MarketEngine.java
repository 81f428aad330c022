/*
 * Sends market and report requests to the cloud through a ServiceApi that is created when the
 * manager is initialised. Each public call builds a ServiceRequest with a numeric id and a
 * ReportKey. It fills a params map with the phone type, the user info and one value specific to
 * the call, then sends it. On a zero return, it parses named fields of req.response into holders
 * the caller supplies. init must run before any call, since serviceApi is set only there, and
 * results are appended to the caller's lists without clearing them first.
 */
package app.filesafe;

import android.content.Context;

import com.tencent.tmsecure.common.BaseManager;
import com.tencent.tmsecure.common.TMSApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The market/report service of the cloud, reached through its WUP client. */
public class MarketEngine extends BaseManager {
    private ServiceApi serviceApi;

    @Override
    public void init(Context context) {
        // Created here and registered as a delegate of this manager; getServiceApi and every
        // request method depend on it being set.
        serviceApi = new ServiceApi(context);
        registerDelegate(serviceApi);
    }

    public ServiceApi getServiceApi() {
        return serviceApi;
    }

    /** Registers this install's channel with the cloud; 0 on success. */
    public int reportChannelInfo() {
        ServiceRequest req = new ServiceRequest(16, new ReportKey("report", "reportChannelInfo"));
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("phonetype", serviceApi.getPhoneType());
        params.put("userinfo", serviceApi.getUserInfo());
        String channel = TMSApplication.getStrFromEnvMap("channel");
        // A missing channel entry is sent as an empty string rather than null.
        params.put("channel", channel == null ? "" : channel);
        req.params = params;
        return serviceApi.send(req);
    }

    /** Asks which ads the listed apps carry; the answer goes into result. 0 on success. */
    @SuppressWarnings("unchecked")
    public int fetchAdItems(List<SoftFeature> features, List<AdItem> result) {
        ServiceRequest req = new ServiceRequest(6, new ReportKey("market", "fetchAdItems"));
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("phonetype", serviceApi.getPhoneType());
        params.put("userinfo", serviceApi.getUserInfo());
        params.put("vecSoftFeature", features);
        req.params = params;
        int ret = serviceApi.send(req);
        if (ret == 0) {
            // The one-element list is passed to parseResult as the template for the "list" field,
            // and its AdItem gives the element type.
            ArrayList<AdItem> tmpl = new ArrayList<AdItem>();
            tmpl.add(new AdItem());
            Object list = serviceApi.parseResult(req.response, "list", tmpl);
            if (list != null) result.addAll((List<AdItem>) list);
        }
        return ret;
    }

    /**
     * Builds the request shared by the market calls that go through call(): id 7, the given
     * function name under "market", and one extra parameter stored under key.
     */
    private ServiceRequest market(String func, String key, Object value) {
        ServiceRequest req = new ServiceRequest(7, new ReportKey("market", func));
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("phonetype", serviceApi.getPhoneType());
        params.put("userinfo", serviceApi.getUserInfo());
        params.put(key, value);
        req.params = params;
        return req;
    }

    /** Sends req; on success the answer's "detail" goes to ref and its "list" items to out. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private int call(ServiceRequest req, AtomicReference ref, JceStruct detailTmpl, List out, JceStruct itemTmpl) {
        int ret = serviceApi.send(req);
        if (ret == 0) {
            // ref receives whatever parseResult returns for "detail", which may be null; callers
            // that pass a null ref skip this step.
            if (ref != null) ref.set(serviceApi.parseResult(req.response, "detail", detailTmpl));
            if (out != null) {
                ArrayList<Object> tmpl = new ArrayList<Object>();
                tmpl.add(itemTmpl);
                Object list = serviceApi.parseResult(req.response, "list", tmpl);
                // A null parse leaves out unchanged; otherwise the parsed items are appended after
                // any that out already holds.
                if (list != null) out.addAll((List) list);
            }
        }
        return ret;
    }

    public int reportFeatures(List<SoftFeature> items) {
        return call(market("reportFeatures", "vecSoftFeature", items), null, null, null, null);
    }

    public int queryDetail(QueryRequest query, AtomicReference<QueryResult> ref) {
        return call(market("queryDetail", "query", query), ref, new QueryResult(), null, null);
    }

    public int reportSelections(List<ItemSelection> items) {
        return call(market("reportSelections", "vecSelection", items), null, null, null, null);
    }

    public int fetchSummaries(List<SummaryItem> out) {
        // Sends an empty ad code and collects only list items, with no detail holder.
        return call(market("fetchSummaries", "adcode", ""), null, null, out, new SummaryItem());
    }

    public int fetchAppEntries(String adCode, AtomicReference<DetailInfo> ref, List<AppEntry> out) {
        return call(market("fetchAppEntries", "adcode", adCode), ref, new DetailInfo(), out, new AppEntry());
    }

    public int fetchExpandInfos(String adCode, AtomicReference<DetailInfo> ref, List<ExpandInfo> out) {
        return call(market("fetchExpandInfos", "adcode", adCode), ref, new DetailInfo(), out, new ExpandInfo());
    }

    public int fetchCollectionItems(List<AdReportItem> items, AtomicReference<DetailInfo> ref, List<CollectionItem> out) {
        return call(market("fetchCollectionItems", "vecReport", items), ref, new DetailInfo(), out, new CollectionItem());
    }
}
