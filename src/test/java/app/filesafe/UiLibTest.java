/*
 * Robolectric tests with native graphics for the list-page library. openHost maps view id 7 to
 * AppsPage, whose title bar and three items fill a StandardActivity. find searches views
 * depth-first and skips empty TextViews. The tests check the layout order of title and list, check
 * that a click updates the item before its listener runs, check the busy spinner and the dialog
 * button's action id, and save a screenshot of page and dialog as a PNG.
 */
package app.filesafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.server.base.StandardActivity;
import com.tencent.wesecure.uilib.components.QButton;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;
import com.tencent.wesecure.uilib.components.item.ItemActionListener;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiLibTest {
    /**
     * A fixed page of a section title, a checked switch row and an unchecked checkable row. The
     * host test counts three list children from it.
     */
    static class AppsPage extends ListPage {
        AppsPage(Context context) {
            super(context);
        }

        @Override
        public ActivityPage createTitleBar() {
            return new CommonPageView(mContext, "Apps", true);
        }

        @Override
        protected List<ListItem2> createModelListData() {
            List<ListItem2> items = new ArrayList<ListItem2>();
            items.add(new TitleItem("Installed"));
            items.add(new SwitchItem(new ColorDrawable(0xff1e88e5), "Browser", "Lock on start", true));
            items.add(new CheckableItem((Drawable) null, "Camera", "12 MB", null, false));
            return items;
        }
    }

    private static StandardActivity openHost() {
        // The factory is static, so it stays set for later tests in the same JVM. Any id other
        // than 7 gets null.
        StandardActivity.pageFactory = (id, host) -> id == 7 ? new AppsPage(host) : null;
        StandardActivity host = Robolectric.buildActivity(StandardActivity.class,
                new Intent().putExtra(StandardActivity.EXTRA_VIEW_ID, 7)).setup().get();
        // Idles the main looper so work the page posts runs before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && !(v instanceof TextView && ((TextView) v).length() == 0)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hostShowsPageTitleAndListBelowIt() {
        StandardActivity host = openHost();
        View title = host.findViewById(R.id.title_bar_root);
        assertEquals("Apps", ((TextView) title.findViewById(R.id.title_text)).getText().toString());
        ListView list = find(title.getRootView(), ListView.class);
        // One title item plus two rows gives 3 children.
        assertEquals(3, list.getChildCount());
        // The list must start at or below the title bar's bottom edge, not overlap it.
        assertTrue(list.getTop() >= title.getBottom());
        // Child 1 is the switch row, since child 0 is the "Installed" title.
        assertEquals("Browser", find(list.getChildAt(1), TextView.class).getText().toString());
    }

    @Test
    public void clickChangesModelBeforeListenerHearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        SwitchItem item = new SwitchItem((Drawable) null, "Wi-Fi", null, false);
        boolean[] heard = new boolean[2];
        // The listener records whether part 0 was clicked and whether the item was already checked
        // at that moment. heard[0] is true only if the model changed before the listener ran.
        item.setFirstView((OnItemClickListener) (it, part) -> heard[0] = part == 0 && ((SwitchItem) it).getChecked());
        ItemViewFactory.createAndUpdateItemView(context, item).performClick();
        assertTrue(item.getChecked() && heard[0]);
        // The lock button of an app row (a QButton without label) reports part 1.
        ActionInfoItem app = new ActionInfoItem(new ActionItem("", 16), (Drawable) null, "Mail", null, null);
        // Passes only for the same item and action 1.
        app.setFirstView((ItemActionListener) (it, action) -> heard[1] = it == app && action == 1);
        find(ItemViewFactory.createAndUpdateItemView(context, app), QButton.class).performClick();
        assertTrue(heard[1]);
    }

    @Test
    public void runningLockButtonShowsItsSpinner() {
        Context context = RuntimeEnvironment.getApplication();
        ActionItem lock = new ActionItem("", 16);
        // Marks the action as running before the view is built.
        lock.setRunning(true);
        ActionInfoItem app = new ActionInfoItem(lock, (Drawable) null, "Mail", null, null);
        QButton button = find(ItemViewFactory.createAndUpdateItemView(context, app), QButton.class);
        // The spinner is expected as the button's first child.
        assertTrue(button.getChildAt(0) instanceof com.tencent.wesecure.uilib.components.QLoadingView);
    }

    @Test
    public void dialogButtonReportsItsActionId() throws Exception {
        StandardActivity host = openHost();
        Object[] tag = new Object[1];
        // The listener stores the clicked view's tag, which is expected to carry the action id.
        DialogButton button = new DialogButton("Scan", DialogButton.STYLE_BLUE, v -> tag[0] = v.getTag());
        button.setActionId(5);
        Dialog2 dialog = new Dialog2(host, Collections.singletonList(button), "Scan the installed apps now?");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog with one button shows it as btn_single.
        dialog.findViewById(R.id.btn_single).performClick();
        // The expected value 5 is boxed to Integer, so a tag of another numeric type would fail.
        assertEquals(5, tag[0]);

        View page = host.getWindow().getDecorView();
        View box = dialog.getWindow().getDecorView();
        // Builds a screenshot by hand: the page is drawn, then dimmed with a translucent black
        // layer, then the dialog is drawn over it.
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        page.draw(canvas);
        canvas.drawColor(0x66000000);
        // Centres the dialog. For example, a 480 px page and a 400 px dialog give an x offset of
        // 40.
        canvas.translate((page.getWidth() - box.getWidth()) / 2f, (page.getHeight() - box.getHeight()) / 2f);
        box.draw(canvas);
        File png = new File(System.getProperty("java.io.tmpdir"), "b-uilib/uilib_page_dialog.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect. Try-with-resources closes
            // the stream after the write.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
