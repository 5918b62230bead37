/*
 * Shows and hides a loading overlay in a given root view: the layout layReflashPage01Bar and an
 * ImageView playing a frame animation. setLoading(true) reloads the animation drawable and starts
 * it; stopLoading stops the drawable the image holds and hides the layout.
 */
package com.briletec;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import wcl.com.yqshop.R;

/**
 * 加载中
 */
public class LoadingIndicator{
	
	private View rootView;
	private View layout;
	private Context context;
	private ImageView barImage;
	private AnimationDrawable animation;
	
	public  LoadingIndicator(Context context,View rootView){
		this.context = context;
		this.rootView = rootView;
		findViews();
	}
	
	protected void findViews()
	{
		 layout   = rootView.findViewById(R.id.layReflashPage01Bar);
		 barImage = (ImageView)rootView.findViewById(R.id.BarAnim);  
	}

	/**
	 * 设置是否显示
	 */
	public void setLoading(boolean loading) 
	{
		 // Passing false only hides the layout; the animation is not stopped here.
		 layout.setVisibility(loading?View.VISIBLE:View.GONE);
		 if(loading){
			barImage.setImageResource(R.drawable.progress_large_loading);
			animation =  (AnimationDrawable)barImage.getDrawable();
			animation.start();
		 }	 
	}
	
    /**
     * 隐藏
     */
	public void stopLoading(){
		// Reading the drawable again lets this work without a prior setLoading(true), provided the
		// image already holds an AnimationDrawable.
		animation = (AnimationDrawable)barImage.getDrawable();
		animation.stop();
		layout.setVisibility(View.GONE);
	}
}
