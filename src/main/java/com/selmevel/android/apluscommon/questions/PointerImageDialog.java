/*
 * Shows a question's background image in a title-less dialog sized to the screen, with a pointer
 * image laid over it that is visible only once the question is answered. A single scale factor,
 * sizeMul, comes from the screen size and density. It is applied to both bitmaps and handed to the
 * layout, the pointer view and the touch listener, so their coordinates agree. The question must
 * be set before the view is built. The image's touch listener and the OK, optional zoom and reset
 * buttons all receive this dialog.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion3;

public class PointerImageDialog extends android.support.v4.app.DialogFragment {
    VQuestion3 question;

    public void setQuestion(VQuestion3 question) {
        this.question = question;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Context context = getDialog().getContext();

        Bitmap pointerBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.q3pointer)).
                getBitmap();
        // Requires setQuestion to have been called, since the question is dereferenced here.
        Bitmap origBitmap = question.getBackgroundImage();

        // image size including room for the pointer
        int imageWidth = origBitmap.getWidth() + pointerBitmap.getWidth();
        int imageHeight = origBitmap.getHeight() + pointerBitmap.getHeight();

        float displayDensity = DisplayUtils.getDensity(context);
        // display size

        Point size = DisplayUtils.getScreenSize(context);

        // size multiplier
        float sizeMul = Math.min(displayDensity, Math.min((0.9f * size.x) / imageWidth, (0.7f * size.y) / imageHeight));

        // resized image
        Bitmap bitmap = origBitmap;
        // The scale is the smallest of the density, 90% of the screen width over the padded width,
        // and 70% of the screen height over the padded height. For example, a 400x300 image with a
        // 40x40 pointer pads to 440x340; on a 1080x1920 screen at density 3 that gives min(3,
        // 2.209, 3.953) = 2.209, so the image becomes 883x662. At exactly 1 the original bitmap is
        // reused.
        if (sizeMul != 1f) {
            bitmap = Bitmap.createScaledBitmap(origBitmap,
                    (int) (origBitmap.getWidth() * sizeMul), (int) (origBitmap.getHeight() * sizeMul), true);
        }

        // half of the scaled pointer size
        int pointerW = (int) ((pointerBitmap.getWidth() * sizeMul) / 2 + 0.5);
        int pointerH = (int) ((pointerBitmap.getHeight() * sizeMul) / 2 + 0.5);

        // The pointer bitmap is always rescaled, even when sizeMul is 1.
        pointerBitmap = Bitmap.createScaledBitmap(pointerBitmap,
                (int) (pointerBitmap.getWidth() * sizeMul + 0.5), (int) (pointerBitmap.getHeight() * sizeMul + 0.5), true);

        View view = inflater.inflate(R.layout.showexhibitsf, container, false);

        // we set the pen icon and title
        ((ImageView) view.findViewById(R.id.showvce_icon)).setBackgroundResource(R.drawable.icon_pen);
        ((TextView) view.findViewById(R.id.alertdialog_title)).setText(R.string.q3_point_and_shoot);

        // body with image
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.showexhibitsf_bodylayout);

        // fixed size layout
        RelativeLayout fixedLayout = new FixedDpSizeLayout(this, context, imageWidth, sizeMul, imageHeight);

        // pointer view
        final ImageView pointer = new PositionedImageView(this, context, sizeMul);

        // we set the scaled pointer image
        pointer.setImageBitmap(pointerBitmap);

        // the pointer is only shown once the question is answered
        if (question.isAnswered()) {
            pointer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the pointer measured and placed while it is hidden.
            pointer.setVisibility(View.INVISIBLE);
        }

        // we lay the image
        final ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setAdjustViewBounds(true);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margins of half the scaled pointer, rounded (44 in the example: 40 * 2.209 / 2 + 0.5 =
        // 44.68), leave half a pointer of room on every side of the image. This matches the full
        // pointer size added to imageWidth and imageHeight.
        lp.setMargins(pointerW, pointerH, pointerW, pointerH);
        image.setLayoutParams(lp);

        // we set the behaviour for touch events
        image.setOnTouchListener(new HotAreaDragListener(this, sizeMul, pointer));

        // we add it all to the layouts
        fixedLayout.addView(image);
        // Added after the image, so the pointer draws on top of it.
        fixedLayout.addView(pointer);
        layout.addView(fixedLayout);

        // ok button click
        ((Button) view.findViewById(R.id.alertdialog_ok)).setOnClickListener(new ClickDelegate(this));

        // zoom button click
        if (CommonUtils.flag) {
            // The zoom button and its separator appear only when CommonUtils.flag is true.
            Button zoom = (Button) view.findViewById(R.id.alertdialog_zoom);
            zoom.setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.alertdialog_zoomsep)).setVisibility(View.VISIBLE);
            zoom.setOnClickListener(new ImageDialogClickListener(this));
        }

        // reset button click
        Button reset = (Button) view.findViewById(R.id.alertdialog_reset);
        // Reset and its separator are always shown here, and the reset listener receives the
        // context and the pointer view.
        reset.setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(R.id.alertdialog_oksep)).setVisibility(View.VISIBLE);
        reset.setOnClickListener(new PointAndShootClickListener(this, context, pointer));

        return view;
    }
}
