/*
 * Turns a ListItem2 into a newly constructed list item view, with the class chosen only by the
 * item's integer type code. createItemView picks and constructs the class. createAndUpdateItemView
 * builds on it: it casts the result to ItemView2 and calls updateView so the view shows the item.
 * Nothing is cached, so each call yields a separate view for the caller to attach.
 */
package app.filesafe;

import android.content.Context;
import android.view.View;

import com.tencent.wesecure.uilib.components.item.ItemView2;
import com.tencent.wesecure.uilib.components.item.QDLArrowItemView;
import com.tencent.wesecure.uilib.components.item.QDLBigIconArrowItemView;
import com.tencent.wesecure.uilib.components.item.QDLButtonItemView;
import com.tencent.wesecure.uilib.components.item.QDLCheckItemView;
import com.tencent.wesecure.uilib.components.item.QDLProgressItemView;
import com.tencent.wesecure.uilib.components.item.QDLStarButtonItemView;
import com.tencent.wesecure.uilib.components.item.QDLStarImageItemView;
import com.tencent.wesecure.uilib.components.item.QDLStarItemView;
import com.tencent.wesecure.uilib.components.item.QDLStarProgressItemView;
import com.tencent.wesecure.uilib.components.item.QDLStarTextItemView;
import com.tencent.wesecure.uilib.components.item.QDLSwitchItemView;
import com.tencent.wesecure.uilib.components.item.QDLTextCheckItemView;
import com.tencent.wesecure.uilib.components.item.QDLTextItemView;
import com.tencent.wesecure.uilib.components.item.QSLArrowItemView;
import com.tencent.wesecure.uilib.components.item.QSLArrowTextAlignedItemView;
import com.tencent.wesecure.uilib.components.item.QSLCheckItemView;
import com.tencent.wesecure.uilib.components.item.QSLIconButtonItemView;
import com.tencent.wesecure.uilib.components.item.QSLIconTextItemView;
import com.tencent.wesecure.uilib.components.item.QSLLittleIconButtonItemView;
import com.tencent.wesecure.uilib.components.item.QSLLittleIconSTextRadioItemView;
import com.tencent.wesecure.uilib.components.item.QSLLittleIconSimpleTextView;
import com.tencent.wesecure.uilib.components.item.QSLLittleIconSingleTextView;
import com.tencent.wesecure.uilib.components.item.QSLLittleIconTextItemView;
import com.tencent.wesecure.uilib.components.item.QSLNumberItemView;
import com.tencent.wesecure.uilib.components.item.QSLProgressItemView;
import com.tencent.wesecure.uilib.components.item.QSLRadioItemView;
import com.tencent.wesecure.uilib.components.item.QSLSwitchItemView;
import com.tencent.wesecure.uilib.components.item.QSLTextArrowItemView;
import com.tencent.wesecure.uilib.components.item.QTitleLineItemView;
import com.tencent.wesecure.uilib.components.item.SimpleEditTextView;
import com.tencent.wesecure.uilib.components.item.SimpleItemView;

/**
 * 根据ItemData的类型创建对应ItemView的工厂, 未知类型返回null
 * 
 */
public class ItemViewFactory {

	/**
	 * Maps ListItem2 type codes 1 to 29, 32 and 33 to views; 30, 31 and any other value yield null.
	 * Renumbering a case changes which view is built for existing data of that type.
	 */
	public static View createItemView(Context context, ListItem2 itemData) {
		// Starts as null, so a code with no case falls through the empty default and comes back as
		// null.
		View view = null;
		// itemData must be non-null. Its type is read once and alone decides the class; no other
		// field is consulted here.
		switch (itemData.getType()) {
		// Each constructor receives only the context. Item content reaches the view later through
		// updateView, as createAndUpdateItemView does.
		case 1:
			view = new QTitleLineItemView(context);
			break;
		case 2:
			view = new QSLSwitchItemView(context);
			break;
		case 3:
			view = new QDLCheckItemView(context);
			break;
		case 4:
			view = new QSLArrowItemView(context);
			break;
		case 5:
			view = new QDLArrowItemView(context);
			break;
		case 6:
			view = new QDLButtonItemView(context);
			break;
		case 7:
			view = new QSLNumberItemView(context);
			break;
		case 8:
			view = new QSLLittleIconSimpleTextView(context);
			break;
		case 9:
			view = new QSLLittleIconButtonItemView(context);
			break;
		case 10:
			view = new QSLLittleIconTextItemView(context);
			break;
		case 11:
			view = new QSLIconButtonItemView(context);
			break;
		case 12:
			view = new QSLIconTextItemView(context);
			break;
		case 13:
			view = new QDLBigIconArrowItemView(context);
			break;
		case 14:
			view = new QDLStarItemView(context);
			break;
		case 15:
			view = new QDLStarButtonItemView(context);
			break;
		case 16:
			view = new QDLStarTextItemView(context);
			break;
		case 17:
			view = new QDLStarImageItemView(context);
			break;
		case 18:
			view = new QDLProgressItemView(context);
			break;
		case 19:
			view = new QDLStarProgressItemView(context);
			break;
		case 20:
			view = new QDLTextItemView(context);
			break;
		case 21:
			view = new QDLTextCheckItemView(context);
			break;
		case 22:
			view = new QDLSwitchItemView(context);
			break;
		case 23:
			view = new QSLLittleIconSingleTextView(context);
			break;
		case 24:
			view = new QSLLittleIconSTextRadioItemView(context);
			break;
		case 25:
			view = new QSLTextArrowItemView(context);
			break;
		case 26:
			view = new QSLProgressItemView(context);
			break;
		case 27:
			view = new QSLRadioItemView(context);
			break;
		case 28:
			view = new QSLCheckItemView(context);
			break;
		case 29:
			view = new QSLArrowTextAlignedItemView(context);
			break;
		case 32:
			view = new SimpleItemView(context);
			break;
		case 33:
			view = new SimpleEditTextView(context);
			break;
		default:

		}
		// Callers of createItemView must handle a null result for unmapped codes.
		return view;
	}

	/**
	 * Requires a type that createItemView maps, because the result is cast to ItemView2 straight
	 * away. Every class in the switch must accept that cast for its code to work here.
	 */
	public static View createAndUpdateItemView(Context context,
			ListItem2 itemData) {
		// Example: a ListItem2 of type 2 yields a new QSLSwitchItemView, which then gets
		// updateView with that same item.
		View view = createItemView(context, itemData);
		((ItemView2) view).updateView(itemData);
		// The returned view has not been added to any parent.
		return view;
	}

}
