/*
 * Shows one stored image as a zoomable picture in a transparent, title-less dialog, with an OK
 * icon button near its lower right that closes the dialog. The caller sets the image name before
 * showing the dialog. The name is saved to the instance bundle and read back in onCreateDialog,
 * which the dialog fragment runs before onCreateView, so the view is built from the current name.
 * onCreateView sizes a FixedSizeLayout to a share of the screen and stacks the image and button in
 * a RelativeLayout inside it. It wires the button to HighlightTouchListener and
 * DismissClickListener.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.R;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;
import com.selmevel.android.library.imagezoom.ZoomableImageView;
import com.selmevel.android.vcelibrary.FileStore;

public class BackgroundImageDialog extends android.support.v4.app.DialogFragment {
    private String backgroundImageName;

    /**
     * Must be called before the dialog is shown, since onCreateView loads the bitmap for this
     * name.
     */
    public void setBackgroundImageName(String backgroundImageName) {
        this.backgroundImageName = backgroundImageName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // "restore" the dialog state
        if (savedInstanceState != null) {
            // The restore key must match the one written in onSaveInstanceState below.
            backgroundImageName = savedInstanceState.getString("backgroundImageName");
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("backgroundImageName", backgroundImageName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the sized frame and its contents visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        Context context = getDialog().getContext();

        Bitmap bitmap = FileStore.loadBitmap(backgroundImageName);
        View view = inflater.inflate(R.layout.showimagef, container, false);
        Point screenSize = DisplayUtils.getScreenSize(context);
        // The frame is 90% of the screen width and 60% of its height, so a 1080x1920 screen gives
        // 972x1152.
        int width = (int) (0.9f * screenSize.x);
        int height = (int) (0.6f * screenSize.y);

        FrameLayout container_ = (FrameLayout) view.findViewById(R.id.showimagef_frame);

        LinearLayout frame = new FixedSizeLayout(this, context, width, height);
        frame.setGravity(Gravity.CENTER);

        ZoomableImageView image = new ZoomableImageView(context);
        image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        image.setDisplayType(DisplayType.FIT_TO_SCREEN);

        image.setImageBitmap(bitmap);

        Button accept = new Button(context, null, android.R.attr.actionButtonStyle);
        Drawable buttonDrawable = getResources().getDrawable(R.drawable.icon_ok);
        accept.setCompoundDrawablesWithIntrinsicBounds(null, null, buttonDrawable, null);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        accept.setPadding(20, 5, 12, 3);

        // place the button at the bottom right corner
        int right = width - buttonDrawable.getIntrinsicWidth() - 34;
        int bottom = height - buttonDrawable.getIntrinsicHeight() - 10;

        // right and bottom are used as the left and top margins, which puts the button's left edge
        // the icon width plus 34 px short of the frame's right edge; a 972x1152 frame with a 48x48
        // icon gives margins of 890 and 1094.
        lp.setMargins(right, bottom, 0, 0);

        accept.setLayoutParams(lp);

        // The touch listener returns false, so the click still reaches the dismiss listener.
        accept.setOnTouchListener(new HighlightTouchListener(this));
        accept.setOnClickListener(new DismissClickListener(this));

        // relative layout with image and button
        RelativeLayout wrapRelativeLayout = new RelativeLayout(context);
        // The image is added first so the button, added after it, draws over the picture.
        wrapRelativeLayout.addView(image);
        wrapRelativeLayout.addView(accept);

        frame.addView(wrapRelativeLayout);
        container_.addView(frame);

        return view;
    }
}
