/*
 * Wraps a MarketEngine that init obtains. Each request method calls the engine synchronously,
 * turns its int return code into a CommandResult, then passes that result plus any collected data
 * to an optional callback. A return of 0 becomes type 0. A nonzero code becomes type 2 when
 * ErrorCodes.getErrorType yields 0, otherwise type 1, and errorCode keeps the raw code in every
 * branch. The page and list methods also parse each entry's expand data as XML under the "expand"
 * tag. applyNames and applyTitles copy non-empty display names onto entries.
 */
package app.filesafe;

import android.content.Context;

import com.tencent.tmsecure.common.BaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class MarketManager extends BaseManager {

    private static final String TAG = "MarketManager";

    /**
     * Null until init runs. Every request method dereferences it, so calling one before init
     * throws NullPointerException.
     */
    private MarketEngine marketService;

    @Override
    public void init(Context context) {
        marketService = (MarketEngine) com.tencent.tmsecure.common.h.f(MarketEngine.class);
    }

    /**
     * Reports the features in a single engine call. The callback receives the CommandResult and
     * null as its data argument.
     */
    public void submitItems(List<SoftFeature> items, ListCallback<CommandResult, Void> callback) {
        CommandResult result = new CommandResult();
        int ret = marketService.reportFeatures(items);
        if (ret != 0) {
            // Example: ret -5 with error category 3 gives type 1 and errorCode -5. The same code
            // with category 0 would give type 2.
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
        }
        if (callback != null) {
            callback.onResult(result, null);
        }
    }

    /**
     * resultValue starts as an empty QueryResult, so on failure the listener gets that
     * placeholder. On success it gets whatever the engine stored in the reference, which is null
     * if nothing was set.
     */
    public void fetchDetail(QueryRequest req, ScanResultListener resultListener) {
        CommandResult result = new CommandResult();
        QueryResult resultValue = new QueryResult();
        AtomicReference<QueryResult> refernce = new AtomicReference<QueryResult>();
        int ret = marketService.queryDetail(req, refernce);
        if (ret != 0) {
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
            resultValue = refernce.get();
        }
        if (resultListener != null) {
            resultListener.onResult(result, resultValue);
        }
    }

    /**
     * Wraps the single report item and reason id in a one-element ItemSelection list, because
     * reportSelections takes a list.
     */
    public void addItem(AdReportItem item, int reasonId, ListCallback<CommandResult, Void> callback) {
        CommandResult result = new CommandResult();
        ItemSelection selection = new ItemSelection();
        selection.setReportItem(item);
        selection.setReason(reasonId);
        List<ItemSelection> items = new ArrayList<ItemSelection>();
        items.add(selection);
        int ret = marketService.reportSelections(items);
        if (ret != 0) {
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
        }
        if (callback != null) {
            callback.onResult(result, null);
        }
    }

    /**
     * The engine appends summaries into items. The list is delivered even on failure and then
     * holds only what the engine added before failing, possibly nothing.
     */
    public void fetchList(ListCallback<CommandResult, SummaryItem> callback) {
        CommandResult result = new CommandResult();
        List<SummaryItem> items = new ArrayList<SummaryItem>();
        int ret = marketService.fetchSummaries(items);
        if (ret != 0) {
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
        }
        if (callback != null) {
            callback.onResult(result, items);
        }
    }

    /**
     * req is not read here. items is the engine's input, and resultItems is filled as output.
     */
    public void fetchItems(AdRequest req, List<SoftFeature> items, ListCallback<CommandResult, AdItem> callback) {
        CommandResult result = new CommandResult();
        List<AdItem> resultItems = new ArrayList<AdItem>();
        int ret = marketService.fetchAdItems(items, resultItems);
        if (ret != 0) {
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
        }
        if (callback != null) {
            // Titles are copied only when a callback exists, since otherwise resultItems is
            // dropped on return.
            applyTitles(resultItems);
            callback.onResult(result, resultItems);
        }
    }

    public void fetchPage(AdRequest req, ScanStatusListener statusListener) {
        CommandResult result = new CommandResult();
        // A null request falls back to an empty ad code instead of throwing.
        String adCode = req != null ? req.getAdCode() : "";
        AtomicReference<DetailInfo> reference = new AtomicReference<DetailInfo>();
        List<AppEntry> items = new ArrayList<AppEntry>();
        int ret = marketService.fetchAppEntries(adCode, reference, items);
        // Names are applied before the return-code check, so they run on failure too, but failed
        // entries never reach the listener.
        applyNames(items);
        ResultPage resultValue = new ResultPage();
        // On failure resultValue stays an empty ResultPage whose header and items are both null.
        if (ret != 0) {
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
            // One parser is reused for every document. Calling clear before each setData keeps the
            // previous input from mixing into the next parse.
            XmlParser parser = new XmlParser();
            parser.setEncoding("UTF-8");
            DetailInfo detailInfo = reference.get();
            // A header is built only when the detail info carries expand data. The parsed
            // ExpandInfo's own expand data is then parsed a second time, as an ExpandTag.
            if (detailInfo != null && detailInfo.getExpandData() != null) {
                ScanTaskHolder holder = new ScanTaskHolder();
                parser.clear();
                parser.setData(detailInfo.getExpandData());
                ExpandInfo expandInfo = (ExpandInfo) parser.read("expand", new ExpandInfo());
                holder.setExpandInfo(expandInfo);
                if (expandInfo != null && expandInfo.getExpandData() != null) {
                    parser.clear();
                    parser.setData(expandInfo.getExpandData());
                    holder.setExpandTag((ExpandTag) parser.read("expand", new ExpandTag()));
                }
                resultValue.setHeader(holder);
            }
            ArrayList<ListItem> list = new ArrayList<ListItem>();
            for (AppEntry appEntry : items) {
                ListItem info = new ListItem();
                info.setItem(appEntry);
                // Entries without expand data still become ListItems, just with a null detail.
                if (appEntry.getExpandData() != null) {
                    parser.clear();
                    parser.setData(appEntry.getExpandData());
                    BaseDialog dialog = (BaseDialog) parser.read("expand", new BaseDialog());
                    info.setDetail(dialog);
                }
                list.add(info);
            }
            resultValue.setItems(list);
        }
        if (statusListener != null) {
            statusListener.onResult(result, resultValue);
        }
    }

    /**
     * The engine fills reference, but it is never read here. Each ExpandInfo becomes a
     * ScanTaskHolder; a null element still yields a holder, with no tag.
     */
    public void fetchExpandList(AdRequest req, ListCallback<CommandResult, ScanTaskHolder> callback) {
        CommandResult result = new CommandResult();
        String adCode = req != null ? req.getAdCode() : "";
        List<ScanTaskHolder> list = new ArrayList<ScanTaskHolder>();
        AtomicReference<DetailInfo> reference = new AtomicReference<DetailInfo>();
        List<ExpandInfo> items = new ArrayList<ExpandInfo>();
        int ret = marketService.fetchExpandInfos(adCode, reference, items);
        if (ret != 0) {
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
            XmlParser parser = new XmlParser();
            parser.setEncoding("UTF-8");
            for (ExpandInfo expandInfo : items) {
                ScanTaskHolder info = new ScanTaskHolder();
                info.setExpandInfo(expandInfo);
                if (expandInfo != null && expandInfo.getExpandData() != null) {
                    parser.clear();
                    parser.setData(expandInfo.getExpandData());
                    info.setExpandTag((ExpandTag) parser.read("expand", new ExpandTag()));
                }
                list.add(info);
            }
        }
        if (callback != null) {
            callback.onResult(result, list);
        }
    }

    /**
     * req is not read, and reference is filled but unused. Only the engine's code and resultItems
     * reach the callback.
     */
    public void fetchCoList(AdRequest req, List<AdReportItem> items, ListCallback<CommandResult, CollectionItem> callback) {
        CommandResult result = new CommandResult();
        AtomicReference<DetailInfo> reference = new AtomicReference<DetailInfo>();
        List<CollectionItem> resultItems = new ArrayList<CollectionItem>();
        int ret = marketService.fetchCollectionItems(items, reference, resultItems);
        if (ret != 0) {
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
        }
        if (callback != null) {
            callback.onResult(result, resultItems);
        }
    }

    /**
     * Builds the same ListItems as fetchPage, but without a header. Names are applied after
     * building; because each ListItem holds the same AppEntry object, the renamed entries show
     * through in list.
     */
    public void fetchItemList(AdRequest req, ListCallback<CommandResult, ListItem> callback) {
        CommandResult result = new CommandResult();
        String adCode = req != null ? req.getAdCode() : "";
        List<ListItem> list = new ArrayList<ListItem>();
        AtomicReference<DetailInfo> reference = new AtomicReference<DetailInfo>();
        List<AppEntry> items = new ArrayList<AppEntry>();
        int ret = marketService.fetchAppEntries(adCode, reference, items);
        if (ret != 0) {
            int errorType = ErrorCodes.getErrorType(ret);
            if (errorType == 0) {
                result.type = 2;
                result.errorCode = ret;
            } else {
                result.type = 1;
                result.errorCode = ret;
            }
        } else {
            result.type = 0;
            result.errorCode = ret;
            XmlParser parser = new XmlParser();
            parser.setEncoding("UTF-8");
            for (AppEntry appEntry : items) {
                ListItem info = new ListItem();
                info.setItem(appEntry);
                if (appEntry.getExpandData() != null) {
                    parser.clear();
                    parser.setData(appEntry.getExpandData());
                    BaseDialog dialog = (BaseDialog) parser.read("expand", new BaseDialog());
                    info.setDetail(dialog);
                }
                list.add(info);
            }
        }
        if (callback != null) {
            applyNames(items);
            callback.onResult(result, list);
        }
    }

    /**
     * A non-null, non-empty display name overwrites the name in the entry's info; otherwise the
     * existing name is kept. getInfo must be non-null whenever a display name is present.
     */
    private void applyNames(final List<AppEntry> items) {
        for (AppEntry item : items) {
            String name = item.getDisplayName();
            if (name != null && !name.equals("")) {
                item.getInfo().setName(name);
            }
        }
    }

    /**
     * Items without a detail are skipped. getContent must be non-null whenever the detail has a
     * non-empty display name.
     */
    private void applyTitles(final List<AdItem> items) {
        for (AdItem item : items) {
            AdDetail detail = item.getDetail();
            if (detail != null) {
                String title = detail.getDisplayName();
                if (title != null && !title.equals("")) {
                    item.getContent().setTitle(title);
                }
            }
        }
    }

    @Override
    public int getPriority() {
        return 2;
    }

    public boolean isSupported() {
        return false;
    }

}
