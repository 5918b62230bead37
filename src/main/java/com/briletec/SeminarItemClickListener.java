/*
 * Item click handler for the seminar list. It opens SpecialDetailActivity for the tapped seminar,
 * passing its serial, author, content and time as the id, name, slogan and namecolor extras,
 * followed by a slide transition.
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

class SeminarItemClickListener implements AdapterView.OnItemClickListener {

    final SeminarListView outer;

    SeminarItemClickListener(SeminarListView outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        TCAgent.onEvent(this.outer.context, "专题列表");
        // Every tap first passes an event label to TCAgent.onEvent. The screen opens only while
        // CommonUtils.enabled is false, and setting the flag to true makes quick repeat taps do
        // nothing until it is cleared.
        if (!CommonUtils.enabled && position <= this.outer.adapter.getCount()) {
            CommonUtils.enabled = true;
            RemarkBean seminar = this.outer.adapter.getItemAt(position);
            Intent intent = new Intent(this.outer.context, SpecialDetailActivity.class);
            intent.putExtra("id", "" + seminar.getSerial());
            intent.putExtra("name", seminar.getAuthor());
            intent.putExtra("slogan", seminar.getContent());
            intent.putExtra("namecolor", seminar.getTime());
            // The context is cast to Activity right after this call for the transition, so this
            // listener needs an Activity context.
            this.outer.context.startActivity(intent);
            ((Activity) this.outer.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
