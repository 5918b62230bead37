/*
 * Base for welcome-page fragments: hideViews starts the intro, clearAnimations stops it.
 */
package com.aa.welcome;

import android.support.v4.app.Fragment;

public abstract class WelcomeFragment extends Fragment {
    public abstract void hideViews();
    public abstract void clearAnimations();
}
