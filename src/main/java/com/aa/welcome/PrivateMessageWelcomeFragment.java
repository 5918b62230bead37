/*
 * Drives the private-message welcome page's intro as a chain of view animations linked by end
 * listeners. hideViews hides the finger, stars and bg2, then slides the phone in.
 * PhoneSlideListener and PhoneSlideEndListener finish the slide and call showFinger, whose
 * FingerAnimationListener then calls showBg2 and showStars. onCreateView must run first, because
 * the other methods dereference the ImageView fields it assigns.
 */
package com.aa.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.app.common.AppHelper;

import wcl.com.yqshop.R;

public class PrivateMessageWelcomeFragment extends WelcomeFragment {

    private ImageView starsImage;
    private ImageView fingerImage;
    private ImageView bg2Image;
    private ImageView textImage;
    private ImageView bgImage;
    /**
     * Left package-private; PhoneSlideListener starts the second slide on it.
     */
    ImageView phoneImage;

    @Override
    public void hideViews() {
        fingerImage.setVisibility(View.GONE);
        starsImage.setVisibility(View.GONE);
        bg2Image.setVisibility(View.GONE);
        slidePhone();
    }

    @Override
    public void clearAnimations() {
        phoneImage.clearAnimation();
        bg2Image.clearAnimation();
        starsImage.clearAnimation();
        fingerImage.clearAnimation();
    }

    public void showFinger(){
        fingerImage.setVisibility(View.VISIBLE);
        final AnimationSet a = new AnimationSet(true);
        // Scale 1.3→1 and alpha 0.8→1 around the centre over 1000 ms. fillAfter keeps the final
        // state, and the listener continues the chain when it ends.
        a.addAnimation(new ScaleAnimation((float) 1.3, (float) 1, (float) 1.3, (float) 1,
                Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5));
        a.addAnimation(new AlphaAnimation((float) 0.8, (float) 1));
        a.setDuration(1000);
        a.setInterpolator(new AccelerateInterpolator());
        a.setFillAfter(true);
        a.setAnimationListener(new FingerAnimationListener(this));
        fingerImage.startAnimation(a);
    }

    public void slidePhone() {
        final AnimationSet a = new AnimationSet(true);
        // The 4-argument TranslateAnimation takes pixel deltas. x moves from 600 px left of the
        // layout position to 50 px right of it. fillAfter holds it at +50 until PhoneSlideListener
        // slides it back the last 50 px.
        a.addAnimation(new TranslateAnimation(-600,50,0,0));
        a.setDuration(500);
        a.setInterpolator(new AccelerateInterpolator());
        a.setAnimationListener(new PhoneSlideListener(this));
        a.setFillAfter(true);
        phoneImage.startAnimation(a);
    }

    public void showBg2() {
        bg2Image.setVisibility(View.VISIBLE);
        // Scales bg2 from nothing to full size around its centre. setAnimation, unlike
        // startAnimation, attaches it to start on the view's next draw rather than immediately.
        final ScaleAnimation a = new ScaleAnimation((float) 0, (float) 1, (float) 0,(float) 1,
                Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        a.setInterpolator(new AccelerateInterpolator());
        a.setDuration(500);
        a.setFillAfter(true);
        bg2Image.setAnimation(a);
    }

    public void showStars() {
        starsImage.setVisibility(View.VISIBLE);
        final AlphaAnimation a = new AlphaAnimation((float) 1, (float) 0);
        a.setDuration(1000);
        a.setRepeatMode(Animation.REVERSE);
        // In reverse mode, 100 repeats plus the first run give 101 passes of 1000 ms. The stars
        // fade out and in for about 101 seconds unless clearAnimations stops them.
        a.setRepeatCount(100);
        a.setInterpolator(new AccelerateInterpolator());
        a.setFillAfter(false);
        starsImage.startAnimation(a);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_message_launcher, null);
        starsImage = (ImageView)view.findViewById(R.id.welcome2_stars);
        fingerImage = (ImageView)view.findViewById(R.id.welcome2_finger);
        bg2Image = (ImageView)view.findViewById(R.id.welcome2_bg2);
        textImage = (ImageView)view.findViewById(R.id.welcome2_text);
        phoneImage = (ImageView)view.findViewById(R.id.welcome2_phone);
        bgImage = (ImageView)view.findViewById(R.id.welcome2_bg);

        // AppHelper.setScaledLayout sizes and places each image with the fixed numbers given.
        // bgImage and textImage get only this layout and are never animated.
        AppHelper.setScaledLayout(getActivity(), fingerImage, 81, 89, 238, 168);
        AppHelper.setScaledLayout(getActivity(), bgImage, 272, 272, 112, 44);
        AppHelper.setScaledLayout(getActivity(), phoneImage, 97, 168, 163, 132);
        AppHelper.setScaledLayout(getActivity(), starsImage, 182, 144, 163, 88);
        AppHelper.setScaledLayout(getActivity(), textImage, 360, 66, 426, 0);
        AppHelper.setScaledLayout(getActivity(), bg2Image, 137, 112, 163, 115);

        return view;
    }
}
