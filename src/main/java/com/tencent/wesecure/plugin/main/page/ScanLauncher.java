/*
 * Builds a two-button Dialog2 once, at construction, and shows it on demand. Both buttons use this
 * object as their click listener. A click dismisses the dialog and turns the clicked view's tag
 * into one uiHandler message, so each show yields at most one pick.
 */
package com.tencent.wesecure.plugin.main.page;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.StringResolver;

/**
 * Lets the user pick quick (mode 1) or full (mode 2) scan; the current mode is the blue button.
 * With startScan the pick starts a scan (uiHandler 5/6), otherwise it only sets the mode (1001/1002).
 */
public class ScanLauncher implements View.OnClickListener {
    private final Handler uiHandler;
    private final boolean startScan;
    private final Dialog2 dialog;

    public ScanLauncher(Context context, Handler uiHandler, int mode, boolean startScan) {
        this.uiHandler = uiHandler;
        this.startScan = startScan;
        List<DialogButton> buttons = new ArrayList<DialogButton>();
        // A mode other than 1 or 2 leaves both buttons grey.
        buttons.add(button(R.string.anti_scan_mode_info_mode_fast_scan, mode == 1, 1));
        buttons.add(button(R.string.anti_scan_mode_info_mode_full_scan, mode == 2, 2));
        dialog = new Dialog2(context, buttons, StringResolver.getInstance().getString(R.string.anti_scan_mode_info));
    }

    private DialogButton button(int label, boolean current, int mode) {
        DialogButton b = new DialogButton(StringResolver.getInstance().getString(label),
                current ? DialogButton.STYLE_BLUE : DialogButton.STYLE_GREY, this);
        b.setActionId(mode);
        return b;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Any tag other than 2 counts as the quick scan. For example, tag 2 with startScan sends
        // 6, and tag 1 without it sends 1001.
        boolean full = ((Integer) v.getTag()).intValue() == 2;
        uiHandler.sendEmptyMessage(startScan ? (full ? 6 : 5) : (full ? 1002 : 1001));
    }
}
