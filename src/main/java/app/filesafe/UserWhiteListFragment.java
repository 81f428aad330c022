/*
 * Lists installed apps not yet on the plugin's whitelist so the user can tick some and add them.
 * loadData reads the app list and the current whitelist, splits the apps into system and user
 * groups and rebuilds itemList in place. The confirm button writes each ticked package as
 * whitelisted on a worker thread, then message 1 finishes the activity. Once a confirm has
 * started, the confirming flag stops item taps from re-enabling the button.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.BackgroundView;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class UserWhiteListFragment extends ListPage {

	/**
	 * Always the object that createModelListData hands to the page; it is cleared and refilled,
	 * never replaced.
	 */
	private List<ListItem2> itemList;
	private ArrayList<AppInfo> userApps;
	private ArrayList<AppInfo> systemApps;
	private QLoadingView loadingView;
	private BackgroundView emptyView;
	private final AppInfoService processManager;
	private PluginResources resources;
	private DialogButton confirmButton;
	private Drawable defaultIcon;
	private IconCache imageLoader;
	private  ArrayList<DialogButton> buttonList;
	/**
	 * Set when confirm is pressed and never reset, so later taps leave the button disabled.
	 */
	private boolean confirming;
	/**
	 * processManager is set before initViews, and both run before any lifecycle callback.
	 */
	public UserWhiteListFragment(Context context) {
		super(context);
		this.processManager = com.tencent.tmsecure.common.h.f(AppInfoService.class);
		initViews();
	}
	
	private void initViews(){
		imageLoader = new IconCache();
		resources = PluginResources.getInstance();
		defaultIcon = resources.getDrawable(R.drawable.app_icon_default);
		itemList = new ArrayList<ListItem2>();
		systemApps = new ArrayList<AppInfo>();
		userApps = new ArrayList<AppInfo>();
		loadingView = new QLoadingView(mContext, 1);
	}
	@Override
	protected List<ListItem2> createModelListData() {
		return itemList;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BottomButtonPageView) pageView).setCenterView(loadingView);
		loadingView.startRotationAnimation();
		// updateConfirmButton uses confirmButton, which only createTitleBar assigns, so the title
		// bar must exist before onCreate.
		updateConfirmButton();
		getHandler().sendEmptyMessage(-1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		loadingView.stopRotationAnimation();
	}

	@Override
	public CommonPageView createTitleBar() {
		confirmButton = 
				new DialogButton(resources.getString(R.string.prcs_sure), 
						DialogButton.STYLE_BLUE, confirmClickListener);
		buttonList = new ArrayList<DialogButton>();
		buttonList.add(confirmButton);
		BottomButtonPageView view = 
				new BottomButtonPageView(mContext, resources.getString(R.string.title_user_whitelist_view), 
						true, null, buttonList);
		Intent intent = getActivity().getIntent();
		boolean bSA = intent.getBooleanExtra("from.nt", false);
		// With from.nt set, back opens another plugin page by its intent id and flags before
		// finishing this activity.
		if (bSA){
			view.setBackClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {			
					PluginIntent intent = new PluginIntent(9633794);
			            intent.setFlags(17);
			            ProcessKillPlugin.getInstance().startPluginIntent(intent, false);
					getActivity().finish();

				}
			});
		}
		return view;
	}
	
	@Override
	public Object loadData() {
		loadWhiteList();
		return null;
	}

	@Override
	public void onLoadFinished(Object ret) {
		loadingView.stopRotationAnimation();
		((BottomButtonPageView) pageView).removeCenterView();
		if(itemList.size() <= 0){
			if(emptyView == null){
				emptyView = new BackgroundView(getActivity(), 
						resources.getString(R.string.text_empty_user_whitelist), null);
			}
			((BottomButtonPageView) pageView).setCenterView(emptyView);
		}
		updateConfirmButton();
		notifyDataSetChanged();
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case 1:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	private void loadWhiteList(){
		ArrayList<AppInfo> allApps = processManager.getAppList(1, 2);
		ArrayList<String> whiteListPkgs = getWhiteListPkgs();
		systemApps.clear();
		userApps.clear();
		for(AppInfo info : allApps){
			// A null whitelist keeps every app; apps already whitelisted never get a row.
			if(whiteListPkgs != null && whiteListPkgs.contains(info.getPackageName())){
				continue;
			}else{
				if(info.isSystemApp()){
					systemApps.add(info);
				}else{
					userApps.add(info);
				}
			}
		}		
		refreshItems();
	}
	
	/**
	 * Both groups insert at the front, so user apps end up above system apps.
	 */
	private void refreshItems(){
		itemList.clear();
		addItems(systemApps);
		addItems(userApps);
	}
	
	/**
	 * Walks backwards and inserts each item at index 0, so the group lands at the front in its
	 * original order. Example: system [S1,S2] then user [U1,U2] gives [U1,U2,S1,S2].
	 */
	private void addItems(ArrayList<AppInfo> infos){
		for(int i = infos.size() - 1; i >= 0; i--){
			AppInfo item = infos.get(i);
			Drawable icon = item.getIcon();
			if(icon == null){
				icon = defaultIcon;
			}
			ChoiceItem itemGroup = new ChoiceItem(icon, item.getAppName(), null, false);
			itemGroup.setTag(item);
			itemGroup.setFirstView(itemListener);
			itemList.add(0,itemGroup);
			// Only apps without an icon of their own get an asynchronous load.
			if(icon == defaultIcon){
				loadIcon(item.getPackageName(), itemGroup);
			}
		}
	}
	
	private void loadIcon(String packageName, final ChoiceItem item){
		IconLoader.loadIcon(packageName, new IconLoader.IconCallback() {
			
			@Override
			public void onIconLoaded(Drawable icon) {
				item.setIcon(icon);
				notifyPartChanged(item);
			}
		}, imageLoader);
	}
	
	/**
	 * Null when the result bundle has no list under that key; loadWhiteList allows for this.
	 */
	private ArrayList<String> getWhiteListPkgs(){
    	Bundle params = new Bundle();		
		Bundle result = new Bundle();
		params.putInt("todo", 9699353);
		ProcessKillPlugin.getInstance().callPlugin(148, 
								params, 
								result);
		return result.getStringArrayList("get_all_white_list_app");
	}

	
	/**
	 * Example: 2 ticked apps give the label plus "(2)", enabled and blue; none gives the plain
	 * label, disabled and grey.
	 */
	private void updateConfirmButton(){
		String sText = resources.getString(R.string.prcs_sure);
		int selectCount = getCheckedItems().size();
		if(selectCount == 0){
			confirmButton.setLabel(sText);
			confirmButton.setEnabled(false);
			confirmButton.setButtonType(DialogButton.STYLE_GREY);
		}else{
			sText += "(" + selectCount + ")";
			confirmButton.setLabel(sText);
			confirmButton.setEnabled(true);
			confirmButton.setButtonType(DialogButton.STYLE_BLUE);
		}
		((BottomButtonPageView) pageView).setButtons(buttonList);		
	}
	
	private View.OnClickListener confirmClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			confirming = true;
			confirmButton.setEnabled(false);
			confirmButton.setButtonType(DialogButton.STYLE_GREY);
			((BottomButtonPageView) pageView).setButtons(buttonList);
			new Thread(new Runnable() {

				@Override
				public void run() {
					StatReporter.recordAction(26606);
					ArrayList<AppInfo> checkedList = getCheckedItems();
					for(AppInfo item : checkedList){
						Bundle params = new Bundle();		
						Bundle result = new Bundle();
						params.putString("pkgname", item.getPackageName());
						params.putBoolean("is_user_whitelist_app", true);
						params.putInt("todo", 9699343);
						ProcessKillPlugin.getInstance().callPlugin(148, 
								params, 
								result);
					}				
					// Sent only after every write call has returned; handleMessage then finishes
					// the activity.
					getHandler().sendEmptyMessage(1);
				}
			}).start();
			
		}
	};
	
	private OnItemClickListener itemListener = new OnItemClickListener() {
		@Override
		public void onItemClick(ListItem2 item, int order) {
			if(!confirming){
				updateConfirmButton();
			}
		}
		
	};
	
	private ArrayList<AppInfo> getCheckedItems(){
		ArrayList<AppInfo> result = new ArrayList<AppInfo>();
		for(ListItem2 item : itemList){
			// The instanceof check skips any entry that is not a ChoiceItem before its tag is read
			// as an AppInfo.
			if(item instanceof ChoiceItem && ((ChoiceItem)item).isChecked()){
				result.add((AppInfo) (item.getTag()));
			}
		}
		return result;
		
	}
}
