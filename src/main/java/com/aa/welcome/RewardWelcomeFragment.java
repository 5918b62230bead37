/*
 * Runs the reward welcome page's intro, where five icons pop in one after another through delayed
 * Handler posts. onCreateView binds and lays out the views, then calls hideViews, which hides the
 * icons and posts ShowApplicationRunnable. Each show method makes its icon visible, scales it from
 * 0 to 1.2 over 300 ms, and may post the next step 200 ms later. Ignoring scheduling lag, from
 * hideViews: application at 100 ms, found and special at 300 ms, download at 500 ms, game at 700
 * ms.
 */
package com.aa.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.app.common.AppHelper;

import wcl.com.yqshop.R;

public class RewardWelcomeFragment extends WelcomeFragment {

    private ImageView downloadImage;
    private ImageView applicationImage;
    private ImageView foundImage;
    private ImageView gameImage;
    ImageView specialImage;
    private ImageView bgImage;
    private ImageView textImage;

    final void showDownload() {
        downloadImage.setVisibility(View.VISIBLE);
        // Without fillAfter the icon draws at its layout size once the animation ends. It grows
        // slightly past full size, to 1.2, then snaps back to 1.
        final ScaleAnimation a = new ScaleAnimation((float) 0, (float) 1.2,
                (float) 0, (float) 1.2,
                Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(300);
        downloadImage.startAnimation(a);

        // new Handler() binds to the current thread's Looper. The chain starts from onCreateView,
        // so each step runs on the UI thread.
        new Handler().postDelayed(new ShowGameRunnable(this), 200);
    }

    final void showGame() {
        gameImage.setVisibility(View.VISIBLE);
        final ScaleAnimation a = new ScaleAnimation((float) 0, (float) 1.2,
                (float) 0, (float) 1.2,
                Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(300);
        // The chain ends here; nothing is posted after the game icon.
        gameImage.startAnimation(a);
    }

    final void showApplication() {
        applicationImage.setVisibility(View.VISIBLE);
        final ScaleAnimation a = new ScaleAnimation((float) 0, (float) 1.2,
                (float) 0, (float) 1.2,
                Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(300);
        applicationImage.startAnimation(a);

        new Handler().postDelayed(new ShowFoundRunnable(this), 200);
    }

    final void showFound() {
        foundImage.setVisibility(View.VISIBLE);
        final ScaleAnimation a = new ScaleAnimation((float) 0, (float) 1.2, (float) 0, (float) 1.2,
                Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(300);
        foundImage.startAnimation(a);

        new Handler().postDelayed(new ShowDownloadRunnable(this), 200);
    }

    final void showSpecial() {
        specialImage.setVisibility(View.VISIBLE);
        final ScaleAnimation a = new ScaleAnimation((float) 0, (float) 1.2, (float) 0, (float) 1.2,
                Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(300);
        specialImage.startAnimation(a);
        // This method posts no follow-up step. Its animation carries a SpecialAnimationListener
        // instead.
        a.setAnimationListener(new SpecialAnimationListener(this));
    }

    @Override
    public void hideViews() {
        downloadImage.setVisibility(View.GONE);
        applicationImage.setVisibility(View.GONE);
        foundImage.setVisibility(View.GONE);
        gameImage.setVisibility(View.GONE);
        specialImage.setVisibility(View.GONE);

        // The chain starts here. clearAnimations removes no posted runnables, so steps already
        // queued still show and animate their icons after it is called.
        new Handler().postDelayed(new ShowApplicationRunnable(this), 100);
    }

    @Override
    public void clearAnimations() {
        downloadImage.clearAnimation();
        applicationImage.clearAnimation();
        foundImage.clearAnimation();
        gameImage.clearAnimation();
        specialImage.clearAnimation();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_launcher, null);

        downloadImage = (ImageView)view.findViewById(R.id.welcome1_download);
        applicationImage = (ImageView)view.findViewById(R.id.welcome1_application);
        foundImage = (ImageView)view.findViewById(R.id.welcome1_found);
        gameImage = (ImageView)view.findViewById(R.id.welcome1_game);
        specialImage = (ImageView)view.findViewById(R.id.welcome1_specail);
        bgImage = (ImageView)view.findViewById(R.id.welcome1_bg);
        textImage = (ImageView)view.findViewById(R.id.welcome1_text);

        // bgImage and textImage are only laid out here and never animated.
        AppHelper.setScaledLayout(getActivity(), downloadImage, 55, 58, 112, 180);
        AppHelper.setScaledLayout(getActivity(), applicationImage, 48, 50, 224, 156);
        AppHelper.setScaledLayout(getActivity(), foundImage, 39, 40, 163, 132);
        AppHelper.setScaledLayout(getActivity(), gameImage, 62, 63, 233, 52);
        AppHelper.setScaledLayout(getActivity(), specialImage, 45, 47, 190, 250);
        AppHelper.setScaledLayout(getActivity(), bgImage, 272, 272, 112, 44);
        AppHelper.setScaledLayout(getActivity(), textImage, 360, 66, 426, 0);

        // Called after the views are bound, because hideViews dereferences them. The intro
        // therefore starts each time the view is created.
        hideViews();
        return view;
    }
}
