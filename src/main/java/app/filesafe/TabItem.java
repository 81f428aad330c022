/*
 * Holds one tab's title and content view, plus a flag that TabPage sets after calling the
 * content's initView, so each content is initialized only once.
 */
package app.filesafe;

import com.tencent.wesecure.uilib.components.item.ItemView;

/**
 * 页签对象的描述
 */
public class TabItem {
    /** 名称，默认情况下这个是页签上显示的文本*/
    protected String title;
    /** 内容*/
    protected ItemView content;

    /**
     * Starts false; TabPage checks it before every initView call and sets it right after.
     */
    protected boolean initialized = false;

    public TabItem() {
    }

    public TabItem(String title, ItemView content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ItemView getContent() {
        return content;
    }

    public void setContent(ItemView content) {
        this.content = content;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
