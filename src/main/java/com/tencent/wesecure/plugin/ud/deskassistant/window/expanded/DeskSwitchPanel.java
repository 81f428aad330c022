/*
 * Builds the desk assistant's quick-switch pane. Eight switch cells are inflated, and each is
 * bound to a toggle object stored in its view tag. The cells are kept under slot keys 0 to 7 and
 * then added to the pane data source in a saved or default order. A SwitchAdapter feeds those
 * cells to the PaneView, and a PaneDragController ties the pane, a TransferView and the data
 * source together for drag rearranging. Taps reach the toggles through onClick, and power, network
 * and ringer callbacks refresh the matching toggles. Callers show and hide the panel with onShow
 * and onHide, and persist a rearranged order with saveSwitchOrder.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.window.expanded;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.ud.deskassistant.customview.PaneView;
import com.tencent.wesecure.plugin.ud.deskassistant.receiver.PowerStateReceiver;
import com.tencent.wesecure.plugin.ud.deskassistant.transfer.TransferController;
import com.tencent.wesecure.plugin.ud.deskassistant.transfer.TransferView;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.BaseToggle;
import app.filesafe.BrightnessToggle;
import app.filesafe.CalculatorShortcut;
import app.filesafe.DragRendererFactory;
import app.filesafe.FlashlightToggle;
import app.filesafe.GpsToggle;
import app.filesafe.GridCellMapper;
import app.filesafe.MobileDataToggle;
import app.filesafe.PaneAdapter;
import app.filesafe.PaneDataSource;
import app.filesafe.PaneDragController;
import app.filesafe.PluginSingleton;
import app.filesafe.RotationToggle;
import app.filesafe.SoundToggle;
import app.filesafe.SwitchPositionStore;
import app.filesafe.TimedToggle;
import app.filesafe.ViewPosition;
import app.filesafe.WifiToggle;

/**
 * Acts as the click and long-click listener for every switch cell, as the receiver's callback and
 * as the transfer view's listener, so all these events meet in one object.
 */
public class DeskSwitchPanel implements
        View.OnClickListener, View.OnLongClickListener, PowerStateReceiver.PowerStateCallback,
        TransferView.TransferListener {

    private LinearLayout rootView;
    private PaneView paneView;
    private SwitchAdapter switchAdapter;
    private PaneDataSource switchModel;
    private PaneDragController paneController;
    /**
     * Switch cells keyed by fixed slot: 0 sound, 1 Wi-Fi, 2 brightness, 3 rotation, 4 GPS, 5
     * mobile data, 6 flashlight, 7 calculator; the keys, not the display order, are what gets
     * saved and loaded.
     */
    private SparseArray<View> switchViews;
    private Context mContext;
    /**
     * Kept in a field so resetRunnable can reinstall it on paneView after a transfer-mode change.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener;

    /**
     * Created in the constructor without a looper argument, so it posts to the looper of the
     * thread that builds the panel.
     */
    private Handler mHandler;
    /**
     * 重置模式
     */
    private Runnable resetRunnable;

    /**
     * Registered in onShow and released in onHide; its callbacks come back to this panel.
     */
    private PowerStateReceiver powerStateReceiver;

    /**
     * Wraps the pane adapter for the drag controller; it is assigned in createPaneController.
     */
    private DragRendererFactory adapterWrapper;
    private GridCellMapper sizeProvider;

    /**
     * Built with a null handler, so ContentObserver runs onChange on the binder thread that
     * delivers the change; each of these observers only calls the base method.
     */
    private ContentObserver settingObserver1 = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };
    private ContentObserver settingObserver2 = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };
    private ContentObserver settingObserver3 = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };

    private ContentObserver settingObserver4 = new ContentObserver(null) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };

    private ContentObserver settingObserver5 = new ContentObserver(null) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };

    private ContentObserver settingObserver6 = new ContentObserver(null) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };

    /**
     * Order matters here: mContext must be set before initSwitches because the toggles are built
     * with it, and the data source is filled before the adapter is created and handed to paneView.
     */
    public DeskSwitchPanel(Context context, PaneDataSource model, GridCellMapper sizeProvide) {
        mContext = context;
        this.sizeProvider = sizeProvide;
        switchModel = model;
        initSwitches(mContext, switchModel);
        rootView = (LinearLayout) PluginSingleton.getInstance()
                .inflate(R.layout.layout_desk_assistance_switch_manager, null);
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // When the inflated root already carries LinearLayout params, that same object gets its
        // height changed and is then given to transferView; otherwise fresh full-width params are
        // made. The height is two cells, so a 120 px cell gives 240 px.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    sizeProvide.getCellHeight() * 2);
        } else {
            lp.height = sizeProvide.getCellHeight() * 2;
        }
        paneView = (PaneView) PluginSingleton.findView(rootView, R.id.da_swtich_paneview);
        TransferView transferView = (TransferView) rootView
                .findViewById(R.id.da_switch_transferview);
        transferView.setLayoutParams(lp);
        transferView.setTransferListener(this);
        switchAdapter = new SwitchAdapter(mContext, switchModel, sizeProvide);

        int velocityThreshold = 600;
        paneView.setVelocityThreshold(velocityThreshold);
        paneView.setAdapter(switchAdapter);

        // Must run after setAdapter and after switchAdapter is assigned, because
        // createPaneController reads the adapter back from paneView and also passes the
        // switchAdapter field on.
        paneController = createPaneController(mContext, switchModel, paneView, transferView,
                sizeProvide);

        itemLongClickListener = new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 长按事件
                 */
                closePane();
                // The listener is read back from paneView after closePane, so the event goes to
                // whichever listener is installed at that moment; with none, or with a null view,
                // nothing vibrates and the press is still consumed by returning true.
                AdapterView.OnItemLongClickListener listener =
                        paneView.getOnItemLongClickListener();
                if (listener != null && view != null) {
                    Vibrator vibrator = (Vibrator) mContext
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    // A 30 ms buzz confirms the long press before it is forwarded.
                    vibrator.vibrate(30);
                    listener.onItemLongClick(parent, view, position, id);
                    paneView.invalidate();
                }
                return true;
            }
        };
        paneView.setOnItemLongClickListener(itemLongClickListener);

        mHandler = new Handler();
        // Leaves drag mode with setDragMode(false, false) and puts this panel's long-click
        // listener back on paneView, replacing any listener set in the meantime.
        resetRunnable = new Runnable() {

            @Override
            public void run() {
                paneController.setDragMode(false, false);
                paneView.setOnItemLongClickListener(itemLongClickListener);
            }
        };
        powerStateReceiver = new PowerStateReceiver(mContext, this);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Each cell is inflated from the same item layout, given a starting icon and bound under its
     * slot key; the toggle receives the icon view so it can redraw its own state. The mContext
     * field is used here, not the context parameter.
     */
    private void initSwitches(Context context, PaneDataSource model) {
        switchViews = new SparseArray<View>();

        // wifi switch.
        View view = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_switch_item, null);
        ImageView viewImg = (ImageView) view.findViewById(R.id.da_switch_icon);
        viewImg.setImageDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.wifi_on));
        BaseToggle toggleWifi = new WifiToggle(viewImg, mContext);
        bindSwitch(view, 1, toggleWifi);

        // mobile switch.
        view = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_switch_item, null);
        viewImg = (ImageView) view.findViewById(R.id.da_switch_icon);
        viewImg.setImageDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.network_on));
        BaseToggle toggleMobile = new MobileDataToggle(viewImg, mContext);
        bindSwitch(view, 5, toggleMobile);


        // sound switch.
        view = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_switch_item, null);
        viewImg = (ImageView) view.findViewById(R.id.da_switch_icon);
        viewImg.setImageDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.ring_normal));
        BaseToggle toggleRingMode = new SoundToggle(viewImg, mContext);
        bindSwitch(view, 0, toggleRingMode);

        // gps switch.
        view = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_switch_item, null);
        viewImg = (ImageView) view.findViewById(R.id.da_switch_icon);
        viewImg.setImageDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.gps_on));
        BaseToggle toggleGps = new GpsToggle(viewImg, mContext);
        bindSwitch(view, 4, toggleGps);

        // brightness switch.
        view = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_switch_item, null);
        viewImg = (ImageView) view.findViewById(R.id.da_switch_icon);
        viewImg.setImageDrawable(PluginSingleton.getInstance()
                .getDrawable(R.drawable.brightness_auto));
        BaseToggle toggleBrightness = new BrightnessToggle(viewImg, mContext);
        bindSwitch(view, 2, toggleBrightness);

        // rotation switch.
        view = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_switch_item, null);
        viewImg = (ImageView) view.findViewById(R.id.da_switch_icon);
        viewImg.setImageDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.rotate_on));
        BaseToggle toggleRotation = new RotationToggle(viewImg, mContext);
        bindSwitch(view, 3, toggleRotation);

        // flashlight switch.
        view = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_switch_item, null);
        viewImg = (ImageView) view.findViewById(R.id.da_switch_icon);
        viewImg.setImageDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.flashlight_off));
        BaseToggle toggleFlashlight = new FlashlightToggle(viewImg, mContext);
        bindSwitch(view, 6, toggleFlashlight);

        // calculator switch.
        view = PluginSingleton.getInstance().inflate(R.layout.layout_desk_assistance_switch_item, null);
        viewImg = (ImageView) view.findViewById(R.id.da_switch_icon);
        viewImg.setImageDrawable(PluginSingleton.getInstance().getDrawable(R.drawable.calculator_on));
        BaseToggle toggleCalculator = new CalculatorShortcut(viewImg, mContext);
        bindSwitch(view, 7, toggleCalculator);
        SwitchPositionStore store = SwitchPositionStore.getInstance();
        // Holds the slot keys in display order, as last written by saveSwitchOrder.
        List<Integer> positionList = store.loadPositions();
        int moreIndex;
        int size = switchViews.size();
        for (int i = 0; i < size; i++) {
            // The stored list is used only when it has at least as many entries as there are cells
            // (eight); otherwise slot i goes in place i. For example, a stored list starting 5, 1,
            // 0 puts mobile data first, Wi-Fi second and sound third.
            if (positionList != null && positionList.size() >= size) {
                moreIndex = positionList.get(i);
            } else {
                moreIndex = i;
            }
            View currentView = switchViews.get(moreIndex);
            // A stored key with no cell, such as one outside 0 to 7, is skipped, so the data
            // source can end up with fewer than eight items.
            if (currentView != null) {
                // ViewPosition keeps the slot key with the view so the order can be written back
                // later.
                ViewPosition draggableView = new ViewPosition(moreIndex, currentView);
                model.addItem(draggableView);
            }
        }
    }

    /**
     * The toggle is stored as the view's tag, which is how onClick and the refresh methods find
     * it. Long clicks are wired only for toggles that report settings.
     */
    private void bindSwitch(View view, int position, BaseToggle toggle) {
        view.setTag(toggle);
        view.setOnClickListener(this);
        if (toggle.hasSettings()) {
            view.setLongClickable(true);
            view.setOnLongClickListener(this);
        }
        putSwitchView(position, view);
    }

    private void putSwitchView(int position, View view) {
        // switchViews is created at the start of initSwitches, so this guard matters only if
        // bindSwitch is called before that.
        if (switchViews != null) {
            switchViews.put(position, view);
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof BaseToggle) {
            BaseToggle toggle = (BaseToggle) tag;
            // Taps on a toggle whose view is not enabled are ignored.
            if (toggle.isViewEnabled()) {
                toggle.toggle();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so it falls through to any other
        // handling of the view.
        return false;
    }

    public void refreshAll() {
        // Walks keys 0 up to the number of stored cells minus one, which reaches every slot
        // because the keys run without gaps from 0 to 7; each tagged toggle re-reads its state.
        int size = switchViews.size();
        View view = null;
        for (int i = 0; i < size; i++) {
            view = switchViews.get(i);
            if (view != null) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof BaseToggle) {
                    BaseToggle toggle = (BaseToggle) tag;
                    toggle.refreshState();
                }
            }
        }
    }

    /**
     * Each call here should be paired with onHide, which drops all three registrations with a
     * single unregister.
     */
    public void onShow() {
        powerStateReceiver.registerBluetoothReceiver();
        powerStateReceiver.registerNetworkReceiver();
        powerStateReceiver.registerRingerModeReceiver();
    }

    public void onHide() {
        powerStateReceiver.unregister();
    }

    /**
     * Writes the slot key of each item in its current pane order, the same form initSwitches reads
     * back. For example, after Wi-Fi is dragged to the front, the list starts 1, 0, 2. Nothing is
     * saved if no adapter exists.
     */
    public void saveSwitchOrder() {
        if (switchAdapter != null) {
            int size = switchAdapter.getCount();
            int position;
            List<Integer> positionList = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                position = ((ViewPosition) switchModel.getItem(i)).getPosition();
                positionList.add(position);
            }
            SwitchPositionStore.getInstance().savePositions(positionList);
        }
    }

    private PaneDragController createPaneController(Context context,
            PaneDataSource switchModel,
            PaneView switchView,
            TransferController switchAddNew,
            GridCellMapper sizeProvider) {
        // Wraps the adapter currently set on paneView and keeps the wrapper in adapterWrapper; the
        // listener passed below overrides no methods.
        adapterWrapper = new DragRendererFactory((PaneAdapter) switchView.getAdapter());
        PaneDragController controller = new PaneDragController(context, switchView, switchModel,
                adapterWrapper, switchAddNew, sizeProvider, switchAdapter);
        controller.setListener(new PaneDragController.PaneDragListener() {

        });
        return controller;
    }

    public void closePane() {
        // Calls setDragMode(true, false) on the drag controller; the long-click handler calls this
        // before forwarding the press.
        paneController.setDragMode(true, false);
    }

    /**
     * 传输模式触发变化
     */
    @Override
    public void onTransferModeChanged(boolean transferMode) {
        // Whatever the new mode, the reset runs 400 ms later; each call posts another run, because
        // earlier pending runs are not removed.
        mHandler.postDelayed(resetRunnable, 400);
    }

    /**
     * 蓝牙模块变化
     */
    @Override
    public void onBluetoothStateChanged() {
        // Only the cell in slot 6 is refreshed, and only if its tag is a TimedToggle; any other
        // toggle type there is left alone.
        View view = switchViews.get(6);
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof TimedToggle) {
                TimedToggle toggle = (TimedToggle) tag;
                toggle.refreshState();
            }
        }
    }

    /**
     * 铃声模式变化
     */
    @Override
    public void onRingerModeChanged() {
        // Only slot 0, the sound switch, is refreshed.
        View view = switchViews.get(0);
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof BaseToggle) {
                BaseToggle toggle = (BaseToggle) tag;
                toggle.refreshState();
            }
        }
    }

    @Override
    public void onNetworkChanged() {
        // Any network change refreshes every switch, not only the Wi-Fi and mobile data ones.
        refreshAll();
    }



}
