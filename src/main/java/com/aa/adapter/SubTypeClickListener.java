package com.aa.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.app.bean.CategoryBean;
import com.app.bean.NewSubTypeBean;
import com.app.common.CommonUtils;
import com.briletec.ClassificationActivity;
import com.briletec.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens ClassificationActivity for the subtype tapped in a category row's grid.
 */
class SubTypeClickListener implements AdapterView.OnItemClickListener{

    final SoftwareListAdapter adapter;
    final int position;
    SubTypeClickListener(SoftwareListAdapter adapter,int p){
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
        // CommonUtils.enabled acts as a one-shot gate against double taps. Nothing here sets it
        // back to false, so that must happen elsewhere or later taps are ignored.
        if (!CommonUtils.enabled) {
            CommonUtils.enabled = true;
            // Children whose name is the literal string "null" are placeholders and do nothing
            // when tapped.
            if (!((NewSubTypeBean) ((CategoryBean) adapter.items.get(this.position)).getChildren().get(position2)).getName().equals("null")) {

                adapter.openCategory(this.position);

                Intent myIntent = new Intent(adapter.context, ClassificationActivity.class);
                myIntent.putExtra("titleName", ((CategoryBean) adapter.items.get(this.position)).getCode());
                // The index is shifted by one because the extra "全部" entry is placed at index 0 of
                // the list.
                myIntent.putExtra("position", position2 + 1);
                ArrayList<Parcelable> mSubTypeAll = new ArrayList<>();

                NewSubTypeBean zero = new NewSubTypeBean();
                zero.setCount(((CategoryBean) adapter.items.get(this.position)).getLevel());
                zero.setName("全部");
                mSubTypeAll.add(zero);

                // This null check comes too late, because the earlier getChildren().get call
                // already assumed a non-null list.
                if (((CategoryBean) adapter.items.get(this.position)).getChildren() != null) {
                    List<NewSubTypeBean> ma = ((CategoryBean) adapter.items.get(this.position)).getChildren();
                    for (int i = 0;i<ma.size();i++){
                        // Placeholder children are dropped here, so positions in the passed list
                        // can differ from grid positions when a placeholder precedes the tapped
                        // item.
                        if(!ma.get(i).getName().equals("null") ){
                            mSubTypeAll.add(ma.get(i));
                        }
                    }
                }

                myIntent.putParcelableArrayListExtra("value", mSubTypeAll);
                ((MainActivity) adapter.context).startActivity(myIntent);

            }
        }
    }
}
