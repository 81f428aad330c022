/*
 * Builds a card-style dialog from an inflated layout with a title row, a content area and up to
 * three buttons, plus an optional list of items fed through an ItemListAdapter. The constructor
 * looks up all child views once. Setters then fill in the title, icon, buttons and list, and the
 * overridden setContentView puts caller views inside the content area rather than replacing the
 * window content. show() decides what stays visible from the text each view holds at that moment,
 * so every setter must run before show(). The dialog only appears when its context is a
 * DelegateActivity that reports it is running.
 */
package com.tencent.wesecure.uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.list.ItemListAdapter;
import com.tencent.wesecure.uilib.components.list.QListView;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.BitmapUtils;
import app.filesafe.ChoiceItem;
import app.filesafe.DelegateActivity;
import app.filesafe.ExpandableImageItem;
import app.filesafe.ExpandableItem;
import app.filesafe.ListItem2;
import app.filesafe.UiHelper;

public class CommonDialog2 extends Dialog {
    
    /**
     * Kept so show() can check whether the host is a running DelegateActivity, and so onCreate can
     * convert dp values.
     */
    private Context mContext;
    
    private LinearLayout rootLayout;
    
    private LinearLayout contentLayout;
    private LinearLayout titleLayout;
    private ImageView titleIcon;
    private TextView titleText;
    
    private QListView listView;
    private ItemListAdapter listAdapter;
    
    private LinearLayout positiveButtonLayout;
    private LinearLayout negativeButtonLayout;
    
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView neutralButton;
    
    private View positiveButtonLine;
    private View negativeButtonLine;
    
    /**
     * Declared with a wildcard so each of the three item setters can store its own list type;
     * updateList casts it to a raw List for the adapter.
     */
    private List<? extends ListItem2> items;
    
    public CommonDialog2(Context context) {
        super(context);
        // Window features must be requested before any content is added to the window, which
        // happens later in onCreate.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.null_color);
        mContext = context;
        
        // Inflated with the application context held by UiHelper, not with the dialog's context.
        // Every view below is found in this tree, so the fields can be used before the dialog is
        // ever shown.
        rootLayout = (LinearLayout) LayoutInflater
                .from(UiHelper.appContext)
                .inflate(R.layout.layout_dialog, null);
        
        titleLayout = (LinearLayout)rootLayout.findViewById(R.id.dialog_title_layout);
        titleIcon = (ImageView)rootLayout.findViewById(R.id.dialog_title_icon);
        titleText = (TextView)rootLayout.findViewById(R.id.dialog_title_text);
        contentLayout = (LinearLayout)rootLayout.findViewById(R.id.dialog_content_layout);
        
        positiveButtonLayout = (LinearLayout)rootLayout.findViewById(R.id.dialog_button_one_layout);
        negativeButtonLayout = (LinearLayout)rootLayout.findViewById(R.id.dialog_button_two_layout);
        positiveButton = (TextView)rootLayout.findViewById(R.id.dialog_button_one);
        positiveButtonLine = rootLayout.findViewById(R.id.dialog_button_one_line);
        negativeButtonLine = rootLayout.findViewById(R.id.dialog_button_two_line);
        negativeButton = (TextView)rootLayout.findViewById(R.id.dialog_button_two);
        neutralButton = (TextView)rootLayout.findViewById(R.id.dialog_button_three);
        
        // Starts empty and is replaced wholesale by each item setter.
        items = new ArrayList<ListItem2>();
        // Created here but only attached to contentLayout by the first updateList call, so a
        // dialog that never receives items shows no list.
        listView = new QListView(context);
        listAdapter = new ItemListAdapter(context, null, null);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window itself fills the screen; the visible card size comes from the root layout
        // params set below.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        
        // Card width is the screen width less 30dp. For example, a screenWidth of 1080 with dpToPx
        // returning 90 gives 990 pixels. Height wraps the content.
        LinearLayout.LayoutParams params = 
                new LinearLayout.LayoutParams(UiHelper.screenWidth - BitmapUtils.dpToPx(mContext, 30.0f), LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Calls the framework version directly because this class overrides setContentView(View)
        // to add into contentLayout; going through the override would try to nest the root inside
        // its own content area.
        super.setContentView(rootLayout, params);
    }
    
    /**
     * 设置标题图标
     * @param resID
     */
    public void setIcon(int resID){
        // Any id of zero or below hides the icon, so 0 can be passed to clear it.
        if(resID <= 0){
            titleIcon.setVisibility(View.GONE);
        }else{
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageDrawable(UiHelper.getDrawableById(resID));
        }
    }
    
    /**
     * 设置标题图标
     * @param titleImg
     */
    public void setIcon(Drawable titleImg){
        if(titleImg == null){
            titleIcon.setVisibility(View.GONE);
        }else{
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageDrawable(titleImg);
        }
    }
    
    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }
    
    @Override
    public void setTitle(int titleID) {
        titleText.setText(UiHelper.getStringById(titleID));
    }
    
    /**
     * 设置列表项，仅第一项置为 true
     * @param items
     */
    public void setSelectableItems(List<ExpandableImageItem> items){
        // Flags the first item expanded and clears the rest, so a list of three ends as true,
        // false, false. A null or empty list skips the loop and is stored as it is.
        if(items != null && items.size() > 0){
            for(int i=0; i<items.size(); i++){
                if(i == 0){
                    items.get(0).setExpanded(true);
                }else{
                    items.get(i).setExpanded(false);
                }
            }
        }
        // The caller's list object itself is kept, so the adapter receives the flags just
        // adjusted.
        this.items = items;
        updateList();
    }
    
    /**
     * 设置列表项，仅第一项置为 true
     * @param items
     */
    public void setCheckableItems(List<ExpandableItem> items){
        // Same first-only rule as setSelectableItems, applied to ExpandableItem lists.
        if(items != null && items.size() > 0){
            for(int i=0; i<items.size(); i++){
                if(i == 0){
                    items.get(0).setExpanded(true);
                }else{
                    items.get(i).setExpanded(false);
                }
            }
        }
        this.items = items;
        updateList();
    }
    
    /**
     * 设置列表项，仅第一项置为 true
     * @param items
     */
    public void setRadioItems(List<ChoiceItem> items){
        // Uses the highlight flag instead of the expanded flag: the first choice starts
        // highlighted and every other one is cleared.
        if(items != null && items.size() > 0){
            for(int i=0; i<items.size(); i++){
                if(i == 0){
                    items.get(0).setHighlighted(true);
                }else{
                    items.get(i).setHighlighted(false);
                }
            }
        }
        this.items = items;
        updateList();
    }
    
    /**
     * Returns the position the adapter reports for the item among displayed rows, which only has
     * meaning after an item setter has filled the adapter.
     */
    public int indexOfItem(ListItem2 item){
        return listAdapter.indexOfDisplayed(item);
    }
    
    private void updateList(){
        // Each call resets the adapter data and reassigns the adapter, so the list redraws from
        // the new items.
        listAdapter.setData((List) items);
        listView.setAdapter(listAdapter);
        
        LinearLayout.LayoutParams params = 
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A view can have only one parent, so the list is added to contentLayout on the first call
        // only; later calls just refresh its adapter.
        if (listView.getParent() == null)
            contentLayout.addView(listView, params);
    }
    
    public void setPositiveButton(int strID, android.view.View.OnClickListener onClickListener){
        setPositiveButton(UiHelper.getStringById(strID), onClickListener);
    }
    
    /**
     * Making the layout visible here matters because show() may have hidden it on an earlier
     * display when the text was empty.
     */
    public void setPositiveButton(String str, android.view.View.OnClickListener onClickListener){
        positiveButtonLayout.setVisibility(View.VISIBLE);
        positiveButton.setText(str);
        positiveButton.setOnClickListener(onClickListener);
    }
    
    /**
     * Resolves the string id through UiHelper and delegates to setNegativeButton(String, ...).
     */
    public void setNegativeButton2(int i, android.view.View.OnClickListener onClickListener){
        setNegativeButton(UiHelper.getStringById(i), onClickListener);
    }
    
    public void setNegativeButton(String str, android.view.View.OnClickListener onClickListener){
        negativeButtonLayout.setVisibility(View.VISIBLE);
        negativeButton.setText(str);
        negativeButton.setOnClickListener(onClickListener);
    }
    
    public void setNeutralButton(int i, android.view.View.OnClickListener onClickListener){
        setNeutralButton(UiHelper.getStringById(i), onClickListener);
    }
    
    public void setNeutralButton(String s, android.view.View.OnClickListener onClickListener){
        // The neutral button has no separate layout, so its TextView's own visibility is toggled
        // instead.
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setText(s);
        neutralButton.setOnClickListener(onClickListener);
    }
    
    @Override
    public void setContentView(View view) {
        // ListView children get full width with wrapped height; any other view uses
        // contentLayout's default params. Views are appended, so repeated calls stack content
        // rather than replacing it.
        if(view instanceof ListView){
            LinearLayout.LayoutParams params = 
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentLayout.addView(view, params);
        }else {
            contentLayout.addView(view);
        }
        
    }
    
    public void setContentView(View view, LinearLayout.LayoutParams params) {
        contentLayout.addView(view, params);
    }
    
    @Override
    public void show(){
        
        // With no title, the title row is hidden and the content area takes the background meant
        // for a card without a title. Otherwise the title row shows and the content uses the plain
        // content background.
        if(titleText.getText() == null || titleText.getText().equals("")){
            titleLayout.setVisibility(View.GONE);
            contentLayout.setBackgroundResource(R.drawable.popup_title_or_content_bg_default);
        }else{
        	titleLayout.setVisibility(View.VISIBLE);
        	contentLayout.setBackgroundResource(R.drawable.popup_content_bg_default);
        }
        
        // Counts buttons whose text is non-empty. Buttons with empty text are hidden, so an unset
        // button never leaves a blank slot.
        int buttonCount = 0;
        
        if(positiveButton.getText() == null || positiveButton.getText().equals("")){
            positiveButtonLayout.setVisibility(View.GONE);
        }else{
            buttonCount++;
        }
        
        if(negativeButton.getText() == null || negativeButton.getText().equals("")){
            negativeButtonLayout.setVisibility(View.GONE);
        }else{
            buttonCount++;
        }
        
        if(neutralButton.getText() == null || neutralButton.getText().equals("")){
            neutralButton.setVisibility(View.GONE);
        }else{
            buttonCount++;
        }
        
        // Divider lines separate adjacent buttons: none for zero or one button, and both for
        // three.
        if(buttonCount == 0 || buttonCount == 1){
            positiveButtonLine.setVisibility(View.GONE);
            negativeButtonLine.setVisibility(View.GONE);
        }else if(buttonCount == 2){
            // With two buttons, one line is shown: the positive line if the positive layout is
            // visible, otherwise the negative line. For example, setting the negative and neutral
            // buttons with the positive text empty hides the positive layout above and shows only
            // the negative line.
            if(positiveButtonLayout.getVisibility() == View.VISIBLE){
                positiveButtonLine.setVisibility(View.VISIBLE);
                negativeButtonLine.setVisibility(View.GONE);
            }else if(negativeButtonLayout.getVisibility() == View.VISIBLE){
                positiveButtonLine.setVisibility(View.GONE);
                negativeButtonLine.setVisibility(View.VISIBLE);
            }
        }else if(buttonCount == 3){
            positiveButtonLine.setVisibility(View.VISIBLE);
            negativeButtonLine.setVisibility(View.VISIBLE);
        }
        
        // Without a running DelegateActivity as context, the framework show() is skipped and
        // nothing appears, although the visibility changes above have already been applied.
        if (mContext instanceof DelegateActivity) {
            DelegateActivity activity = (DelegateActivity) mContext;
            if (activity.isRunning())
                super.show();
        }
    }
    
    @Override
    public void dismiss(){
        // Calls the framework dismiss only while showing; any exception it throws is caught and
        // dropped, so dismiss() does not throw to the caller.
        if(this.isShowing()){
            try{
                super.dismiss();
            }catch(Exception e){
                
            }
        }
    }
}
