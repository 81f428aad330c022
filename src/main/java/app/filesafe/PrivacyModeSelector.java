/*
 * Slide-up dialog for picking the app-lock delay mode from seven rows with codes 0 and 101–106.
 * createContentView wires every row to this listener and marks the row for the inherited position
 * value. A tap posts what 5000 with the mode in arg1 to the handler given at construction, records
 * the choice, and dismisses the dialog. PrivacySafeMainPage handles 5000 by updating its label and
 * saving the mode.
 */
package app.filesafe;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.SlideUpDialog;

public class PrivacyModeSelector extends SlideUpDialog implements View.OnClickListener {

    /**
     * Rows are the tap targets; the matching modeIcon fields are the check marks shown by
     * showModeIcon.
     */
    private View modeRow0;
    private View modeRow1;
    private View modeRow2;
    private View modeRow3;
    private View modeRow4;
    private View modeRow5;
    private View modeRowLockscreen;
    private View modeIcon0;
    private View modeIcon1;
    private View modeIcon2;
    private View modeIcon3;
    private View modeIcon4;
    private View modeIcon5;
    private View modeIconLockscreen;

    public PrivacyModeSelector(Context context, Handler handler, int currentValue) {
        super(context, handler, currentValue);
    }

    @Override
    public View createContentView() {
        // Inflated without a parent; the returned view is the dialog body.
        View v = PluginSession.getInstance().inflate(R.layout.layout_select_privacymode, null);

        modeRow0 = PluginSession.findView(v, R.id.rl_select_0);
        modeRow1 = PluginSession.findView(v, R.id.rl_select_1);
        modeRow2 = PluginSession.findView(v, R.id.rl_select_2);
        modeRow3 = PluginSession.findView(v, R.id.rl_select_3);
        modeRow4 = PluginSession.findView(v, R.id.rl_select_4);
        modeRow5 = PluginSession.findView(v, R.id.rl_select_5);
        modeRowLockscreen = PluginSession.findView(v, R.id.rl_select_lockscreen);
        // All seven rows share onClick, which tells them apart by view id.
        modeRow0.setOnClickListener(this);
        modeRow1.setOnClickListener(this);
        modeRow2.setOnClickListener(this);
        modeRow3.setOnClickListener(this);
        modeRow4.setOnClickListener(this);
        modeRow5.setOnClickListener(this);
        modeRowLockscreen.setOnClickListener(this);

        modeIcon0 = PluginSession.findView(v, R.id.select_ico_0);
        modeIcon1 = PluginSession.findView(v, R.id.select_ico_1);
        modeIcon2 = PluginSession.findView(v, R.id.select_ico_2);
        modeIcon3 = PluginSession.findView(v, R.id.select_ico_3);
        modeIcon4 = PluginSession.findView(v, R.id.select_ico_4);
        modeIcon5 = PluginSession.findView(v, R.id.select_ico_5);
        modeIconLockscreen = PluginSession.findView(v, R.id.select_ico_lockscreen);

        // Needs all seven icons found first, since showModeIcon changes each of them.
        showModeIcon(position);
        return v;
    }

    /**
     * Hides every icon, then shows exactly one: mode 104 shows modeIcon4, and an unknown code such
     * as 7 falls back to modeIcon0.
     */
    private void showModeIcon(int mode) {

        modeIcon0.setVisibility(View.INVISIBLE);
        modeIcon1.setVisibility(View.INVISIBLE);
        modeIcon2.setVisibility(View.INVISIBLE);
        modeIcon3.setVisibility(View.INVISIBLE);
        modeIcon4.setVisibility(View.INVISIBLE);
        modeIcon5.setVisibility(View.INVISIBLE);
        modeIconLockscreen.setVisibility(View.INVISIBLE);
        switch (mode) {
            case 0:
                modeIcon0.setVisibility(View.VISIBLE);
                break;
            case 101:
                modeIcon1.setVisibility(View.VISIBLE);
                break;
            case 102:
                modeIcon2.setVisibility(View.VISIBLE);
                break;
            case 103:
                modeIcon3.setVisibility(View.VISIBLE);
                break;
            case 104:
                modeIcon4.setVisibility(View.VISIBLE);
                break;
            case 105:
                modeIcon5.setVisibility(View.VISIBLE);
                break;
            case 106:
                modeIconLockscreen.setVisibility(View.VISIBLE);
                break;
            default:
                modeIcon0.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A newly obtained message has arg1 0, so a tap on row 0, which the switch does not list,
        // sends mode 0 and records no stat.
        Message msg = mHandler.obtainMessage();
        switch (v.getId()) {
            case R.id.rl_select_1:
                msg.arg1 = 101;
                // Each row from 1 to lockscreen records its own stat id, 28374 to 28379 in row
                // order.
                reportModeSelect(28374);
                break;
            case R.id.rl_select_2:
                msg.arg1 = 102;
                reportModeSelect(28375);
                break;
            case R.id.rl_select_3:
                msg.arg1 = 103;
                reportModeSelect(28376);
                break;
            case R.id.rl_select_4:
                msg.arg1 = 104;
                reportModeSelect(28377);
                break;
            case R.id.rl_select_5:
                msg.arg1 = 105;
                reportModeSelect(28378);
                break;
            case R.id.rl_select_lockscreen:
                msg.arg1 = 106;
                reportModeSelect(28379);
                break;
            default:
                break;
        }
        // The icon is updated before the message goes out and the dialog closes.
        showModeIcon(msg.arg1);
        // 5000 is the code PrivacySafeMainPage.handleMessage matches for a mode change.
        msg.what = 5000;
        msg.sendToTarget();
        dismissWithAnimation();
    }

    /**
     * Switches all six mode stats off before switching the chosen one on, so at most one of them
     * is left on.
     */
    private void reportModeSelect(int index) {
        StatReporter.recordSwitchOff(28374);
        StatReporter.recordSwitchOff(28375);
        StatReporter.recordSwitchOff(28376);
        StatReporter.recordSwitchOff(28377);
        StatReporter.recordSwitchOff(28378);
        StatReporter.recordSwitchOff(28379);
        StatReporter.recordSwitchOn(index);
    }

}
