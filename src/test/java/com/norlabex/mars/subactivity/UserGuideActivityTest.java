/*
 * Follows two drawer items of HomeActivity by calling handleNavItem directly and building each
 * started intent as the next activity. The tutorial item goes through UserServiceTermsActivity,
 * which must start the guide and finish itself; the guide's PDFView must then hold one page. The
 * learn-to-use item's intent carries WEBVIEW_GOTO 10, and WebViewActivity's web view must have
 * last loaded the view model's teaching URL.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.PDFView;
import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.R;
import com.norlabex.mars.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    /** The drawer's tutorial item leads to the user guide, which opens its bundled PDF. */
    @Test
    public void tutorialOpensTheGuidePdf() throws Exception {
        TestSession.newProcess();
        TestSession.noBoundServices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.handleNavItem(R.id.nav_tutorial);
        // getNextStartedActivity also removes the intent from the shadow's queue, so each one is
        // read only once.
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        UserServiceTermsActivity terms = Robolectric.buildActivity(UserServiceTermsActivity.class, tutorial).setup().get();
        Intent guide = shadowOf(terms).getNextStartedActivity();
        assertTrue(terms.isFinishing());

        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        PDFView pdf = activity.findViewById(R.id.id_0484);
        assertFalse(pdf.isRecycled());
        assertEquals(1, pdf.getPageCount());
    }

    /** The drawer's learn-to-use item opens WebViewActivity on its page. */
    @Test
    public void webPageItemOpensWebView() throws Exception {
        TestSession.newProcess();
        TestSession.noBoundServices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.handleNavItem(R.id.nav_learn_to_use);
        Intent page = shadowOf(home).getNextStartedActivity();
        // The default of 0 is returned when the extra is missing, so a missing extra fails this
        // check as well.
        assertEquals(10, page.getIntExtra("WEBVIEW_GOTO", 0));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // Robolectric's locale is en-US: the English tutorial page.
        assertEquals(web.getViewModel().getTeachingUrl(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
