/*
 * Builds an AlertDialog from the normal_dialog layout with a title, a body and two text-view
 * buttons, and shows it from inside the constructor, so creating one already displays it. Callers
 * attach their own click handlers to the public okButton and cancelButton and may relabel them,
 * and a touch outside dismisses it.
 */
package com.view.control;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import wcl.com.yqshop.R;

public class CustomDialog extends AlertDialog {
	private Context context;
	public TextView titleView,contentView,cancelButton,okButton;
	private String titleText,contentText;
	private int mode;
	public  CustomDialog(Context context,int mode,String title,String content) {
		super(context);	
		this.context = context;	
		this.mode = mode;
		this.titleText = title;
		this.contentText = content;		
		initViews();
		setCanceledOnTouchOutside(true);
	}
	
	protected void initViews(){
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.normal_dialog, null);	
		titleView = (TextView) view.findViewById(R.id.title_dialog);
		titleView.setText(titleText);
		contentView = (TextView) view.findViewById(R.id.content_dialog);		
		contentView.setText(contentText);
		cancelButton = (TextView) view.findViewById(R.id.btn_cancal_dialog);		
		okButton = (TextView) view.findViewById(R.id.btn_ok_dialog);
		show();
		// Width comes from the clean_memory_popview_width dimension and height wraps the inflated
		// content.
		getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.clean_memory_popview_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setContentView(view);		
		
	}
	
	public void setCancelText(String text){
		cancelButton.setText(text);
	}
	
	public void setOkText(String text){
		okButton.setText(text);
	}	
	
}
