/*
 * Static helpers that the Robolectric tests share. They prepare process-wide state: the package
 * signature, FileProvider's cached roots, TabMainActivity's static listeners and leftover dialogs.
 * They also reach the tab activity, a tab's container and the screen on top. Every helper that
 * navigates ends with idle(), so posted fragment transactions have run before the caller looks
 * anything up.
 */
package com.ralvidor;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.gui.BaseContainerFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part that Robolectric leaves out (an installed package carries its signing
 * certificate, which SplashScreenActivity reads), and the few steps the tests share to drive the
 * app as a user and its network would.
 */
public final class Host {

    private Host() {
    }

    public static void signPackage() {
        // getInternalMutablePackageInfo returns the shadow's own PackageInfo object, so setting
        // its field changes what later lookups of this package in the same test report.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ralvidor");
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
    }

    /**
     * Closes the dialogs a test left open. The process (and Utills' last error dialog, which keeps
     * any other from showing while it is up) lives on into the next test under Robolectric.
     */
    public static void closeDialogs() {
        // getShownDialogs lists every dialog shown since Robolectric's last reset, so each one is
        // dismissed whether or not it is still up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    /**
     * FileProvider keeps the storage roots it first saw for the life of the process; under
     * Robolectric each test has its own storage folders.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the support library has no such private
        // static field, which fails the calling setUp; get(null) reads the field as static.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work (network) goes on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 seconds of wall time, not looper time. Each turn drains the main
        // looper, checks the condition, then sleeps 20 ms so background threads can progress. For
        // example, a notification posted after 300 ms is seen on about the 15th turn.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * As in a fresh process, no result listener is left over from screens of an earlier test
     * (under Robolectric the process lives on).
     */
    public static void forgetResultListeners() {
        TabMainActivity.myActivityResult = null;
        TabMainActivity.settingImageListener = null;
        TabMainActivity.webListener = null;
    }

    /** The tabs as the launcher reaches them. */
    public static TabMainActivity tabs() {
        forgetResultListeners();
        // setupActivity creates, starts and resumes the activity; idle then runs the fragment work
        // it posted.
        TabMainActivity tabs = Robolectric.setupActivity(TabMainActivity.class);
        idle();
        return tabs;
    }

    /** Selects a tab (0 Home, 1 Me, 2 Baby, 3 Community, 4 Settings) and returns its container. */
    public static BaseContainerFragment tab(TabMainActivity tabs, int index) {
        tabs.mTabHost.setCurrentTab(index);
        idle();
        // The cast fails if the selected tab holds anything but a BaseContainerFragment.
        return (BaseContainerFragment) tabs.getSupportFragmentManager()
                .findFragmentByTag(tabs.mTabHost.getCurrentTabTag());
    }

    /** The screen on top in the current tab: one the activity put over the tab, else the tab's own. */
    public static Fragment screen(TabMainActivity tabs) {
        idle();
        // A fragment in the activity's own container covers the tab, so it is taken first.
        Fragment over = tabs.getSupportFragmentManager().findFragmentById(R.id.container_framelayout);
        if (over != null) {
            return over;
        }
        // tab() re-selects the current tab and idles again before the lookup in the container's
        // child manager.
        return tab(tabs, tabs.mTabHost.getCurrentTab()).getChildFragmentManager()
                .findFragmentById(R.id.container_framelayout);
    }
}
