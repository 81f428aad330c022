package com.tencent.wesecure.model;

import app.filesafe.LoadTask;

/**
 * Something to load in the background: kind, cache key, source, priority and the listener told
 * when it has loaded (setCategory).
 */
public class LoadItem {
    private int type;
    private String key;
    private String url;
    private int priority;
    private LoadTask.ItemLoadListener listener;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public LoadTask.ItemLoadListener getCategory() { return listener; }
    public void setCategory(LoadTask.ItemLoadListener listener) { this.listener = listener; }
}
