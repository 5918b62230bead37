/*
 * Opens DetailActivity for the grid bean it was created with, using the adapter's activity,
 * passing the bean's position as a string extra named id and request code 0.
 */
package com.aa.adapter;

import android.content.Intent;
import android.view.View;

import com.app.bean.SimpleBean;
import com.briletec.DetailActivity;

class GridItemClickListener implements View.OnClickListener {
    final DetailGridAdapter adapter;
    final SimpleBean bean;

    GridItemClickListener(final DetailGridAdapter adapter, final SimpleBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, DetailActivity.class);
        intent.putExtra("id", "" + bean.getPosition());
        this.adapter.activity.startActivityForResult(intent, 0);
    }
}
