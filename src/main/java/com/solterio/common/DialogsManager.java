/*
 * Every public method ends in one of two private builders. showMessage inflates the dialog layout
 * with a single OK, and offerStore inflates logoutdialog with Install and Cancel. Both show the
 * AlertDialog before filling in its text and listeners; the views belong to the inflated layout,
 * so setting them afterwards still shows. The public methods differ only in the message and in
 * what OK does next.
 */
package com.solterio.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.PasswordActivity;
import com.solterio.R;

/**
 * The app's message dialogs, built on the dialog and logoutdialog layouts. context must be an
 * Activity.
 */
public class DialogsManager {

    /**
     * A request failed or came back empty.
     */
    public static void responseUnwonted(Context context) {
        showMessage(context, "Something went wrong. Please try again.", null);
    }

    public static void validation(Context context, String message) {
        showMessage(context, message, null);
    }

    /**
     * Its OK takes the user on to log in with the email just registered.
     */
    public static void DoneRegisterd(final Context context, String message) {
        // Because of the Activity cast on finish, a context that is not an Activity fails only
        // when OK is tapped, after PasswordActivity has already been started.
        showMessage(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PasswordActivity.class));
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Shows the message over the ticket dialog; OK closes both.
     */
    public static void SendTicketDialog(Context context, final Dialog ticketDialog, String message) {
        showMessage(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message dialog is dismissed first, in showMessage, and then the ticket
                // dialog, so neither stays open.
                ticketDialog.dismiss();
            }
        });
    }

    public static void download(Context context) {
        offerStore(context, "Facebook", "com.facebook.katana");
    }

    public static void downloadtwitter(Context context) {
        offerStore(context, "Twitter", "com.twitter.android");
    }

    public static void downloadinstagram(Context context) {
        offerStore(context, "Instagram", "com.instagram.android");
    }

    /**
     * onOk runs after the dialog closes; null only closes it.
     */
    private static void showMessage(Context context, String message, final View.OnClickListener onOk) {
        // Inflated with a null parent, because the AlertDialog, not a view group, becomes the
        // view's container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
        ((TextView) view.findViewById(R.id.tv_msg)).setText(message);
        RelativeLayout rel_ok = (RelativeLayout) view.findViewById(R.id.rel_ok);
        rel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onOk runs, so onOk never runs while this dialog
                // is still showing.
                dialog.dismiss();
                if (onOk != null) {
                    onOk.onClick(v);
                }
            }
        });
    }

    /**
     * The app is not installed: OK opens its store page.
     */
    private static void offerStore(final Context context, String appName, final String packageName) {
        View view = LayoutInflater.from(context).inflate(R.layout.logoutdialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
        ((TextView) view.findViewById(R.id.tv_msg)).setText(appName + " is not installed.\n\nDo you want to install it?");
        ((TextView) view.findViewById(R.id.tv_ok)).setText("Install");
        view.findViewById(R.id.rel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The view Intent names no app, so the system picks whichever one handles market:
                // links.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        });
        view.findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is started.
                dialog.dismiss();
            }
        });
    }
}
