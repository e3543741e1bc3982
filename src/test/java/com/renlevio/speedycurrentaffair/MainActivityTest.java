/*
 * Robolectric tests that drive MainActivity through its drawer, toolbar menu, book rows, ad
 * templates, update check and connectivity receiver, checking titles, started intents, dialogs and
 * toasts. Each test builds a fresh activity in start() and drains the main looper, because ad
 * loads, Play tasks and broadcasts arrive as posted messages. The FakePlay shadow is enabled only
 * on the update test. It replaces Play's factory with one FakeAppUpdateManager, kept in the static
 * play field, so the test can step it through accepting, downloading and installing.
 */
package com.renlevio.speedycurrentaffair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.*;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.renlevio.speedycurrentaffair.ui.pdfbooks.PdfBooks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * The field is static because the shadow's create method is static, and it is cleared in
     * start() so that each test gets a new fake.
     */
    private static FakeAppUpdateManager play;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DrawerLayout drawer;

    // Hands the app Play's own fake, which offers an update.
    @Implements(AppUpdateManagerFactory.class)
    public static class FakePlay {
        @Implementation
        public static AppUpdateManager create(Context context) {
            // The factory may be called more than once, for example once by the activity and again
            // per check, so every caller must share one fake to see the same states.
            if (play == null) {
                play = new FakeAppUpdateManager(context);
                // Advertising one version code above the build makes the fake report
                // UPDATE_AVAILABLE.
                play.setUpdateAvailable(BuildConfig.VERSION_CODE + 1);
            }
            return play;
        }
    }

    @Before
    public void start() {
        // Cleared before setup, because setup may already run the activity's update check through
        // the factory.
        play = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        drawer = activity.findViewById(R.id.drawer_layout);
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    // No frames are drawn here: the drawer's slide is stepped by hand.
    private boolean drawerOpen() {
        // Advancing the clock one second lets the slide finish. computeScroll then applies the
        // final position and idle runs the resulting callbacks, so isOpen reflects the settled
        // drawer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        return drawer.isOpen();
    }

    private Intent select(int item) {
        // Opens the drawer held in the layout's second child with no animation, so the item is
        // chosen from an open drawer.
        drawer.openDrawer(drawer.getChildAt(1), false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Choosing any item must close the drawer.
        assertFalse(drawerOpen());
        // This is null when the item started no activity, as with in-app destinations. It pops the
        // intent, so each call sees only its own.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void startShowsHome() {
        assertEquals("Home", title());
        assertTrue(activity.findViewById(R.id.linear1).isShown());
    }

    @Test
    public void drawerNavigatesInsideTheApp() {
        select(R.id.nav_contactus);
        assertEquals("Contact us", title());
        select(R.id.nav_home);
        assertEquals("Home", title());
        // Navigating up from the home destination is expected to open the drawer, not leave the
        // screen.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(drawerOpen());
    }

    @Test
    public void outsideItemsViewTheirAddresses() {
        Intent update = select(R.id.nav_updatenow);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(STORE + "com.renlevio.speedycurrentaffair", update.getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en-GB",
                select(R.id.nav_morebookapps).getDataString());
        assertEquals(STORE + activity.getPackageName(), select(R.id.nav_rateus).getDataString());
        assertEquals("https://policy-site.example/p/privacy-policy.html", select(R.id.privacypolicy).getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        // The share item starts a chooser, and the SEND intent sits inside it as EXTRA_INTENT.
        Intent send = select(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + activity.getPackageName()));
    }

    @Test
    public void optionsMenuInflatesIntoTheToolbar() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getMenu().findItem(R.id.action_settings).getTitle());
    }

    @Test
    public void bookRowOpensItsBook() {
        activity.findViewById(R.id.linear5).performClick();
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals("book5.pdf", book.getStringExtra("booksSend"));
        // The book5.pdf asset is expected to render as exactly one page view.
        ViewGroup pages = Robolectric.buildActivity(PdfBooks.class, book).setup().get().findViewById(R.id.pages);
        assertEquals(1, pages.getChildCount());

        // The same intent is reused with an asset name that doesn't exist, so PdfBooks takes its
        // IOException path.
        book.putExtra("booksSend", "book99.pdf");
        assertTrue(Robolectric.buildActivity(PdfBooks.class, book).setup().get().isFinishing());
        assertEquals("This book can't be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneAdFillsEveryTemplate() {
        for (int id : new int[] {R.id.my_template, R.id.my_template2, R.id.my_template3}) {
            ViewGroup template = activity.findViewById(id);
            assertTrue(template.isShown());
            // The stub AdLoader titles each ad "Ad for " plus the ad unit id, so this shows that
            // each template got an ad loaded for the R.string.Native unit.
            assertEquals("Ad for " + activity.getString(R.string.Native), ((TextView) template.getChildAt(0)).getText());
        }
    }

    @Test
    public void withoutPlayOnlyAManualCheckSpeaks() {
        // Without FakePlay, the startup check left no toast, and the manual query here doesn't
        // report an update.
        assertNull(ShadowToast.getLatestToast());
        new AppUpdateChecker(activity).checkForUpdate(true);
        idle();
        assertEquals("No update available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = FakePlay.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void offeredUpdateDownloadsAndReloads() {
        // With FakePlay, the activity's own startup check has already shown the update dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // A visible confirmation dialog means the activity also started an update flow on the same
        // manager.
        assertTrue(play.isConfirmationDialogVisible());
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        idle();
        // Once the download completes, the activity is expected to show a snackbar whose Reload
        // action completes the update.
        TextView reload = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Reload", reload.getText().toString());
        reload.performClick();
        assertTrue(play.isInstallSplashScreenVisible());
    }

    /**
     * Clears earlier dialogs, optionally removes the active network, then sends a connectivity
     * broadcast and returns whatever dialog it produced.
     */
    private AlertDialog connectivityChanges(boolean offline) {
        ShadowAlertDialog.reset();
        if (offline) {
            // A null active network is the receiver's offline case.
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void offlineOffersRetryWhileStarted() {
        assertNull(connectivityChanges(false));
        AlertDialog dialog = connectivityChanges(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Retry reran the check while still offline, so a new dialog replaced the old one.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // After the activity stops, an offline broadcast shows nothing, so the receiver is
        // expected to be registered only while the activity is started.
        controller.pause().stop();
        assertNull(connectivityChanges(true));
    }
}
