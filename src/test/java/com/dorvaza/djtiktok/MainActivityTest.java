/*
 * Robolectric tests that drive MainActivity against the stub HTTP backend. They cover startup with
 * and without network, drawer navigation and back handling, storage permission answers, stopping
 * the player service, and login. The helpers pump the main looper so that background requests and
 * their callbacks finish before the asserts run.
 */
package com.dorvaza.djtiktok;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvaza.fragment.HomeFragment;
import com.dorvaza.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.*;

import backend.Backend;
import co.goreal.lagudjterbaru.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static String backend;
    MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        // The backend starts once on a free port (0), and later tests reuse it through the static
        // field; the flags are reset because Constant's static state outlives each test.
        backend = backend != null ? backend : "http://localhost:" + Backend.start(0).getAddress().getPort() + "/";
        Constant.SERVER_URL = backend;
        Constant.isLoginOn = true;
        Constant.appDetails = null;
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 50 times, sleeping 0, 2, 4 … 98 ms (2450 ms in all) and running 100 ms of
        // main-looper work each time; the last call gives the result instead of throwing on
        // timeout.
        for (int i = 0; i < 50 && !condition.call(); i++) {
            Thread.sleep(2 * i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return condition.call();
    }

    String select(int id) {
        // Runs a drawer item's action, lets the looper settle, and returns the action bar title
        // that results.
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return "" + activity.getSupportActionBar().getTitle();
    }

    String opened() {
        // Reads the class of the next activity that MainActivity started; Robolectric removes that
        // entry from the queue.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // Also the README's start.
    @Test
    public void launch() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Two dialogs are expected: the privacy policy first and, last, the licence error whose
        // message comes from the stub's refusal.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        TextView error = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        String screen = "Title: " + activity.getSupportActionBar().getTitle() + "\nDialogs: privacy policy, " + error.getText();
        System.out.println(screen);
        assertEquals("Title: Dashboard\nDialogs: privacy policy, No licence for co.goreal.lagudjterbaru", screen);
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_home).isChecked() && !activity.adHelper.startAppAd.isReady()
                && Constant.appDetails == null);
        // button1 is the positive button, and pressing it must finish the activity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(waitFor(activity::isFinishing));
    }

    @Test
    public void offlineStartShowsPolicyOfLastOnlineStart() throws Exception {
        // A first online start saves the policy to preferences; clearing appDetails and the
        // network then forces the offline path to restore it from there.
        new StartupManager(RuntimeEnvironment.getApplication()).startOnline();
        assertTrue(waitFor(() -> Constant.appDetails != null));
        Constant.appDetails = null;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Offline mode", ShadowToast.getTextOfLatestToast());
        assertTrue(Constant.appDetails.getPrivacyPolicy().startsWith("<h3>Privacy policy") && activity.adHelper.startAppAd.isReady()
                && !activity.navigationView.getMenu().findItem(R.id.nav_login).isVisible());
        Robolectric.setupActivity(MainActivity.class);
        select(R.id.nav_downloads);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void navigatesBackAsksToExitAndStopsIdlePlayer() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // This is the permission requested at startup. It is answered first with -1 (denied) and
        // later with 0 (granted).
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertEquals("Some features need storage access", ShadowToast.getTextOfLatestToast());
        Fragment dashboard = activity.fragmentManager.findFragmentByTag("Dashboard");
        // The Albums and Artist items give the titles Albums and Categories, and the dashboard is
        // hidden rather than removed.
        assertEquals("AlbumsCategories", select(R.id.nav_albums) + select(R.id.nav_artist));
        assertTrue(dashboard.isHidden());
        activity.onBackPressed();
        assertEquals("Dashboard", select(0));
        ViewGroup buttons = (ViewGroup) dashboard.getView();
        // The first dashboard button opens OfflineMusicActivity; the second swaps the content to
        // HomeFragment.
        buttons.getChildAt(0).performClick();
        assertEquals(OfflineMusicActivity.class.getName(), opened());
        buttons.getChildAt(1).performClick();
        select(0);
        assertTrue(activity.fragmentManager.findFragmentById(R.id.content_frame) instanceof HomeFragment && dashboard.isVisible());
        activity.onBackPressed();
        activity.onRequestPermissionsResult(1, asked, new int[]{0});
        select(0);
        assertNotSame(dashboard, activity.fragmentManager.findFragmentByTag("Dashboard"));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The service intent sent on destroy, run through startCommand, must release this player
        // and clear it.
        PlayerService.player = new MediaPlayer();
        controller.destroy();
        Robolectric.buildService(PlayerService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        assertNull(PlayerService.player);
    }

    String login(String password) throws Exception {
        // Fills in the form and clicks the third child of the email field's parent, which is the
        // login button here. It returns "logged in" if the activity finishes, and otherwise the
        // latest toast.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.email.setText("user@example.com");
        login.password.setText(password);
        ((ViewGroup) login.email.getParent()).getChildAt(2).performClick();
        return waitFor(login::isFinishing) ? "logged in" : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksFieldsAndPasswordThenMenuOffersLogout() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // An empty password is caught locally and a wrong one by the backend.
        assertEquals("Enter your email and password", login(""));
        assertEquals("Wrong email or password", login("wrong"));
        assertEquals("logged in", login("secret123"));
        activity.onResume();
        Menu menu = activity.navigationView.getMenu();
        assertTrue(menu.findItem(R.id.nav_login).getTitle().equals("Logout") && menu.findItem(R.id.nav_profile).isVisible());
        // Tapping Logout is expected to open LoginActivity with isLogged cleared.
        select(R.id.nav_login);
        assertEquals(LoginActivity.class.getName(), opened());
        assertFalse(Constant.isLogged);
    }
}
