package com.tencent.wesecure.plugin.deskassistant.model;

import android.os.Message;

import com.tencent.pluginsdk.PluginCallback;

/**
 * Reply channels the desk hands the process manager (plugin 148) through requestAsync. They turn
 * its messages into the desk's calls.
 */
public class ProcessReplies {

    /** Memory use changed (registered with todo 9699335). */
    public abstract static class MemoryListener extends PluginCallback {
        public abstract void onMemChanged();

        public boolean handleMessage(Message msg) {
            onMemChanged();
            return true;
        }
    }

    /** The memory watch is ready (todo 9699338). */
    public abstract static class MemoryStateCallback extends PluginCallback {
        public abstract void onReady();

        public boolean handleMessage(Message msg) {
            onReady();
            return true;
        }
    }

    /**
     * A clean run (todo 9699330): message 2 starts it, 1 carries the apps killed so far (arg1) and
     * the bytes freed (arg2), 3 ends it with those totals. Callers override the hooks they need.
     */
    public abstract static class CleanCallback extends PluginCallback {
        private int count;
        private long freed;

        public void onEstimateStart() {}

        public void onEstimateComplete(int count, long memory) {}

        public void onEstimateCancelled() {}

        public void onWhiteListChecked(int itemsCount, String whiteListItems) {}

        public void onCleanFinish() {}

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 2:
                count = 0;
                freed = 0;
                onEstimateStart();
                break;
            case 1:
                count = msg.arg1;
                freed = msg.arg2 & 0xffffffffL;
                break;
            case 3:
                onEstimateComplete(count, freed);
                onCleanFinish();
                break;
            }
            return true;
        }
    }
}
