package com.tencent.wesecure.plugin.deskassistant.model;

import android.os.Message;

import com.tencent.pluginsdk.PluginCallback;

import app.filesafe.PluginTask;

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
     * A clean run (todo 9699330), read by PluginTask's callback: its start, totals and end reach
     * the desk's hooks. Callers override the hooks they need.
     */
    public abstract static class CleanCallback extends PluginTask.CleanCallback {
        public void onEstimateStart() {}

        public void onEstimateComplete(int count, long memory) {}

        public void onEstimateCancelled() {}

        public void onWhiteListChecked(int itemsCount, String whiteListItems) {}

        public void onCleanFinish() {}

        @Override
        public void onStarted() {
            onEstimateStart();
        }

        @Override
        public void onCleaned(int count, long freed) {
            onEstimateComplete(count, freed);
        }

        @Override
        public void onFinished() {
            onCleanFinish();
        }
    }
}
