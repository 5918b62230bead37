package com.view.control;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import wcl.com.yqshop.R;

public class MenuPopup {
	
	private ImageView imageView;
	private Context context;
	private RotateAnimation rotateAnimation;
	private View rootView;
	
	public MenuPopup(Context activity,View view){
		this.context = activity;
		this.rootView = view;
		startRotation();
	}
	
	/**
	 * rootView must contain rotate_imageView. The rotation ends at 359 so the restart at 0 does
	 * not show the same angle twice. Repeat count INFINITE makes each 300 ms turn repeat without end.
	 */
	public void startRotation(){
		imageView = (ImageView)rootView.findViewById(R.id.rotate_imageView);
		rotateAnimation = new RotateAnimation(0.0f, 359.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(300L);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
		imageView.setAnimation(rotateAnimation);
		rotateAnimation.start();
	}
	
}
