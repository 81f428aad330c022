package com.tencent.wesecure.server.base;

import android.app.Activity;

import app.filesafe.BasePage;
import app.filesafe.DelegateActivity;

/**
 * Host of plugin pages. The page comes from pageFactory, called with the "pivid" extra of the
 * starting intent (the page's view id) and this activity; without a page the host finishes.
 */
public class StandardActivity extends DelegateActivity {
    public static final String EXTRA_VIEW_ID = "pivid";

    /** Builds the page a host shows; the plugin framework sets pageFactory. */
    public interface PageFactory {
        BasePage createPage(int viewId, Activity host);
    }

    public static PageFactory pageFactory;

    @Override
    public BasePage createDelegate() {
        BasePage page = pageFactory == null ? null
                : pageFactory.createPage(getIntent().getIntExtra(EXTRA_VIEW_ID, -1), this);
        if (page == null) {
            finish();
        }
        return page;
    }
}
