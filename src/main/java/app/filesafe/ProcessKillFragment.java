/*
 * Shows running processes in two pinned sections, those the plugin marks for killing and the rest,
 * and lets the user tick rows and clean them. loadData fills both ItemGroups through plugin call
 * 148, and onLoadFinished swaps the spinner for the list or an empty view. The kill button first
 * writes the user's whitelist choices, then requests an asynchronous clean; its callback posts to
 * mHandler, which prunes cleaned rows on success. whiteListPkgs and killDone are shared between
 * the UI thread and the worker threads that clicks start.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.model.RunningProcessEntity;
import com.tencent.wesecure.uilib.components.BackgroundView;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProcessKillFragment extends PinnedListPage{

	/**
	 * The same ItemGroup object lives for the whole page; only its header and items are replaced.
	 */
	private ItemGroup killList;
	private ItemGroup otherList;
	/**
	 * Entities the plugin marks as not shown but to be killed; they never get a row, yet every
	 * clean request includes them.
	 */
	private ArrayList<RunningProcessEntity> hiddenKillProcesses;
	private QLoadingView loadingView;
	private BackgroundView emptyView;
	private PluginResources resources;
	private DialogButton killButton;
	/**
	 * Holds only killButton and is passed to setButtons again after each label or style change.
	 */
	private ArrayList<DialogButton> buttonList = null;
	private Drawable defaultIcon;
	private IconCache imageLoader;
	/**
	 * Set once loadData has run, so onDestroy reports runningCount only for a page that loaded.
	 */
	private boolean exiting = false;
	/**
	 * Number of visible rows, reported when the page is destroyed.
	 */
	private int runningCount = 0;
	/**
	 * True after the first kill request; from then on item taps and later kill clicks skip every
	 * whitelist write until onCreate runs again.
	 */
	private boolean killDone;
	/**
	 * Packages whose whitelist state an item tap already wrote; the kill thread skips them so it
	 * does not overwrite that choice. Guarded by its own monitor because tap threads and the kill
	 * thread both use it.
	 */
	private ArrayList<String> whiteListPkgs;

	/**
	 * initViews runs in the constructor, so loadingView, the icon cache and both groups exist
	 * before any lifecycle callback.
	 */
	public ProcessKillFragment(Context context) {
		super(context);
		initViews();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		killDone = false;
		// whiteListPkgs exists only from here on; onResume and the worker threads lock on it, so
		// they rely on onCreate having run first.
		whiteListPkgs= new ArrayList<String>();
	}

	@Override
	public void onResume() {
		super.onResume();
		synchronized (whiteListPkgs) { whiteListPkgs.clear(); }
		// Emptying the groups before reloading keeps stale rows and a stale button count from
		// showing while the spinner is up.
		clearLists();
		notifyDataSetChanged();
		((BottomButtonPageView) pageView).setCenterView(loadingView);
		loadingView.startRotationAnimation();
		// updateKillButton dereferences killButton, which only createTitleBar assigns, so the
		// title bar must be built before the first resume.
		updateKillButton();
		getHandler().sendEmptyMessage(-1);
	}

	@Override
	public void onPause() {
		super.onPause();
		loadingView.stopRotationAnimation();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (exiting)
			reportRunningCount(runningCount);
		if (imageLoader != null) {
			imageLoader.destroy();
			imageLoader = null;
		}
	}
	
	private void initViews(){
		imageLoader = new IconCache();
		resources = PluginResources.getInstance();
		defaultIcon = resources.getDrawable(R.drawable.app_icon_default);
		killList = new ItemGroup();
		otherList = new ItemGroup();
		loadingView = new QLoadingView(mContext, 1);
		hiddenKillProcesses = new ArrayList<RunningProcessEntity>();
	}
	
	/**
	 * Returns null; onLoadFinished ignores its argument and reads the groups directly.
	 */
	@Override
	public Object loadData() {
		loadProcessList();
		exiting = true;
		return null;
	}
	
	@Override
	public void onLoadFinished(Object ret) {
		loadingView.stopRotationAnimation();
		((BottomButtonPageView) pageView).removeCenterView();
		// Zero rows across both groups shows an empty-state view, built once and reused on later
		// loads.
		if(getTotalCount() <= 0){
			if(emptyView == null){
				emptyView = new BackgroundView(getActivity(), 
						resources.getString(R.string.prcs_text_empty_list), null);
			}
			((BottomButtonPageView) pageView).setCenterView(emptyView);
		}
		updateKillButton();
		notifyDataSetChanged();
	}

	@Override
	protected List<ItemGroup> createPinnedDataList() {
		return getPinnedList();
	}
	
	@Override
	public CommonPageView createTitleBar() {
		killButton = 
				new DialogButton(resources.getString(R.string.killprocesses_button_text), 
						DialogButton.STYLE_BLUE, killClickListener);

		buttonList = new ArrayList<DialogButton>();
		buttonList.add(killButton);
		CommonPageView.RightButtonAction rAction = new CommonPageView.RightButtonAction() {
            @Override
            public void onAction(View view) {
            	PluginIntent intent = new PluginIntent(9633794);
            	ProcessKillPlugin.getInstance().startPluginIntent(intent, false);
            	StatReporter.recordAction(26604);
            }
         };  
        rAction.text = resources.getString(R.string.button_white_list);
        rAction.drawable = resources.getDrawable(R.drawable.btn_whitelist);
		BottomButtonPageView view = 
				new BottomButtonPageView(mContext, 
						resources.getString(R.string.plugin_name), true,rAction,buttonList);
		Intent intent = getActivity().getIntent();
		// With the boolean extra from.nt set, the back control gets a listener that finishes the
		// whole activity.
		boolean bSA = intent.getBooleanExtra("from.nt", false);
		if (bSA){
			view.setBackClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {			
					getActivity().finish();

				}
			});
		}
		return view;
	}
	
	private void reportRunningCount(int totalCount){
    	Bundle inputParams = new Bundle();
		Bundle outputParams = new Bundle();
		inputParams.putInt("todo", 7798793);
		inputParams.putInt("RUNNING_APP_COUNT", totalCount);
		ProcessKillPlugin.getInstance().callPlugin(119, inputParams, outputParams);
	}
	
	/**
	 * Each entry is sorted in turn: one with no AppInfo for its package is skipped; a hidden one
	 * goes to hiddenKillProcesses if it should be killed, otherwise it is dropped; a shown one
	 * goes to the kill or other section by shouldKill. Example: 12 entries, 2 without AppInfo and
	 * 3 hidden give 7 rows. A null list leaves the sections as onResume cleared them.
	 */
	private void loadProcessList(){
		List<ListItem2> killItems = new ArrayList<ListItem2>();
		List<ListItem2> otherItems = new ArrayList<ListItem2>();
		Bundle params = new Bundle();
		Bundle result = new Bundle();
		params.putBoolean("is_get_ram_info", true);
		params.putBoolean("is_get_not_show_processes", true);
		params.putInt("todo", 9699329);
		ProcessKillPlugin.getInstance().callPlugin(148, params, result);
		List<RunningProcessEntity> runningList =  result.getParcelableArrayList("running_processes_list");
		List<RunningProcessEntity> killFilterList = new ArrayList<RunningProcessEntity>();
		List<RunningProcessEntity> otherFilterList = new ArrayList<RunningProcessEntity>();
		// Cleared on every load, even when the plugin returns no list, so hidden entities from an
		// earlier load are never cleaned again.
		hiddenKillProcesses.clear();
		if (runningList != null){
			AppInfoService processManager = com.tencent.tmsecure.common.h.f(AppInfoService.class);
			for(RunningProcessEntity runningEntity: runningList){
				//根据包名查找得到appInfo
				if(runningEntity != null){
					AppInfo pi = processManager.getAppInfo(runningEntity.processInfo.packageName, 1);
					if(pi != null ){
						runningEntity.appName=pi.getAppName();
					}
					else{
						continue;
					}
					// shouldShow and shouldKill are each a synchronous plugin call, so every entry
					// with an AppInfo costs two calls here.
					if(!shouldShow(runningEntity)){					
						if(shouldKill(runningEntity))
							hiddenKillProcesses.add(runningEntity);
						continue;
					}
					if(shouldKill(runningEntity)){
						killFilterList.add(runningEntity);
					}else{
						otherFilterList.add(runningEntity);
					}
				}
			}
			for(RunningProcessEntity rpe : killFilterList){
				// Rows start with the default icon; loadIcon swaps in the real one later and
				// refreshes only that row. Kill rows pass true as the last constructor argument,
				// other rows false.
				Drawable icon = defaultIcon;
				CheckableItem item = new CheckableItem(icon, rpe.appName, SizeFormatter
						.formatSize(rpe.memorySize, true),null, true);
				item.setTag(rpe);
				item.setFirstView(itemListener);
				killItems.add(item);
				loadIcon(rpe.processInfo.packageName, item);
			}
			
			// The tip text is fetched once and set as the description only on other-section rows
			// whose package the plugin reports as user-whitelisted, which costs one more call per
			// row.
			String desc = PluginResources.getInstance().getString(R.string.user_white_list_tips);		
			for(RunningProcessEntity rpe : otherFilterList){
				Drawable icon = defaultIcon;
				String temp_desc = null;
				if(isUserWhiteListed(rpe.processInfo.packageName)){
					temp_desc = desc;
				}		
				CheckableItem item = new CheckableItem(icon, rpe.appName, 
						SizeFormatter.formatSize(rpe.memorySize, true),temp_desc, false);
				item.setTag(rpe);
				item.setFirstView(itemListener);
				otherItems.add(item);
				loadIcon(rpe.processInfo.packageName, item);
			}
			// Only rows count; skipped and hidden entities are left out.
			runningCount = killFilterList.size() + otherFilterList.size();
			updateSections(killItems, otherItems);
		}
	}
	
	/**
	 * Titles each non-empty section with its name plus the row count in parentheses and colours
	 * only the appended part. Example: a name "Title" with 3 rows gives "Title (3)", coloured from
	 * index 5 to 9. An empty section gets a null header.
	 */
	private void updateSections(List<ListItem2> killItems,List<ListItem2> otherItems){
		TitleItem killTitle = null, otherTitle = null; 
		if(killItems.size() > 0){
			String sName = resources.getString(R.string.title_suggest_kill_list);
			int start = sName.length();
			sName = sName + " (" + (killItems != null ? (killItems.size()+"") : "0")
					+ ")";
			SpannableStringBuilder style = new SpannableStringBuilder(sName);
			style.setSpan(new ForegroundColorSpan(Color.rgb(246, 87, 25)),start,sName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			killTitle = new TitleItem(style);
		}
		if(otherItems.size() > 0){
			String sName = resources.getString(R.string.title_other_list);	
			int start = sName.length();
			sName = sName + " (" + (otherItems != null ? (otherItems.size()+"") : "0")
					+ ")";
			SpannableStringBuilder style = new SpannableStringBuilder(sName);
			style.setSpan(new ForegroundColorSpan(
					Color.rgb(63, 194, 87)), start,sName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			otherTitle = new TitleItem(style);
		}
		// Headers and items are set in every case, so an empty section also loses a stale header.
		killList.setHeader(killTitle);
		killList.setItems(killItems);
		otherList.setHeader(otherTitle);
		otherList.setItems(otherItems);
	}
	
	/**
	 * Synchronous plugin query; Bundle.getBoolean yields false when the key is absent, so a result
	 * without it means not to kill.
	 */
	private boolean shouldKill(RunningProcessEntity appInfo){
		Bundle params = new Bundle();		
		Bundle result = new Bundle();
		params.putParcelable("appinfo", appInfo);
		params.putInt("todo", 9699331);
		ProcessKillPlugin.getInstance().callPlugin(148, 
								params, 
								result);
		return result.getBoolean("is_app_should_kill");
	}
	/**
	 * An absent result key reads as false, which hides the entity from the rows.
	 */
	private boolean shouldShow(RunningProcessEntity appInfo){
		Bundle params = new Bundle();		
		Bundle result = new Bundle();
		params.putParcelable("appinfo", appInfo);
		params.putInt("todo", 9699337);
		ProcessKillPlugin.getInstance().callPlugin(148, 
								params, 
								result);
		return result.getBoolean("is_app_should_show");
	}
	
	private boolean isUserWhiteListed(String packageName){
		Bundle params = new Bundle();		
		Bundle result = new Bundle();
		params.putString("pkgname", packageName);
		params.putInt("todo", 9699342);
		ProcessKillPlugin.getInstance().callPlugin(148, 
								params, 
								result);
		return result.getBoolean("is_user_whitelist_app");
	}
	
	/**
	 * Used only by the tap thread to decide whether a tap writes the whitelist state at all.
	 */
	private boolean isInUserOperRecord(String packageName){
		Bundle params = new Bundle();		
		Bundle result = new Bundle();
		params.putString("pkgname", packageName);
		params.putInt("todo", 9699349);
		ProcessKillPlugin.getInstance().callPlugin(148, 
								params, 
								result);
		return result.getBoolean("is_in_user_oper_record_list");
	}	
	
	
	/**
	 * Consulted only after isInUserOperRecord is true; its answer decides which tap direction gets
	 * written.
	 */
	private boolean isUserRecordWhiteList(String packageName){
		Bundle params = new Bundle();		
		Bundle result = new Bundle();
		params.putString("pkgname", packageName);
		params.putInt("todo", 9699350);
		ProcessKillPlugin.getInstance().callPlugin(148, 
								params, 
								result);
		return result.getBoolean("is_user_record_whitelist");
	}
	
	/**
	 * Walks backwards so a removal never shifts an index still to be visited. Rows match by
	 * package name, so every row sharing a package with any selected entity is removed. Each item
	 * is cast to CheckableItem, as loadProcessList builds them.
	 */
	private void removeMatching(List<ListItem2> items, List<RunningProcessEntity> selectList){
		for(int index = items.size() - 1; index >= 0; index--){
			CheckableItem item = (CheckableItem) items.get(index);
			RunningProcessEntity itemEntity = (RunningProcessEntity) item.getTag();
			for(RunningProcessEntity selected : selectList){
				if(selected.processInfo.packageName.equals(itemEntity.processInfo.packageName) ){
					items.remove(item);
				}
			}
		}
	}
	
	/**
	 * Example: 3 ticked rows give the label plus "(3)", enabled and blue; 0 gives the plain label,
	 * disabled and grey.
	 */
	private void updateKillButton(){
		String sText = resources.getString(R.string.killprocesses_button_text);
		int selectCount = getCheckedProcesses().size();
		if(selectCount == 0){
			killButton.setLabel(sText);
			killButton.setEnabled(false);
			killButton.setButtonType(DialogButton.STYLE_GREY);
		}else{
			sText += "(" + selectCount + ")";
			killButton.setLabel(sText);
			killButton.setEnabled(true);
			killButton.setButtonType(DialogButton.STYLE_BLUE);
		}
		((BottomButtonPageView) pageView).setButtons(buttonList);
	}
		
	/**
	 * Puts the page in a busy state on the calling thread: killing label, grey button and a
	 * disabled list. mHandler re-enables the list on success or error.
	 */
	private View.OnClickListener killClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			StatReporter.recordAction(26601);
			killButton.setLabel(resources.getString(R.string.button_text_killing));
			killButton.setButtonType(DialogButton.STYLE_GREY);
			((BottomButtonPageView) pageView).setButtons(buttonList);
			pinnedListView.setEnabled(false);
			new Thread(new Runnable(){
				@Override
				public void run() {
					// Only before the first kill: ticked other rows are written as not whitelisted
					// and unticked kill rows as whitelisted, leaving out packages a tap already
					// wrote.
					if(!killDone){
						ArrayList<String> otherPkgSelect = getCheckedOtherPkgs();
						for(String pkg : otherPkgSelect){
							if(!whiteListContains(pkg)){
								Bundle params = new Bundle();		
								Bundle result = new Bundle();
								params.putString("pkgname", pkg);
								params.putBoolean("is_user_whitelist_app", false);
								params.putInt("todo", 9699344);
								ProcessKillPlugin.getInstance().callPlugin(148, 
														params, 
														result);
							}
						}
						
						ArrayList<String> killPkgeSelect = getUncheckedKillPkgs();
						for(String pkg : killPkgeSelect){
							if(!whiteListContains(pkg)){
								Bundle params = new Bundle();		
								Bundle result = new Bundle();
								params.putString("pkgname", pkg);
								params.putBoolean("is_user_whitelist_app", true);
								params.putInt("todo", 9699344);
								ProcessKillPlugin.getInstance().callPlugin(148, 
														params, 
														result);
							}
						}
					}
					Bundle inputParams = new Bundle();
					inputParams.putInt("todo", 9699330);
					// Hidden candidates come first, then ticked rows; 2 hidden and 3 ticked send 5
					// entities, but only those 3 rows are removed from the list afterwards.
					ArrayList<RunningProcessEntity> selectProcess = new ArrayList<RunningProcessEntity>();
					selectProcess.addAll(hiddenKillProcesses);
					selectProcess.addAll(getCheckedProcesses());
					inputParams.putParcelableArrayList("clean_processes_list", selectProcess);		
		
					// The request bundle is stored on the shared callback object, because
					// requestAsync receives only the ids and the callback.
					killCallback.setRequestData(inputParams);
					
					ProcessKillPlugin.getInstance().requestAsync(148, 
							1, killCallback);
					
					killDone = true;
				}				
			}).start();
		}
	};

	/**
	 * Success is posted to mHandler as what 1 with the count in arg1 and the size boxed as a Long
	 * in obj; an error is posted as what 2. Start and finish are ignored.
	 */
	private PluginTask.CleanCallback killCallback = new PluginTask.CleanCallback(){

		@Override
		public void onCleaned(int successCount, long collectedSize) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = successCount;
			msg.obj = collectedSize;
			mHandler.sendMessage(msg);
			
		}

		@Override
		public void onError(int errorType, String errorReason) {
			mHandler.sendEmptyMessage(2);
			
		}

		@Override
		public void onStarted() {
			// do nothing
			
		}

		@Override
		public void onFinished() {
			// do nothing
			
		}  	
    };
    
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int successCount = msg.arg1;
				// obj holds the long that onCleaned boxed, so this cast matches.
				long collectedSize = (Long)msg.obj;				
				String killToast = String.format(
						resources.getString(R.string.prcs_toast_text_kill_finish), 
						successCount, SizeFormatter.formatSize(collectedSize, true));
				// When more than one process succeeds, every "app" in the formatted text becomes
				// "apps".
				if(successCount > 1){
					killToast = killToast.replace("app", "apps");
				}				
				ToastHelper.showTextToastCancelable(
						mContext,killToast,true);	
				pinnedListView.setEnabled(true);
				// Rows still ticked are the ones just sent, so they leave both sections and the
				// titles are rebuilt with the new counts.
				ArrayList<RunningProcessEntity> selectList = getCheckedProcesses();
				List<ListItem2> killSet = killList.getItems();
				List<ListItem2> otherSet = otherList.getItems();
				removeMatching(killSet, selectList);
				removeMatching(otherSet, selectList);
				updateSections(killSet, otherSet);
				getHandler().sendEmptyMessage(-3);
				// Keeps the destroy-time report current: with 12 visible processes and 5 of them
				// removed, 7 is reported.
				runningCount = killSet.size() + otherSet.size();
				break;
			// On error the rows stay as they were and the button is rebuilt from the current
			// ticks.
			case 2:
				pinnedListView.setEnabled(true);
				updateKillButton();
				break;

			default:
				break;
			}
		}	
	};
	
	/**
	 * Each tap refreshes the button count. Unless a kill has already run, a worker thread checks
	 * whether the package has a user operation record. If it does and the record says whitelisted,
	 * a newly unticked row is written as whitelisted and shows the tip text. If the record says
	 * not whitelisted, a newly ticked row is written as not whitelisted. Either write adds the
	 * package to whiteListPkgs.
	 */
	private OnItemClickListener itemListener = 
			new OnItemClickListener() {
				
		@Override
		public void onItemClick(final ListItem2 item, int order) {
			updateKillButton();
			if(!killDone){
				new Thread(new Runnable(){
					@Override
					public void run() {
						RunningProcessEntity process = (RunningProcessEntity)item.getTag();
						final String packageName = process.processInfo.packageName;
						if(isInUserOperRecord(packageName)){
							if(isUserRecordWhiteList(packageName)){
								if(!((CheckableItem)item).isChecked()){
									Bundle params = new Bundle();		
									Bundle result = new Bundle();
									params.putString("pkgname", packageName);
									params.putBoolean("is_user_whitelist_app", true);
									params.putInt("todo", 9699344);
									ProcessKillPlugin.getInstance().callPlugin(148, 
															params, 
															result);
									StatReporter.recordAction(26603);
									String desc = PluginResources.getInstance().getString(R.string.user_white_list_tips);
									((CheckableItem)item).setDescription(desc);
									notifyPartChanged(item);
									synchronized (whiteListPkgs) { whiteListPkgs.add(packageName); }
								}
							}else{
								if(((CheckableItem)item).isChecked()){
									Bundle params = new Bundle();		
									Bundle result = new Bundle();
									params.putString("pkgname", packageName);
									params.putBoolean("is_user_whitelist_app", false);
									params.putInt("todo", 9699344);
									ProcessKillPlugin.getInstance().callPlugin(148, 
															params, 
															result);
									StatReporter.recordAction(26602);
									synchronized (whiteListPkgs) { whiteListPkgs.add(packageName); }
								}
							}
						}
					}				
				}).start();
			}
		}
	};
	
	/**
	 * Reads under the same lock the tap threads use for their adds.
	 */
	private boolean whiteListContains(String pkg){
		synchronized (whiteListPkgs) {
			return whiteListPkgs.contains(pkg);
		}
	}

	/**
	 * The existing item lists are emptied in place rather than replaced; before the first load
	 * getItems may return null.
	 */
	private void clearLists(){
		killList.setHeader(null);
		otherList.setHeader(null);
		if(killList.getItems()!= null){
			killList.getItems().clear();
		}
		if(otherList.getItems()!= null){
			otherList.getItems().clear();
		}
	}
		
	
	/**
	 * Reads each tag as the RunningProcessEntity set in loadProcessList; used for the button
	 * count, the clean request and pruning after success.
	 */
	private ArrayList<RunningProcessEntity> getCheckedProcesses(){
		ArrayList<RunningProcessEntity> selectedProcess = new ArrayList<RunningProcessEntity>();
		List<ItemGroup> groups = getPinnedListData();
		for(ItemGroup group : groups){
			for(ListItem2 curItem : group.getItems()){
				CheckableItem item = (CheckableItem)curItem;
				if(item.isChecked()){
					selectedProcess.add((RunningProcessEntity) item.getTag());
				}
			}
		}
		return selectedProcess;
	}
	private int getTotalCount(){
		int totalCount = 0;
		List<ItemGroup> groups = getPinnedListData();
		for(ItemGroup group : groups){
			totalCount += group.getItems().size();
		}
		return totalCount;
	}

	
	/**
	 * Read by the kill thread to find other-section packages the user ticked.
	 */
	private ArrayList<String> getCheckedOtherPkgs(){
		ArrayList<String> selectedPkgs = new ArrayList<String>();
		for(ListItem2 curItem : otherList.getItems()){
			CheckableItem item = (CheckableItem)curItem;
			if(item.isChecked()){
				selectedPkgs.add(((RunningProcessEntity)item.getTag()).processInfo.packageName);
			}
		}
		return selectedPkgs;
	}
	
	/**
	 * Kill-section packages the user unticked; the kill thread writes these as whitelisted.
	 */
	private ArrayList<String> getUncheckedKillPkgs(){
		ArrayList<String> selectedPkgs = new ArrayList<String>();
		for(ListItem2 curItem : killList.getItems()){
			CheckableItem item = (CheckableItem)curItem;
			if(!item.isChecked()){
				selectedPkgs.add(((RunningProcessEntity)item.getTag()).processInfo.packageName);
			}
		}
		return selectedPkgs;
	}
	
	private void loadIcon(String packageName, final CheckableItem item){
		IconLoader.loadIcon(packageName, new IconLoader.IconCallback() {
			@Override
			public void onIconLoaded(Drawable icon) {
				item.setIcon(icon);
				notifyPartChanged(item);
			}
		}, imageLoader);
	}
	
	
    /**
     * A new list holding the same two group objects, kill section first, so later changes to
     * killList and otherList show through it.
     */
    private List<ItemGroup> getPinnedList(){    	
    	List<ItemGroup> result = new ArrayList<ItemGroup>();
    	result.add(killList);
    	result.add(otherList);
    	return result;
    }
    
}
