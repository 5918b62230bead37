/*
 * Opens the detail screen for a tapped entry in the soft seminar list, first logging an analytics
 * event through TCAgent and then passing the entry's fields as string extras.
 */
package com.briletec;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.bean.RemarkBean;
import com.app.common.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

import wcl.com.yqshop.R;

class SoftItemClickListener2 implements AdapterView.OnItemClickListener {

    final SoftSeminarView view;

    SoftItemClickListener2(SoftSeminarView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        TCAgent.onEvent(view.context, "专题列表");
        // The shared CommonUtils.enabled flag blocks repeat taps: the screen opens only while it
        // is false, and this listener sets it to true but never back.
        if (CommonUtils.enabled == false && position <= view.adapter.getCount()) {
            CommonUtils.enabled = true;
            RemarkBean seminar = view.adapter.getItemAt(position);
            Intent intent = new Intent(view.context, SpecialDetailActivity.class);
            // The serial becomes a string by concatenation with ""; the keys "name", "slogan" and
            // "namecolor" carry the author, content and time.
            intent.putExtra("id", seminar.getSerial() + "");
            intent.putExtra("name", seminar.getAuthor());
            intent.putExtra("slogan", seminar.getContent());
            intent.putExtra("namecolor", seminar.getTime());
            // The context must be an Activity, since it is cast for the transition call that
            // follows.
            view.context.startActivity(intent);
            ((Activity) view.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
