/*
 * Drives the privacy space's pattern lock end to end under Robolectric. Each test pins the shared
 * card, starts the back engine and sends synchronous requests to plugin 123 through PluginManager.
 * It then takes the activity each request starts and builds it with Robolectric. Patterns are
 * drawn by faking touches at cell centres read by reflection from LockPatternView. idle drains
 * only the main looper and the looper of the thread named BackEngine. The tests cover first setup
 * and verification, importing shared photos, unlocking, the photo picker, input right after
 * confirming, the old-data restore and the security-question reset.
 */
package app.filesafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wesecure.server.back.BackEngine;
import com.tencent.wesecure.server.base.StandardActivity;
import com.tencent.wesecure.server.fore.ForeController;
import com.tencent.wesecure.server.fore.PluginManager;
import com.tencent.wesecure.uilib.components.passwordLock.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPatternTest {
    /**
     * Cells are numbered row * 3 + column, so this is the top row left to right, then down the
     * right column.
     */
    private static final int[] PATTERN = { 0, 1, 2, 5, 8 };
    private Application app;

    @Before
    public void start() throws Exception {
        PrivacyFileSafeTest.pinStorage();
        app = RuntimeEnvironment.getApplication();
        // Started before each test and stopped after it, so each test gets a fresh engine; idle
        // then drains the engine's start-up work.
        BackEngine.ensureStarted();
        idle();
    }

    @After
    public void stop() {
        BackEngine.stopEngine();
        // Detaches whatever activity is current so the next test does not see it.
        ForeController.detachActivity(ForeController.getActivity());
    }

    private static void idle() {
        // Loopers of other threads are left alone.
        for (Looper l : ShadowLooper.getAllLoopers())
            if (l == Looper.getMainLooper() || "BackEngine".equals(l.getThread().getName()))
                shadowOf(l).idle();
    }

    private static Bundle call(int todo, Bundle in) {
        Bundle out = new Bundle();
        in.putInt("todo", todo);
        assertEquals(0, PluginManager.getInstance().sendRequest(-1, 123, 0, in, out));
        return out;
    }

    private static boolean verify(int... path) {
        Bundle in = new Bundle();
        in.putIntArray("key_password_path", path);
        return call(8060947, in).getBoolean("key_password_verify_result");
    }

    /**
     * Depth-first search that returns the first LockPatternView in child order, or null.
     */
    private static LockPatternView find(View v) {
        if (v instanceof LockPatternView)
            return (LockPatternView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            LockPatternView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** Draws cells (row * 3 + column) with one finger. */
    private static void draw(LockPatternView view, int... cells) throws Exception {
        // getCenterX and getCenterY are private, so they are reached by reflection; they take a
        // column (c % 3) and a row (c / 3).
        Method cx = LockPatternView.class.getDeclaredMethod("getCenterX", int.class);
        Method cy = LockPatternView.class.getDeclaredMethod("getCenterY", int.class);
        cx.setAccessible(true);
        cy.setAccessible(true);
        long t = SystemClock.uptimeMillis();
        // Runs one step more than there are cells; for cells {0, 1, 2} it sends DOWN on 0, MOVE on
        // 1, MOVE on 2, then UP on 2, because the index is clamped to the last cell.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t + i, action, (Float) cx.invoke(view, c % 3), (Float) cy.invoke(view, c / 3), 0));
        }
        idle();
        // Advances the main looper by a second so delayed posts from the view, such as clearing
        // the drawn pattern, run before the next draw.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The app's own path: open the safe (login type 1) and draw the new pattern twice. */
    private Activity setPattern(int... cells) throws Exception {
        Bundle in = new Bundle();
        in.putInt("key_login_Type", 1);
        // Login type 1 through request 8060932; with no pattern stored, the page started must
        // carry the same view id.
        call(8060932, in);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(8060932, started.getIntExtra(StandardActivity.EXTRA_VIEW_ID, -1));
        Activity host = Robolectric.buildActivity(StandardActivity.class, started).setup().get();
        idle();
        LockPatternView pattern = find(host.getWindow().getDecorView());
        // Gives the view a 480 x 480 size so the cell centres are distinct points.
        pattern.layout(0, 0, 480, 480);
        // A three-cell pattern comes first, before the real pattern is drawn twice; the header tip
        // must stay shown with its bottom no lower than the top of item_background_above.
        draw(pattern, 0, 1, 2);
        View tip = host.findViewById(com.tencent.wesecure.R.id.layout_header_view);
        assertTrue(tip.isShown() && tip.getBottom() <= host.findViewById(com.tencent.wesecure.R.id.item_background_above).getTop());
        draw(pattern, cells);
        draw(pattern, cells);
        return host;
    }

    /** Opening the safe without a pattern asks for one twice, stores its hash and its SD copy. */
    @Test
    public void firstOpenSetsThePatternWhichThenVerifies() throws Exception {
        // Drawing the pattern a second time to confirm it finishes the setup page.
        assertTrue(setPattern(PATTERN).isFinishing());
        assertTrue(verify(PATTERN));
        // Differs from PATTERN only in the last cell.
        assertFalse(verify(0, 1, 2, 5, 4));
        // The reply to 8060929 must equal the copy returned by 8060936 under its own key, and
        // 8060931 must report them equal.
        assertEquals(call(8060929, new Bundle()).getString("key_get_file_safe_psw"),
                call(8060936, new Bundle()).getString("key_get_sd_psw"));
        assertTrue(call(8060931, new Bundle()).getBoolean("key_compare_sd_phone_psw"));
    }

    /**
     * Polls up to 500 times, idling the loopers and sleeping 20 ms each round, then asserts the
     * condition one last time.
     */
    private static void waitFor(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(c.getAsBoolean());
    }

    /** A photo shared into the app goes into the safe once a pattern is set. */
    @Test
    public void sharedPhotoIsImportedIntoTheSafe() throws Exception {
        setPattern(PATTERN);
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/shot.jpg");
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        // A real 40 x 30 JPEG, so code that decodes the shared image gets valid data.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(photo));
        Activity activity = Robolectric.buildActivity(com.tencent.wesecure.ui.activity.SharePictureActivity.class, share).setup().get();
        idle();
        activity.findViewById(com.tencent.wesecure.R.id.BtnOk).performClick();
        // The source disappears first; the mapping is then polled separately, and its encrypted
        // file must have a sibling ending in "_tmb".
        waitFor(() -> !photo.exists());
        waitFor(() -> new FileCryptDb().findBySrcPath(photo.getPath()) != null);
        assertTrue(new File(new FileCryptDb().findBySrcPath(photo.getPath()).getDstPath() + "_tmb").exists());
    }

    /** Answers no file path for its rows and records each row the app deletes. */
    public static class PathlessProvider extends android.content.ContentProvider {
        /**
         * Static so the test can read what the provider instance recorded; the copy-on-write list
         * lets adds from another thread happen while the test reads.
         */
        static final java.util.List<android.net.Uri> deleted = new java.util.concurrent.CopyOnWriteArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * A null cursor gives no file path for any of its rows.
         */
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return "image/jpeg"; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        /**
         * Records the URI and reports one row deleted.
         */
        @Override public int delete(android.net.Uri u, String s, String[] a) { deleted.add(u); return 1; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Of several shared photos, one whose path can't be read stays where it is; only imported ones are removed. */
    @Test
    public void sharedPhotosRemoveOnlyTheImportedOnes() throws Exception {
        setPattern(PATTERN);
        Robolectric.setupContentProvider(PathlessProvider.class, "pathless");
        // The list is static and survives earlier tests, so it is emptied first.
        PathlessProvider.deleted.clear();
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/second.jpg");
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        // The provider's row comes first, ahead of the readable file URI.
        uris.add(android.net.Uri.parse("content://pathless/1"));
        uris.add(android.net.Uri.fromFile(photo));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        Activity activity = Robolectric.buildActivity(com.tencent.wesecure.ui.activity.SharePictureActivity.class, share).setup().get();
        idle();
        activity.findViewById(com.tencent.wesecure.R.id.BtnOk).performClick();
        // Waits until the readable photo is mapped and the share page is finishing.
        waitFor(() -> new FileCryptDb().findBySrcPath(photo.getPath()) != null && activity.isFinishing());
        // No delete may have reached the provider, since its row was never imported.
        assertEquals(0, PathlessProvider.deleted.size());
    }

    /** With a pattern set, opening the safe asks for it; only the right one opens the privacy space. */
    @Test
    public void unlockOpensThePrivacySpaceOnlyWithTheRightPattern() throws Exception {
        setPattern(PATTERN);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Bundle in = new Bundle();
        in.putInt("key_login_Type", 1);
        call(8060932, in);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // With a pattern stored, the same request starts view 8060931 instead of 8060932.
        assertEquals(8060931, started.getIntExtra(StandardActivity.EXTRA_VIEW_ID, -1));
        Activity lock = Robolectric.buildActivity(StandardActivity.class, started).setup().get();
        idle();
        LockPatternView pattern = find(lock.getWindow().getDecorView());
        pattern.layout(0, 0, 480, 480);
        // A wrong pattern must start no activity.
        draw(pattern, 0, 1, 2, 5, 4);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        draw(pattern, PATTERN);
        Intent home = shadowOf(app).getNextStartedActivity();
        // Only the right pattern starts view 8847361.
        assertEquals(8847361, home.getIntExtra(StandardActivity.EXTRA_VIEW_ID, -1));
        Activity space = Robolectric.buildActivity(StandardActivity.class, home).setup().get();
        idle();
        assertFalse(space.isFinishing());
        // The provider initializes asynchronously; the photos description is checked only after
        // that.
        waitFor(() -> LockSettingsProvider.getInstance().isInitialized());
        assertEquals(app.getString(com.tencent.wesecure.R.string.privacy_main_privacyphotos_btn_desc),
                ((android.widget.TextView) space.findViewById(com.tencent.wesecure.R.id.photos_desc_tv)).getText().toString());
    }

    /**
     * Depth-first search matching a TextView's whole text exactly; returns the first match or
     * null.
     */
    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Takes the next started intent, requires its view id, builds the activity and drains the
     * loopers.
     */
    private Activity next(int viewId) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(viewId, started.getIntExtra(StandardActivity.EXTRA_VIEW_ID, -1));
        Activity a = Robolectric.buildActivity(StandardActivity.class, started).setup().get();
        idle();
        return a;
    }

    /** The safe's Add opens the photo picker, whose camera list fills while it is shown; Add returns the pick. */
    @Test
    public void addOpensThePickerWhichListsAndReturnsCameraPhotos() throws Exception {
        File shot = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/pick.jpg");
        shot.getParentFile().mkdirs();
        java.nio.file.Files.write(shot.toPath(), new byte[50]);
        setPattern(PATTERN);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        PluginManager.getInstance().startPluginIntent(new com.tencent.pluginsdk.PluginIntent(8847376), -1, false);
        // btn_single on page 8847376 opens the picker page 8847378.
        next(8847376).findViewById(com.tencent.wesecure.R.id.btn_single).performClick();
        idle();
        Activity picker = next(8847378);
        // Waits until a view with id 10000 exists and its ThumbnailHolder tag has an item bound,
        // since the list fills while the picker is shown.
        waitFor(() -> picker.findViewById(10000) != null && ((DcimFileGridAdapter.ThumbnailHolder) picker.findViewById(10000).getTag()).item != null);
        picker.findViewById(10000).performClick();
        picker.findViewById(com.tencent.wesecure.R.id.btn_add).performClick();
        // The picked files come back in the result intent under "file_infos".
        java.util.ArrayList<com.tencent.wesecure.plugin.privacyspace.model.FileInfo> picked =
                shadowOf(picker).getResultIntent().getParcelableArrayListExtra("file_infos");
        assertEquals(shot.getPath(), picked.get(0).getPath());
    }

    /** With an old private-space password, Back in the two seconds after confirming keeps it and saves nothing. */
    @Test
    public void backRightAfterConfirmingCancelsTheNewPattern() throws Exception {
        // An existing private-space password makes Back after confirming cancel the new pattern.
        PrivacyPrefs.getInstance().setPrivateSpacePassword("old");
        Activity host = setPattern(PATTERN);
        host.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Three seconds covers the two-second window after confirming.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The new pattern was not saved and the old password is unchanged.
        assertFalse(verify(PATTERN));
        assertEquals("old", PrivacyPrefs.getInstance().getPrivateSpacePassword());
    }

    /** A stray touch in the two seconds after confirming does not change the pattern that is saved. */
    @Test
    public void aTouchRightAfterConfirmingStillSavesTheConfirmedPattern() throws Exception {
        PrivacyPrefs.getInstance().setPrivateSpacePassword("old");
        Activity host = setPattern(PATTERN);
        // A one-cell touch on cell 4 right after confirming.
        draw(find(host.getWindow().getDecorView()), 4);
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The page still finishes and the confirmed pattern verifies.
        assertTrue(host.isFinishing());
        assertTrue(verify(PATTERN));
    }

    /** The old-data page's Restore asks for the old pattern first. */
    @Test
    public void oldDataRestoreAsksForTheOldPattern() throws Exception {
        PluginManager.getInstance().startPluginIntent(new com.tencent.pluginsdk.PluginIntent(8847364), -1, false);
        idle();
        // btn_right on page 8847364 must start page 8060936.
        next(8847364).findViewById(com.tencent.wesecure.R.id.btn_right).performClick();
        idle();
        next(8060936);
    }

    /** After setup the security question is asked; its answer later unlocks a pattern reset. */
    @Test
    public void securityAnswerLetsAForgottenPatternBeReset() throws Exception {
        setPattern(PATTERN);
        // After the pattern is set, the next page started is 8060944, where the answer is entered.
        Activity question = next(8060944);
        ((android.widget.EditText) question.findViewById(com.tencent.wesecure.R.id.et_answer)).setText("Rex");
        withText(question.getWindow().getDecorView(), app.getString(com.tencent.wesecure.R.string.btn_next_name)).performClick();
        idle();
        assertTrue(question.isFinishing());
        // Finishing the question page starts page 8847361.
        next(8847361);

        PluginManager.getInstance().startPluginIntent(new com.tencent.pluginsdk.PluginIntent(8060945), -1, false);
        Activity find = next(8060945);
        android.widget.EditText answer = (android.widget.EditText) find.findViewById(com.tencent.wesecure.R.id.et_answer);
        View ok = withText(find.getWindow().getDecorView(), app.getString(com.tencent.wesecure.R.string.btn_ok_name));
        // "rex" differs from the stored "Rex" only in case and must start nothing, so the answer
        // check is case-sensitive.
        answer.setText("rex");
        ok.performClick();
        idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        answer.setText("Rex");
        ok.performClick();
        idle();
        Intent reset = shadowOf(app).getNextStartedActivity();
        assertEquals(8060932, reset.getIntExtra(StandardActivity.EXTRA_VIEW_ID, -1));
        // The correct answer starts request page 8060932 with login type 11.
        assertEquals(11, reset.getIntExtra("key_login_Type", -1));
    }
}
