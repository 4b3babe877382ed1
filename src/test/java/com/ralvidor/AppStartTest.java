/*
 * Checks app start-up under Robolectric. It covers which activity the splash screen opens,
 * depending on whether an access token is stored, and which root screen each of the five tabs
 * shows. It also checks that Back first pops a screen pushed onto a tab and only then finishes the
 * activity. splashRoute builds a fresh splash on each call, so one test can route twice: once
 * before storing the token and once after.
 */
package com.ralvidor;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralvidor.activity.SplashScreenActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.activity.WelcomeScreenActivity;
import com.ralvidor.fragment.CommunityMainFragment;
import com.ralvidor.fragment.TermsFragment;
import com.ralvidor.gui.BabyFragment;
import com.ralvidor.gui.HomeFragment;
import com.ralvidor.gui.MeFragment;
import com.ralvidor.gui.SettingFragment;
import com.ralvidor.utility.MyPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void closeDialogs() {
        Host.closeDialogs();
    }

    private static String splashRoute() {
        Host.signPackage();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Advances the main looper's clock by three seconds so the splash's delayed work runs; the
        // test then expects the splash to be finishing and reads which activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashRoutesBySignIn() {
        assertEquals(WelcomeScreenActivity.class.getName(), splashRoute());
        // Storing any access token under the pref_accesstoken key is enough to send the next
        // splash to the tabs instead of the welcome screen.
        new MyPreference(RuntimeEnvironment.getApplication()).setStringPrefrence(
                RuntimeEnvironment.getApplication().getString(R.string.pref_accesstoken), "token");
        assertEquals(TabMainActivity.class.getName(), splashRoute());
    }

    private static Fragment rootOf(TabMainActivity tabs, int tab) {
        return Host.tab(tabs, tab).getChildFragmentManager().findFragmentById(R.id.container_framelayout);
    }

    @Test
    public void eachTabOpensItsRootScreen() {
        TabMainActivity tabs = Host.tabs();
        // Tab index i is expected to show roots[i] in its container, so the order of this array is
        // the tabs' order.
        Class<?>[] roots = {HomeFragment.class, MeFragment.class, BabyFragment.class,
                CommunityMainFragment.class, SettingFragment.class};
        for (int i = 0; i < roots.length; i++) {
            assertEquals(roots[i], rootOf(tabs, i).getClass());
        }
    }

    @Test
    public void backPopsPushedScreenBeforeFinishing() {
        TabMainActivity tabs = Host.tabs();
        rootOf(tabs, 4);
        // Passing true pushes the Terms screen onto tab 4's own stack, which the first Back below
        // must pop.
        Host.tab(tabs, 4).replaceFragment(new TermsFragment(), true);
        tabs.onBackPressed();
        Host.idle();
        assertFalse(tabs.isFinishing());
        assertEquals(SettingFragment.class, rootOf(tabs, 4).getClass());
        // With tab 4 back at its root, the next Back has nothing left to pop and finishes the
        // activity.
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }
}
