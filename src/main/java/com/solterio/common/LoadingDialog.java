package com.solterio.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog shown at once on construction. As in Dialog_Info, the window actually shown is
 * mpd, not this Dialog.
 */
public class LoadingDialog extends Dialog {
    private Dialog mpd = null;

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        if (!message.equals("")) {
            TextView tv_msg = new TextView(context);
            tv_msg.setText(message);
            layout.addView(tv_msg);
        }
        mpd = new Dialog(context);
        mpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mpd.setContentView(layout);
        mpd.setCancelable(cancelable);
        mpd.show();
    }

    public LoadingDialog(Context context, boolean cancelable) {
        this(context, "", cancelable);
    }

    @Override
    public void hide() {
        // Safe to call when mpd is already dismissed.
        if (mpd != null && mpd.isShowing()) {
            mpd.dismiss();
        }
    }

    public void hide1() {
        mpd.dismiss();
    }
}
