/*
 * Drives the stereoscopic welcome page: a phone slide-in, a heart pulse, then shakes on two icons
 * that are handed to an AdManager. hideViews hides the icons and queues the phone slide, and
 * PhoneAnimationListener then calls showHeart. HeartAnimationListener shakes recommendImage and,
 * 100 ms later, advImage, and their end listeners call adManager.showView. clearAnimations resets
 * the two icons, stops the phone animation and releases the AdManager, and the button leaves for
 * MainActivity.
 */
package com.aa.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import sdk.ads.AdManager;
import com.app.common.AppHelper;
import com.briletec.MainActivity;

import wcl.com.yqshop.R;

public class StereoscopicWelcomeFragment extends WelcomeFragment implements View.OnClickListener {

    ImageView advImage;
    ImageView recommendImage;
    ImageView heartImage;
    private ImageView textImage;
    private ImageView bg2Image;
    private ImageView bgImage;
    private ImageView phoneImage;
    private Button button;
    /**
     * Obtained in onCreateView. The shake listeners and clearAnimations use it, so they need
     * onCreateView to have run.
     */
    AdManager adManager;

    @Override
    public void hideViews() {
        advImage.setVisibility(View.GONE);
        recommendImage.setVisibility(View.GONE);
        heartImage.setVisibility(View.GONE);
        slidePhone();
    }

    @Override
    public void clearAnimations() {
        // resetView writes the views' own scale and alpha properties, which are separate from the
        // transformations that Animation objects apply.
        resetView(advImage);
        resetView(recommendImage);
        phoneImage.clearAnimation();
        adManager.release();
    }

    public void showHeart(){
        heartImage.setVisibility(View.VISIBLE);
        final AnimationSet a = new AnimationSet(true);
        // Grows the heart to 1.3 and fades it to 0.8 over 500 ms. fillAfter holds that state until
        // HeartAnimationListener starts the reverse pulse.
        a.addAnimation(new ScaleAnimation((float) 1, (float) 1.3, (float) 1, (float) 1.3,
                Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5));
        a.addAnimation(new AlphaAnimation((float) 1, (float) 0.8));
        a.setDuration(500);
        a.setInterpolator(new AccelerateInterpolator());
        a.setFillAfter(true);
        a.setAnimationListener(new HeartAnimationListener(this));
        heartImage.startAnimation(a);
    }

    public void shakeRecommend() {
        // These are pixel deltas, so x swings between +10 and -10 px. 10 reverse repeats plus the
        // first run give 11 passes of 50 ms, about 550 ms, before RecommendAnimationListener
        // fires.
        final TranslateAnimation a = new TranslateAnimation(10,-10,0,0);
        a.setInterpolator(new OvershootInterpolator());
        a.setDuration(50);
        a.setRepeatCount(10);
        a.setRepeatMode(Animation.REVERSE);
        a.setAnimationListener(new RecommendAnimationListener(this));
        recommendImage.startAnimation(a);
    }

    public void shakeAdv() {
        // Same 550 ms shake as shakeRecommend, ending in AdvAnimationListener.
        final TranslateAnimation a = new TranslateAnimation(10,-10,0,0);
        a.setInterpolator(new OvershootInterpolator());
        a.setDuration(50);
        a.setRepeatCount(10);
        a.setRepeatMode(Animation.REVERSE);
        a.setAnimationListener(new AdvAnimationListener(this));
        advImage.startAnimation(a);
    }

    /*
     * 手机图片滑入
     * */
    public void slidePhone() {
        final AnimationSet a = new AnimationSet(true);
        // The phone starts 40 dp below its layout position, converted via AppHelper.dipToPixels,
        // and rises to 0 over 1000 ms. fillAfter keeps it there.
        a.addAnimation(new TranslateAnimation(0, 0, AppHelper.dipToPixels(getActivity(), 40), 0));
        a.setDuration(1000);
        a.setFillAfter(true);
        a.setAnimationListener(new PhoneAnimationListener(this));
        // setAnimation, unlike startAnimation, attaches the animation to start on the view's next
        // draw instead of immediately.
        phoneImage.setAnimation(a);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        adManager = AdManager.getInstance(getActivity());

        View view = inflater.inflate(R.layout.fragment_stereoscopic_launcher, null);
        advImage = (ImageView)view.findViewById(R.id.welcome3_adv);
        heartImage = (ImageView)view.findViewById(R.id.welcome3_heart);
        recommendImage = (ImageView)view.findViewById(R.id.welcome3_recommend);
        phoneImage = (ImageView)view.findViewById(R.id.welcome3_phone);
        textImage = (ImageView)view.findViewById(R.id.welcome3_text);
        bgImage = (ImageView)view.findViewById(R.id.welcome3_bg);
        bg2Image = (ImageView)view.findViewById(R.id.welcome3_bg2);
        button = (Button)view.findViewById(R.id.welcome3_button);
        button.setOnClickListener(this);

        AppHelper.setScaledLayout(getActivity(), advImage, 42, 48, 112, 180);
        AppHelper.setScaledLayout(getActivity(), heartImage, 48, 42, 237, 188);
        AppHelper.setScaledLayout(getActivity(), recommendImage, 50, 54, 187, 111);
        AppHelper.setScaledLayout(getActivity(), phoneImage, 97, 163, 131, 133);
        AppHelper.setScaledLayout(getActivity(), bgImage, 272, 272, 112, 44);
        AppHelper.setScaledLayout(getActivity(), bg2Image, 272, 272, 112, 44);
        AppHelper.setScaledLayout(getActivity(), textImage, 360, 66, 426, 0);
        AppHelper.setScaledLayout(getActivity(), button, 177, 40, 521, 91);

        // hideViews is not called here, so the sequence begins only when something calls hideViews
        // on this fragment.
        return view;
    }

    public void resetView(View view) {
        view.setScaleX(1);
        view.setScaleY(1);
        view.setAlpha(1);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}
