/*
 * Replaces Robolectric's shadows with empty ones, so the real TabHost code builds the tab views.
 */
package com.ralvidor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: lets the framework's own TabHost and TabSpec run under Robolectric (its built-in
 * shadows keep tab specs but never build the tab views that FragmentTabHost and TabMainActivity
 * use). Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * It has no methods, so every TabSpec call runs the framework's code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
