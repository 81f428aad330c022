/*
 * Runs each ad scan on its own new thread. init must run first to obtain and register the engine.
 * scanWithList fills a fresh list from the engine and passes it, with a status, to the callback on
 * that thread.
 */
package app.filesafe;

import android.content.Context;

import com.tencent.tmsecure.common.BaseManager;

import java.util.ArrayList;
import java.util.List;

/** Runs ad scans of apps in the background and hands the answer to the callback. */
public class ScanRequestService extends BaseManager {
    private MarketEngine engine;

    @Override
    public void init(Context context) {
        engine = com.tencent.tmsecure.common.h.f(MarketEngine.class);
        registerDelegate(engine);
    }

    public void scanWithList(AdRequest req, final List<SoftFeature> features, final ListCallback<CommandResult, AdItem> callback) {
        new Thread("AdScan") {
            public void run() {
                ArrayList<AdItem> items = new ArrayList<AdItem>();
                int ret = engine.fetchAdItems(features, items);
                // A return of 0 gives status 0. Any other code gives status 2 when ErrorCodes
                // types it as 0, and status 1 otherwise. The raw code is passed along with the
                // status.
                callback.onResult(new CommandResult(ret == 0 ? 0 : ErrorCodes.getErrorType(ret) == 0 ? 2 : 1, ret), items);
            }
        }.start();
    }
}
