/*
 * Base for list pages that show a loading spinner while a subclass fetches and converts data. The
 * page registers the PrivacySession listener, so every instance counts toward the idle lock.
 * onCreate shows the spinner. loadData then calls loadList and buildItems, and onLoadFinished
 * stops the spinner and replaces the contents of modelList, which createModelListData hands to the
 * list.
 */
package app.filesafe;

import android.content.Context;
import android.os.Bundle;

import com.tencent.wesecure.uilib.components.QLoadingView;

import java.util.ArrayList;
import java.util.List;

public abstract class SoftwareBaseListView<T> extends ListPage implements SoftwareDataSource<T> {

    protected String TAG = "[SwBaseListView]--";
    protected List<ListItem2> modelList = new ArrayList<ListItem2>();
	QLoadingView loadingView;

	public SoftwareBaseListView(Context context) {
		super(context);
		// Registering here means each page's create, pause, resume and destroy events drive the
		// session's idle timer.
		setPageListener(PrivacySession.getInstance().listener);
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String msg = TAG + "onCreate()";
		// show loading view
		loadingView = new QLoadingView(mContext, 1);
		loadingView.startRotationAnimation();
		((CommonPageView)pageView).setCenterView(loadingView);
		// Message -1 is paired with message -2, which onDestroy sends.
		getHandler().sendEmptyMessage(-1);
	}
    
	@Override
	public void onStart() {
        super.onStart();
        String msg = TAG + "onStart()";
    }
    
	@Override
	public void onResume() {
        super.onResume();
        String msg = TAG + "onResume()";
    }
    
	@Override
    public void onPause () {
        super.onPause();
        String msg = TAG + "onPause()";
    }
    
	@Override
    public void onStop () {
        super.onStop();
        String msg = TAG + "onStop()";
    }
    
	@Override
    public void onDestroy() {
		String msg = TAG + "onDestroy()";
		loadingView.stopRotationAnimation();
		((CommonPageView)pageView).removeCenterView();
    	getHandler().sendEmptyMessage(-2);
		modelList = null;
		super.onDestroy();
    }
	
	@Override
	protected List<ListItem2> createModelListData() {
		String msg = TAG + "createModelListData";
		return modelList;
	}

	@Override
	public Object loadData() {
		String msg = TAG + "doAsycTask";
		List<ListItem2> viewInfoItems = null;
		// isDestroyed is checked both before and after the possibly slow loadList. A page closed
		// in the meantime yields null instead of building items.
		if (!isDestroyed()) {
			List<T> dataList = loadList();
			if (dataList != null && !isDestroyed()) {
				viewInfoItems = buildItems(dataList);
			}
		}
		return viewInfoItems;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Object result) {
		String msg = TAG + "onRefreshUI:[" + result +"]";
		loadingView.stopRotationAnimation();
		((CommonPageView)pageView).removeCenterView();
		// A null result leaves the current rows untouched. A non-null result replaces them all.
		// The spinner is stopped in both cases.
		if (result != null) {
			modelList.clear();
			modelList.addAll((List<ListItem2>)result);
			notifyDataSetChanged();
		}
	}
}
