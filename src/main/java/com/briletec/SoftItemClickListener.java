/*
 * Opens the detail screen for a tapped app row, passing the item's type as the "id" extra, and
 * sets the shared CommonUtils.enabled flag; while that flag is set, further taps are ignored.
 */
package com.briletec;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.bean.ArticleBean;
import com.app.common.CommonUtils;

import wcl.com.yqshop.R;

class SoftItemClickListener implements AdapterView.OnItemClickListener {

    final MainPageController outer;

    SoftItemClickListener(MainPageController controller) {
        outer = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (!CommonUtils.enabled) {
            // The list has two header rows, so positions 0 and 1 and anything past the last data
            // row are skipped. For example, with 5 apps the valid positions are 2 to 6, which map
            // to indexes 0 to 4.
            if (position > outer.appAdapter.getCount() + 1 || position < 2) {
                // 点击位置超出范围或者点击位置为banner
                return;
            }
            CommonUtils.enabled = true;
            //注意：点击位置包含headView时，position不应该直接对应数据位置
            int index = position - 2;

            ArticleBean app = outer.appAdapter.getAppAt(index);
            Intent intent = new Intent(outer.activity, DetailActivity.class);
            // The type is converted to a string by concatenating it with an empty string.
            intent.putExtra("id", "" + app.getType());
            outer.activity.startActivityForResult(intent, 0);
            outer.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
