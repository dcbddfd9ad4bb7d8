/*
 * Shows a full-screen ticket pass built from the shared AppConstants.myTickets record. The
 * constructor calls showTicket right away, which fills an inflated layout with the ticket fields,
 * a QR code of the barcode value and a background image, then displays it in a separate Dialog
 * kept in mpd. While mpd is open, the screen brightness is raised to full, and mpd's dismiss
 * listener writes back the value read at the start. The submit button checks an email address,
 * forwards the ticket through SendTickets and reports the outcome in a follow-up message over mpd.
 */
package com.solterio.fragement;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Asyntask.SendTickets;
import com.solterio.R;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.LoadingDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;

public class Dialog_Info extends Dialog {
    private static final String TAG = "Dialog_info";
    /**
     * The dialog the user actually sees. This object's own window is used only until mpd exists,
     * and hide, hide1 and the forward-result message all act on mpd.
     */
    private Dialog mpd = null;
    private LayoutInflater lyt_Inflater = null;
    LoadingDialog loadingDialog;
    ImageView img_back;
    private ContentResolver Conresolver;
    /**
     * Always set to 255 before use, the top of the system brightness scale.
     */
    private int brightness = 0;
    /**
     * System brightness (0 to 255) read when the ticket opens and written back when mpd is
     * dismissed.
     */
    private int defaultBrightness = 0;
    private Window window;


    /**
     * Building the object is enough to show the ticket. cancelable decides whether back or a touch
     * outside can close mpd.
     */
    public Dialog_Info(Context context, boolean cancelable) {
        super(context);
        showTicket(context, cancelable);

    }

    /**
     * AppConstants.myTickets must be set before this runs, since the labels, the QR code and the
     * forward text all read from it. A null from any of its getters would throw at the equals
     * checks below.
     */
    public void showTicket(final Context context, boolean cancelable) {
        Log.e("Dialog", "showTicket");
        Log.e("BARCODE : ", AppConstants.myTickets.getBARCODE());
        lyt_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can become mpd's content view.
        final View view = lyt_Inflater.inflate(R.layout.info_layout, null);


        ImageView img_account = (ImageView) view.findViewById(R.id.img_account);
        final ImageView img_background = (ImageView) view.findViewById(R.id.img_background);
        ImageView img_barcode = (ImageView) view.findViewById(R.id.img_barcode);

        TextView tv_holder_name = (TextView) view.findViewById(R.id.tv_holdername);
        TextView tv_ticket_type = (TextView) view.findViewById(R.id.tv_tickettype);
        TextView tv_birth_date = (TextView) view.findViewById(R.id.tv_birthdate);
        TextView tv_booking_number = (TextView) view.findViewById(R.id.tv_booking);
        TextView tv_ticket_number = (TextView) view.findViewById(R.id.tv_ticket_number);
        TextView tv_forward_ticket = (TextView) view.findViewById(R.id.tv_forward_ticket);

        final EditText edt_email = (EditText) view.findViewById(R.id.edt_email);

        RelativeLayout rel_submit = (RelativeLayout) view.findViewById(R.id.rel_submit);
        RelativeLayout rel_birthdate = (RelativeLayout) view.findViewById(R.id.rel_birthdate);

        tv_forward_ticket.setText("Forward ticket to " + AppConstants.myTickets.getVERIFICATIONNAME());

        Conresolver = context.getContentResolver();

        // remember the system brightness, then raise it to full so the code is easy to scan; window
        // becomes mpd's once it is built below
        window = getWindow();
        try {
            // If the setting cannot be read, defaultBrightness stays 0, and closing the ticket
            // then restores brightness 0.
            defaultBrightness = Settings.System.getInt(Conresolver, Settings.System.SCREEN_BRIGHTNESS);
            Log.e(TAG, "Brightness : " + defaultBrightness);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
        // This runs 500 ms later, after showTicket has returned. It sets both the system setting
        // and this window's own override, which uses a 0 to 1 scale: 255 / 255f gives 1.0, full
        // brightness.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                brightness = 255;
                Settings.System.putInt(Conresolver, Settings.System.SCREEN_BRIGHTNESS,
                        brightness);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = brightness / (float) 255;
                window.setAttributes(layoutParams);
            }
        }, 500);


        // An empty BACK_IMAGE skips loading and leaves the layout's own background in place.
        if (!AppConstants.BACK_IMAGE.equals("")) {
            Picasso.with(context).load(AppConstants.BACK_IMAGE).placeholder(R.color.colorBlack).into(img_background);
        }

        // Each optional field below is shown only when its value is non-empty. INVISIBLE rather
        // than GONE keeps the empty field's space, so the rest of the layout stays where it is.
        if (!AppConstants.myTickets.getVERIFICATIONDATEOFBIRTH().equals("")) {
            Log.e("Dialog", "IF");
            tv_birth_date.setVisibility(View.VISIBLE);
            tv_birth_date.setText(AppConstants.myTickets.getVERIFICATIONDATEOFBIRTH());
        } else {
            Log.e("Dialog", "ELSE");
            tv_birth_date.setVisibility(View.INVISIBLE);
        }

        if (!AppConstants.myTickets.getINVENTORYTITLE().equals("")) {
            tv_ticket_type.setVisibility(View.VISIBLE);
            tv_ticket_type.setText(AppConstants.myTickets.getINVENTORYTITLE());
        } else {
            tv_ticket_type.setVisibility(View.INVISIBLE);
        }

        if (!AppConstants.myTickets.getVERIFICATIONNAME().equals("")) {
            tv_holder_name.setVisibility(View.VISIBLE);
            tv_holder_name.setText(AppConstants.myTickets.getVERIFICATIONNAME());
        } else {
            tv_holder_name.setVisibility(View.INVISIBLE);
        }
        if (!AppConstants.myTickets.getTICKETHOLDERID().equals("")) {
            tv_booking_number.setVisibility(View.VISIBLE);
            tv_booking_number.setText(AppConstants.myTickets.getTICKETHOLDERID());
        } else {
            tv_booking_number.setVisibility(View.INVISIBLE);
        }
        if (!AppConstants.myTickets.getITEMID().equals("")) {
            tv_ticket_number.setVisibility(View.VISIBLE);
            tv_ticket_number.setText(AppConstants.myTickets.getITEMID());
        } else {
            tv_ticket_number.setVisibility(View.INVISIBLE);
        }

        // If encoding fails, generateQrCode gives null here. That case only logs and leaves
        // img_barcode as the layout defines it.
        try {
            Bitmap bitmap = generateQrCode(AppConstants.myTickets.getBARCODE());
            if (bitmap != null) {
                img_barcode.setImageBitmap(bitmap);
            } else {
                Log.e("TAG", "null bitmap");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        img_account.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismisses mpd; its dismiss listener restores the saved brightness.
                Dialog_Info.this.hide();
            }
        });

        rel_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address that fails ValidateEmail does nothing: no request is sent and no
                // message is shown.
                if (AppConstants.ValidateEmail(edt_email.getText().toString())) {
                    loadingDialog = new LoadingDialog(context, false);
                    SendTickets sendTickets = new SendTickets(context, edt_email.getText().toString(), AppConstants.myTickets.getTICKETHOLDERID(), AppConstants.myTickets.getITEMGUID(), new SendTickets.OnResultReceived() {
                        @Override
                        public void onResult(String result) {
                            loadingDialog.hide1();
                            // The box is cleared whatever the outcome, so a retry needs the
                            // address typed again.
                            edt_email.setText("");
                            // Success is a substring match: any response text containing true
                            // anywhere shows the success message.
                            if (result.contains("true")) {
                                DialogsManager.SendTicketDialog(context, mpd, "Ticket Forwarded Successfully");
                            } else {
                                DialogsManager.SendTicketDialog(context, mpd, "Error Sending Ticket");
                            }
                        }
                    });
                    // The request runs asynchronously. The onResult callback above is what hides
                    // the loading dialog.
                    sendTickets.execute();
                }

            }
        });
        // When BACK_IMAGE is also set, this request is made last into the same ImageView. Picasso
        // cancels the earlier request, so the ticket's own background wins.
        if (!AppConstants.myTickets.getAPPBACKGROUNDIMAGE().equals("")) {
            Picasso.with(context).load(AppConstants.myTickets.getAPPBACKGROUNDIMAGE()).placeholder(R.color.colorBlack).into(img_background);
        }


        try {
            mpd = new Dialog(context, R.style.Theme_Dialog1);
            // The no-title feature has to be requested before setContentView, because window
            // features can't be requested after content is added.
            mpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mpd.setContentView(view);
            mpd.setCancelable(cancelable);
            // However mpd closes (the account icon, the forward message's OK, back or a touch
            // outside), the saved brightness comes back after the same 500 ms delay used when it
            // was raised.
            mpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // restore the brightness saved when the dialog opened
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Settings.System.putInt(Conresolver, Settings.System.SCREEN_BRIGHTNESS,
                                    defaultBrightness);
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            // Converts the saved 0 to 255 value to the window's 0 to 1 scale. For
                            // example, 128 gives about 0.50.
                            layoutParams.screenBrightness = defaultBrightness / (float) 255;
                            window.setAttributes(layoutParams);
                        }
                    }, 500);
                }
            });
            // the window brightened is the one shown
            window = mpd.getWindow();
            mpd.show();

        } catch (Resources.NotFoundException e) {
            // If a dialog theme or layout resource is missing, mpd is not shown and only the stack
            // trace is printed.
            e.printStackTrace();
        }
    }


    @Override
    public void hide() {
        // Checking mpd first means a call before mpd is built, or after it has closed, does
        // nothing.
        if (mpd != null && mpd.isShowing()) {
            mpd.dismiss();
        }
    }

    public void hide1() {
        // Unlike hide, this dismisses without checking, so mpd must already exist.
        mpd.dismiss();
    }

    /**
     * Encodes the text as a 512 by 512 QR image. It copies the ZXing BitMatrix pixel by pixel,
     * turning each set module black and the rest white, for 262,144 setPixel calls in all.
     */
    public Bitmap generateQrCode(String myCodeText) throws WriterException {
        Bitmap bitmap = null;

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            final int width = 512;
            final int height = 512;
            final BitMatrix bitMatrix = qrCodeWriter.encode(myCodeText, BarcodeFormat.QR_CODE, width, height);
            // RGB_565 has no alpha, which a black-and-white code doesn't need, and uses two bytes
            // per pixel, about 512 KB here.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // an encoding failure returns whatever bitmap was built so far (possibly null)
        }

        return bitmap;
    }

}
