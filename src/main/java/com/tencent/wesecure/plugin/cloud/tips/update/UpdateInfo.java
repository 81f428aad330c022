package com.tencent.wesecure.plugin.cloud.tips.update;

/** A cloud file to fetch: local file name (url), type, download address (summary), source item. */
public class UpdateInfo {
    public String url;
    public int type;
    public String summary;
    public Object payload;
}
