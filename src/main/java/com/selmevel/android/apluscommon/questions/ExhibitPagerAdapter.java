/*
 * Supplies a ViewPager with one zoomable page per exhibit, each page loading its bitmap from
 * FileStore by the exhibit's image name. The page view itself is returned as the page key, so
 * removal and matching work on that object. ZoomableExhibitView writes the zoomed flag on each
 * zoom and reads it on each touch to decide whether the pager may intercept swipes. A single flag
 * is shared by all pages.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;
import com.selmevel.android.library.imagezoom.ZoomableImageView;
import com.selmevel.android.vcelibrary.FileStore;
import com.selmevel.android.vcelibrary.VExhibit;
import com.selmevel.android.vcelibrary.VExhibits;

class ExhibitPagerAdapter extends android.support.v4.view.PagerAdapter {
    final ExhibitsDialog host;
    private VExhibits exhibits;
    private Context context;
    boolean zoomed;

    ExhibitPagerAdapter(ExhibitsDialog host, Context context, VExhibits exhibits) {
        this.host = host;
        this.context = context;
        this.exhibits = exhibits;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomableImageView view = new ZoomableExhibitView(this, context);

        view.setDisplayType(DisplayType.FIT_IF_BIGGER);

        VExhibit exhibit = (VExhibit) exhibits.get(position);
        String name = exhibit.getExhibitImageName();
        Bitmap bitmap = FileStore.loadBitmap(name);

        view.setImageBitmap(bitmap);

        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity check, since instantiateItem returns the view itself as the key.
        return view == ((View) object);
    }

    @Override
    public int getCount() {
        return exhibits.size();
    }
}
