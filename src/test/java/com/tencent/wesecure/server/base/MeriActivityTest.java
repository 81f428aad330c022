/*
 * Runs MeriActivity under Robolectric twice to check the first-start guide and the later splash.
 * On the first run the guide pager shows with its agreement box checked. Unchecking the box
 * disables the start button and greys its text, and tapping the protocol text opens a chooser.
 * After the guide version is stored and the first activity is torn down, a fresh build shows no
 * guide pager. A second test pins the guide sound's resource id.
 */
package com.tencent.wesecure.server.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.dao.ConfigPreferences;
import com.tencent.wesecure.uilib.components.QCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeriActivityTest {

    @Test
    public void firstRunShowsGuideWithTermsGateAndLaterRunShowsSplash() {
        // setup() takes the activity through create, start, resume and visible, so the guide
        // layout is inflated before any view lookups.
        ActivityController<MeriActivity> first = Robolectric.buildActivity(MeriActivity.class).setup();
        MeriActivity guide = first.get();
        assertNotNull(guide.findViewById(R.id.layout_guide_view_pager));
        View startNow = guide.findViewById(R.id.layout_start_now);
        TextView startText = guide.findViewById(R.id.textview_start_now);
        QCheckBox agree = guide.findViewById(R.id.checkbox_protocal_agree);
        assertTrue(agree.isChecked());
        agree.setChecked(false);
        // Start is read straight after setChecked, so the enable state must change synchronously
        // when the box changes, with no later click or message.
        assertFalse(startNow.isEnabled());
        assertEquals(guide.getResources().getColor(R.color.btn_disable_text), startText.getCurrentTextColor());
        guide.findViewById(R.id.textview_protocal).performClick();
        // getNextStartedActivity takes the intent the click started; the protocol link must go
        // through a chooser, not a direct view intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(guide).getNextStartedActivity().getAction());
        agree.setChecked(true);
        assertTrue(startNow.isEnabled());
        // The guide counts as shown once its version is stored, so the next start shows the splash.
        ConfigPreferences.getInstance().setHaveShownNewGuideVersion(AppContext.getGuideVersion());
        // The stored version outlives this teardown because it sits in ConfigPreferences, not in
        // the activity.
        first.pause().stop().destroy();

        MeriActivity splash = Robolectric.buildActivity(MeriActivity.class).setup().get();
        // A null pager shows the guide layout was never inflated on the second start.
        assertNull(splash.findViewById(R.id.layout_guide_view_pager));
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void guideSoundKeepsTheIdTheCodeWrites() {
        // The generated id is compared with a literal, so any resource change that renumbers this
        // sound fails the test.
        assertEquals(2131034112, R.raw.guide_rocket_sound);
    }
}
