/*
 * Callbacks for dragging a view as a FloatLayer: start the drag, handle a drop at x/y, end it, and
 * report completion by id.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.transfer;

import android.view.View;

import app.filesafe.FloatLayer;

public interface DragDropListener {
    interface DropFinishedListener {
        void dropFinished(int id);
    }

    void startDrag(View source, FloatLayer thumb, DropFinishedListener listener);
    boolean onDrop(View source, int x, int y, FloatLayer dragged);
    void onDragEnd(FloatLayer dragged);
}
