/*
 * Runs the app's main screen. On creation it sets up ads, the drawer menu and the consent store.
 * If the network is available it runs an authorization check; otherwise it starts offline mode. In
 * both cases it then opens the dashboard fragment. Drawer choices either go through showFragment,
 * which keeps the dashboard as the base and stacks at most one other fragment above it, or start
 * other activities. onBackPressed unwinds the drawer, popup, sliding panel and that stack, in that
 * order, before offering to exit. Static flags in Constant shape the menu and mark the app as
 * open.
 */
package com.dorvaza.djtiktok;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.dorvaza.asyncTask.AuthCheckTask;
import com.dorvaza.fragment.AlbumsFragment;
import com.dorvaza.fragment.AllSongsFragment;
import com.dorvaza.fragment.CategoriesFragment;
import com.dorvaza.fragment.DashboardFragment;
import com.dorvaza.fragment.FavouriteFragment;
import com.dorvaza.fragment.HomeFragment;
import com.dorvaza.fragment.MyPlaylistFragment;
import com.dorvaza.fragment.PlaylistFragment;
import com.dorvaza.interfaces.OnAuthListener;
import com.dorvaza.interfaces.OnLoadListener;
import com.dorvaza.utils.AdHelper;
import com.dorvaza.utils.ConsentStore;
import com.dorvaza.utils.Constant;
import com.dorvaza.utils.UserSession;

import java.util.EventListener;

import co.goreal.lagudjterbaru.R;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * navigationView, slidingPanel, popupDialog and startupManager are inherited from BaseActivity and
 * are used right after super.onCreate, so they must be ready by then.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, EventListener {

    FragmentManager fragmentManager;
    /**
     * Drawer items that updateMenuItems shows, hides or retitles; they stay null until onCreate
     * finds them.
     */
    MenuItem loginItem, profileItem,suggestItem;
    /**
     * Title most recently passed to showFragment.
     */
    String currentTitle = "";
    UserSession userSession;
    AdHelper adHelper;
    ConsentStore consentStore;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping must happen here, before any view is inflated, so Calligraphy's context is the
        // one every view sees.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before AdHelper is built and before any loadAds call, and its
        // splash ad is turned off.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        // Passing content_frame as the parent attaches content_main to it straight away.
        getLayoutInflater().inflate(R.layout.content_main, findViewById(R.id.content_frame));
        Menu nav_Menu = navigationView.getMenu();
        loginItem = nav_Menu.findItem(R.id.nav_login);
        profileItem = nav_Menu.findItem(R.id.nav_profile);
        suggestItem = nav_Menu.findItem(R.id.nav_suggest);
        consentStore = new ConsentStore(this);
        // Runs again in onResume, so a login or logout done in another activity shows up when the
        // user returns.
        updateMenuItems();
        // Cleared again in onDestroy.
        Constant.isAppOpen = true;
        userSession = new UserSession(this);
        userSession.configureWindow(getWindow());
        fragmentManager = getSupportFragmentManager();
        navigationView.setNavigationItemSelectedListener(this);
        // The load callback is empty, so nothing here waits for the ads to finish loading.
        adHelper = new AdHelper(this, new OnLoadListener() {
            @Override
            public void onLoad() {
            }
        });
        // When online, ads and startOnline wait for the authorization result. When offline, ads
        // load at once and offline data and mode are set up without any check.
        if (userSession.isNetworkAvailable()) {
            checkAuthorization();
        } else {
            adHelper.loadAds();
            startupManager.startOffline();
            loadOfflineData();
            setupOfflineMode();
        }
        // Runs after either branch, so the dashboard appears before the authorization check
        // returns.
        showDashboard();
        /* Show Privacy */
        if (consentStore.shouldShowPrivacy()) {
            // showPrivacyDialog stores false for this flag before it builds the dialog.
            showPrivacyDialog();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each case either swaps the content through showFragment or starts another activity.
        // nav_downloads opens the privacy dialog, and nav_login hands off to UserSession.
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new DashboardFragment(), getString(R.string.dashboard), fragmentManager);
                break;
            case R.id.nav_music_library:
                startActivity(new Intent(this, OfflineMusicActivity.class));
                break;
            case R.id.nav_albums:
                showFragment(new AlbumsFragment(), getString(R.string.albums), fragmentManager);
                break;
            case R.id.nav_artist:
                showFragment(new CategoriesFragment(), getString(R.string.categories), fragmentManager);
                break;
            case R.id.nav_playlist:
                showFragment(new PlaylistFragment(), getString(R.string.playlist), fragmentManager);
                break;
            case R.id.nav_myplaylist:
                showFragment(new MyPlaylistFragment(), getString(R.string.myplaylist), fragmentManager);
                break;
            case R.id.nav_allsongs:
                showFragment(new AllSongsFragment(), getString(R.string.all_songs), fragmentManager);
                break;
            case R.id.nav_favourite:
                showFragment(new FavouriteFragment(), getString(R.string.favourite), fragmentManager);
                break;
            case R.id.nav_downloads:
                showPrivacyDialog();
                break;
            case R.id.nav_suggest:
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.nav_login:
                userSession.clickLogin();
                break;
            case R.id.nav_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
        }

        // The drawer closes and true is returned for every id, matched or not, so NavigationView
        // marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private void showDashboard() {
        showFragment(new DashboardFragment(), getResources().getString(R.string.dashboard), fragmentManager);
        navigationView.setCheckedItem(R.id.nav_home);
    }

    /**
     * Replaces the visible content and sets the action bar title. For the dashboard title it
     * replaces the container. For any other title it hides the first fragment in the manager and
     * adds the new one, using the title as both its tag and its back stack name. Example: with the
     * dashboard shown, pick Albums and then Playlist. The Albums entry is popped, then Playlist is
     * added over the hidden dashboard, leaving one entry on the back stack.
     */
    public void showFragment(Fragment fragment, String title, FragmentManager fragmentManager) {
        currentTitle = title;
        // popBackStack is asynchronous, so the count stays the same during the loop. One pop is
        // queued per entry, and the pops run before the transaction committed below.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The dashboard is recognised only by its title string, so any fragment given that title
        // is treated as the base.
        if (!title.equals(getString(R.string.dashboard))) {
            // The manager must already hold a fragment, normally the dashboard added by
            // showDashboard; get(0) on an empty list throws IndexOutOfBoundsException.
            fragmentTransaction.hide(fragmentManager.getFragments().get(0));
            fragmentTransaction.add(R.id.fragment, fragment, title);
            fragmentTransaction.addToBackStack(title);
        } else {
            fragmentTransaction.replace(R.id.fragment, fragment, title);
        }
        fragmentTransaction.commit();
        getSupportActionBar().setTitle(title);
        // Collapses an expanded sliding panel so the new fragment is in view.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.ThemeDialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.sure_exit));
        builder.setPositiveButton(getString(R.string.exit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel does more than dismiss the dialog: it also opens the app's store
                        // listing through an ACTION_VIEW intent.
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://play.google.com/store/apps/details?id=co.goreal.lagudjterbaru")));
                    }
                });
        builder.show();
    }

    public void checkAuthorization() {
        new AuthCheckTask(this, new OnAuthListener() {
            @Override
            public void onAuthStart() {
            }

            @Override
            public void onAuthResult(String status, String verifyStatus, String message) {
                // "-1" is the only verifyStatus treated as unauthorised; any other value loads ads
                // and starts online mode.
                if (!verifyStatus.equals("-1")) {
                    adHelper.loadAds();
                    startupManager.startOnline();
                } else {
                    userSession.showErrorDialog(getString(R.string.error_unauth_access), message);
                }
            }

        }).execute();
    }


    /**
     * Covers three states. With login off, the login, profile and suggest items are hidden. With
     * login on and the user logged in, profile shows and the login item reads logout. With login
     * on and the user logged out, profile is hidden and the item reads login. The null check skips
     * everything until onCreate has found the items.
     */
    private void updateMenuItems() {
        if (loginItem != null) {
            if (Constant.isLoginOn) {
                //------Show profile button ---------
                if (Constant.isLogged) {
                    profileItem.setVisible(true);
                    loginItem.setTitle(getResources().getString(R.string.logout));
                    loginItem.setIcon(getResources().getDrawable(R.mipmap.logout));
                } else {
                    profileItem.setVisible(false);
                    loginItem.setTitle(getResources().getString(R.string.login));
                    loginItem.setIcon(getResources().getDrawable(R.mipmap.login));
                }
            } else {
                suggestItem.setVisible(false);
                loginItem.setVisible(false);
                profileItem.setVisible(false);
            }
        }
    }


    public void showPrivacyDialog() {

        // The flag is cleared before the dialog is built, so the prompt counts as seen even if the
        // user dismisses it straight away.
        consentStore.setShowPrivacy(false);

        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(this);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_privacy);
        WebView view = dialog.findViewById(R.id.webview);
        view.getSettings().setJavaScriptEnabled(true);
        // Without app details, the dialog opens with an empty WebView.
        if (Constant.appDetails != null) {
            // Wraps the policy HTML in a page whose style forces black, left-aligned body text.
            view.loadDataWithBaseURL("blarg://ignored", "<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>" + Constant.appDetails.getPrivacyPolicy() + "</body></html>", "text/html;charset=UTF-8", "utf-8", "");
        }
        dialog.show();
        // Set after show() so the full-width size applies to the window that is now displayed.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDestroy() {
        // Only a paused player is stopped here; if playback is running, the service keeps going
        // after the activity is destroyed.
        Constant.isAppOpen = false;
        if (PlayerService.player != null && !PlayerService.player.isPlaying()) {
            Intent intent = new Intent(getApplicationContext(), PlayerService.class);
            intent.setAction("action.ACTION_STOP");
            startService(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each press handles only the first case that applies: open drawer, showing popup,
        // expanded panel, back stack, and finally the exit dialog.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        } else if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (fragmentManager.getBackStackEntryCount() != 0) {
            // Reads the fragment at index count minus one. With the dashboard at index 0 and one
            // stacked fragment, the count is 1 and index 0 is the dashboard. Its tag therefore
            // becomes the title, matching what remains after the pop.
            String backStackEntryName = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1).getTag();
            // Going back to any of these titles checks the Home drawer item again.
            if (backStackEntryName.equals(getString(R.string.dashboard)) || backStackEntryName.equals(getString(R.string.home)) || backStackEntryName.equals(getString(R.string.categories)) || backStackEntryName.equals(getString(R.string.latest))) {
                navigationView.setCheckedItem(R.id.nav_home);
            }
            getSupportActionBar().setTitle(backStackEntryName);
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public Boolean checkStoragePermission() {
        // Only write access is checked, but write and phone-state are requested together under
        // request code 1, which onRequestPermissionsResult matches. While the request is pending,
        // the method returns false.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Runtime requests exist only from API 23, so older devices get no prompt here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, 1);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        if (requestCode == 1) {
            // Only the first result (write storage) decides. An empty results array, as from a
            // cancelled request, counts as denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
            if (granted) {
                // On grant, the dashboard is rebuilt through showFragment, which also clears the
                // back stack.
                showFragment(new DashboardFragment(), getString(R.string.dashboard), fragmentManager);
            } else {
                Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        updateMenuItems();
        super.onResume();
    }
    /**
     * The public signature with a View parameter is the form that android:onClick in a layout
     * expects.
     */
    public void goToActivity2(View view) {
        startActivity(new Intent(this, OfflineMusicActivity.class));
    }
    /**
     * Adds HomeFragment straight into content_frame without going through showFragment. The title,
     * drawer check and back stack clearing are therefore not applied, though back still pops this
     * entry.
     */
    public void goToActivity3(View view) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_frame, new HomeFragment())
                .addToBackStack("")
                .commit();
    }
}
