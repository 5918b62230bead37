/*
 * Item click handler for the game seminar fragment's list that opens SpecialDetailActivity for the
 * tapped seminar. Every tap passes an event label to TCAgent.onEvent. The screen opens only while
 * CommonUtils.enabled is false, and the flag is set to true first, so repeated taps do nothing
 * until it is cleared. The seminar's serial, author, content and time go into the id, name, slogan
 * and namecolor extras. The slide transition that follows needs the fragment's context to be an
 * Activity.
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

class SpecialItemClickListener implements AdapterView.OnItemClickListener {

    final GameSeminarView fragment;

    SpecialItemClickListener(GameSeminarView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        TCAgent.onEvent(this.fragment.context, "专题列表");
        if (!CommonUtils.enabled && position <= this.fragment.adapter.getCount()) {
            CommonUtils.enabled = true;
            RemarkBean seminar = this.fragment.adapter.getItemAt(position);
            Intent intent = new Intent(this.fragment.context, SpecialDetailActivity.class);
            intent.putExtra("id", "" + seminar.getSerial());
            intent.putExtra("name", seminar.getAuthor());
            intent.putExtra("slogan", seminar.getContent());
            intent.putExtra("namecolor", seminar.getTime());
            this.fragment.context.startActivity(intent);
            ((Activity) this.fragment.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
