/*
 * Opens the sub-type screen when a grid cell inside a category row is tapped, using the category
 * at the row position the listener was created with. It builds an intent that carries the category
 * title, the tapped index and the category's children. The intent is started from the adapter's
 * context, which must be a MainActivity.
 */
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

class SubTypeClickListener implements AdapterView.OnItemClickListener{

    final SoftwareListAdapter adapter;
    final int position;
    SubTypeClickListener(SoftwareListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
        // The shared flag lets a click through only while it is false. This listener sets it to
        // true and never clears it, so later taps do nothing unless other code resets it.
        if (!CommonUtils.enabled) {
            CommonUtils.enabled = true;
            if (!((NewSubTypeBean) ((CategoryBean) adapter.items.get(this.position)).getChildren().get(childPosition)).getName().equals("null")) {

                adapter.trackClick(this.position);

                Intent myIntent = new Intent(adapter.context, ClassificationActivity.class);
                myIntent.putExtra("titleName", ((CategoryBean) adapter.items.get(this.position)).getCode());
                // The index is offset by one because the list sent under "value" starts with an
                // extra all-entry, so tapping child 2 sends position 3.
                myIntent.putExtra("position", childPosition + 1);
                ArrayList<Parcelable> subTypes = new ArrayList<>();

                NewSubTypeBean all = new NewSubTypeBean();
                all.setCount(((CategoryBean) adapter.items.get(this.position)).getLevel());
                all.setName("全部");
                subTypes.add(all);

                if (((CategoryBean) adapter.items.get(this.position)).getChildren() != null) {
                    List<NewSubTypeBean> children = ((CategoryBean) adapter.items.get(this.position)).getChildren();
                    for (int i = 0;i<children.size();i++){
                        // Children whose name is the text "null" are left out of the list.
                        if(!children.get(i).getName().equals("null") ){
                            subTypes.add(children.get(i));
                        }
                    }
                }

                myIntent.putParcelableArrayListExtra("value", subTypes);
                ((MainActivity) adapter.context).startActivity(myIntent);

            }
        }
    }
}
