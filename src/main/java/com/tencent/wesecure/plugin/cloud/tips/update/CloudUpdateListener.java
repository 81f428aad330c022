package com.tencent.wesecure.plugin.cloud.tips.update;

/** Told when a cloud file update has finished, with its error code (0 = done). */
public interface CloudUpdateListener {
    void onUpdateFinished(UpdateInfo info, int errorCode);
}
