/*
 * Opens the full-screen image viewer for a tapped screenshot on the detail screen. It passes the
 * picture count, the rotation flag, the tapped index and the image lists taken from the activity's
 * session.
 */
package com.briletec;

import android.content.Intent;
import android.view.View;

import com.app.common.AppConfig;
import com.app.common.AppHelper;

import java.util.ArrayList;

import wcl.com.yqshop.R;

class DetailImageClickListener
    implements android.view.View.OnClickListener
{

    DetailImageClickListener(DetailActivity detailactivity, int pictureCount)
    {
        activity = detailactivity;
        this.pictureCount = pictureCount;
    }

    public void onClick(View view)
    {
        if (!AppHelper.isClickAllowed(1200))
            return;
        // Picks the first image list present in the session, checking the h, m and l keys in that
        // order; images stays null if none of them exists.
        ArrayList images = (ArrayList)activity.session.get("remarkimages_h");
        if (images == null)
            images = (ArrayList)activity.session.get("remarkimages_m");
        if (images == null)
            images = (ArrayList)activity.session.get("remarkimages_l");
        // Each thumbnail's tag must hold its index as text, so a tag of "2" opens the viewer at
        // picture 2; a tag that is not a number throws NumberFormatException.
        int position = Integer.parseInt(view.getTag().toString());
        Intent intent = new Intent(activity, DetailImageGui.class);
        intent.putExtra("pictureNums", pictureCount);
        intent.putExtra("isRotateFlag", activity.hasLandscapeImage);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("remarkimages", images);
        intent.putParcelableArrayListExtra("remarkimages_default", activity.remarkImages);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        // Stores the launch time in the shared cache under "time".
        AppConfig.cache.put("time", Long.valueOf(System.currentTimeMillis()));
    }

    final DetailActivity activity;
    final int pictureCount;
}
