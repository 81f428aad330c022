/*
 * Serves the pane's cells straight from the data source: getView returns the ready-made view
 * stored in each ViewPosition and ignores convertView, so every item keeps its own view and its
 * bound toggle.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window.expanded;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.filesafe.GridCellMapper;
import app.filesafe.PaneAdapter;
import app.filesafe.PaneDataSource;
import app.filesafe.ViewPosition;

public class SwitchAdapter extends PaneAdapter {

    public SwitchAdapter(Context context, PaneDataSource dataSource, GridCellMapper sizeProvider) {
        super(sizeProvider, dataSource, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewPosition viewPosition = (ViewPosition) dataSource.getItem(position);
        return viewPosition.getView();
    }
}
