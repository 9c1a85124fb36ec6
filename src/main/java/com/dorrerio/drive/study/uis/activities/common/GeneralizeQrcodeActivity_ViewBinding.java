/*
 * Finds the QR screen's image and title views under a root view and stores them in the activity's
 * fields. unbind clears those fields again and can run only once.
 */
package com.dorrerio.drive.study.uis.activities.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class GeneralizeQrcodeActivity_ViewBinding implements Unbinder {
    private GeneralizeQrcodeActivity target;

    public GeneralizeQrcodeActivity_ViewBinding(GeneralizeQrcodeActivity target) {
        // Without an explicit root, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GeneralizeQrcodeActivity_ViewBinding(GeneralizeQrcodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is of another type. The
        // quoted string names the field in that error.
        target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GeneralizeQrcodeActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQrCode = null;
        target.flTitle = null;
    }
}
