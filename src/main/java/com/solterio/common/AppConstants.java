/*
 * Groups app-wide helpers with many public static fields that act as process-wide mutable state:
 * lists of events, artists, times, stages and tickets, and strings such as EVENT_GUID, URL and
 * TWITTER. The helpers check email text, check connectivity and show a dialog when offline,
 * schedule and cancel reminder alarms, downscale and recompress images, log signing-certificate
 * hashes and build rounded-border backgrounds. setNotification and CancelNotification build the
 * same broadcast intent, ACTION plus the caller's id, so a cancel matches the alarm it targets,
 * and AlarmReceiver reacts to that action.
 */
package com.solterio.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Model.Artist;
import com.solterio.Model.Event;
import com.solterio.Model.EventDetails;
import com.solterio.Model.EventInfo;
import com.solterio.Model.MyTickets;
import com.solterio.Model.Stages;
import com.solterio.Model.Times;
import com.solterio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppConstants {
    /**
     * Every field here except ACTION is a non-final static shared across the process; most strings
     * start empty rather than null, lists start empty, and whichever code wrote last is what every
     * reader sees.
     */
    public static String SHARE_IMAGE = "";
    public static List<Event> eventlist = new ArrayList<>();
    public static List<Artist> artistlist = new ArrayList<>();
    /**
     * partnerslist holds Artist objects too, so partners use the same model as artists.
     */
    public static List<Artist> partnerslist = new ArrayList<>();
    public static List<EventInfo> eventInfo = new ArrayList<>();
    public static List<Times> timeslist = new ArrayList<>();
    public static List<Times> timeslist1 = new ArrayList<>();
    public static ArrayList<Times> plannerlist = new ArrayList<>();
    public static ArrayList<Stages> stageslist = new ArrayList<>();

    public static ArrayList<MyTickets> myticketslist = new ArrayList<>();
    public static ArrayList<String> selfiimages = new ArrayList<>();
    public static ArrayList<EventDetails> eventDetailsArrayList = new ArrayList<>();

    public static String APPLOGO = "";
    public static String APPMAP = "";
    public static String CUSTOMBUTTONTEXT = "";
    public static String CUSTOMBUTTONURL = "";
    public static String BUTTONTEXT = "";
    public static String BUTTONBACKGROUND = "";
    public static String APPBACKGROUNDIMAGE = "";

    public static String SELFIEHASHTAG = "";
    public static String SELFIEIMAGE = "";
    public static String EMAIL_ID = "";
    public static String TOKEN = "";
    public static String EVENT_GUID = "";
    public static String ARTIST_ID = "";
    public static String WEBVIEW_TITLE = "";
    public static String URL = "";

    public static String EVENT_NAME = "";
    public static String STAGETITLE = "";
    public static String SETTIME = "";
    public static String DISPLAYSETTIMES = "";
    public static String DISPLAYPARTNERS = "";
    public static String STARTDATETIME = "";
    public static String BASE_URL = "";
    public static String NAME = "";

    public static String IMAGE = "";
    public static String SUMMARY = "";


    public static String INFO_IMAGE = "";
    public static String INFO_NAME = "";
    public static String INFO_SUMMARY = "";

    public static String FAQ_ID = "";
    /**
     * The only final field: setNotification and CancelNotification put it on their intents, and
     * AlarmReceiver acts only on intents with this action.
     */
    public static final String ACTION = "com.solterio.common.NOTIFICATION_ALARM";

    public static String FILE_PATH = "";
    public static String ARTIST_NAME = "";
    public static String ARTISTID = "";
    public static String PARTNER_ID = "";
    /**
     * bitmap and myTickets stay null until some code assigns them.
     */
    public static Bitmap bitmap;
    public static MyTickets myTickets;
    public static boolean RELOAD_TIMES = true;
    public static String NOTI_NAME = "";

    public static int ARTIST_POS;
    public static String ARTIST = "artist";
    public static String PARTNER = "partner";
    public static boolean selfi;
    public static boolean cameraPic;

    public static String FROM_ACTION = "";
    public static String TWITTER ="";
    public static String SPOTIFY="";
    public static String INSTAGRAM="";
    public static String WEBSITE="";

    public static String EMAILADDRESS="";
    public static String FACEBOOK ="";
    public static String YOUTUBE ="";
    public static String BACK_IMAGE = "";




    public static boolean ValidateEmail(String email) {
        Pattern pattern;
        Matcher matcher;

        String EMAIL_PATTERN = "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,4}$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.find();
    }

    /**
     * Returns true only when active network info exists and reports both available and connected.
     * Otherwise it shows a dialog with message and returns false at once, without waiting for the
     * user. context must be an Activity for the cast below, and Config.getMyContext runs before
     * Config.connectivityManager is read.
     */
    public static boolean isNetworkAvailable(String title, String message, final Context context) {
        Config.getMyContext(context);
        if (Config.connectivityManager.getActiveNetworkInfo() != null && Config.connectivityManager.getActiveNetworkInfo().isAvailable() &&
                Config.connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog, null);
            builder.setView(view);
            final Dialog dialog = builder.create();
            dialog.show();


            TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_msg.setText(message);
            RelativeLayout rel_ok = (RelativeLayout) view.findViewById(R.id.rel_ok);
            // Tapping the OK area only dismisses the dialog; nothing retries the check.
            rel_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            return false;
        }
    }

    /**
     * date is read as UTC in "MMMM, dd yyyy HH:mm:ss" form, with English month names. Anything
     * from the first '+' on is dropped before parsing.
     */
    public static void setNotification(Context context, String date, String name, int id) {
        Date md;
        // The parser is pinned to UTC and English, while dateformatnew uses the device's default
        // locale and time zone, so the moment is turned into local wall-clock time.
        SimpleDateFormat dateformat = new SimpleDateFormat("MMMM, dd yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat dateformatnew = new SimpleDateFormat("MMMM, dd yyyy hh:mm aa");
        dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Log.e("TAG", "Set Alarm id " + id);
        // This outer try catches every Exception silently, including a null date, so any failure
        // ends with no alarm and no error.
        try {
            try {
                Log.e("DATE", date);
                // Splitting on '+' keeps the text before the first plus, so a trailing offset such
                // as "+0000" is dropped; text without a plus is kept whole.
                md = dateformat.parse(date.split("\\+")[0]);
            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure leaves md null; the format call below then throws, the outer
                // catch swallows it, and no alarm is set.
                md = null;
                Log.e("EXCEPTION", e.getMessage());
            }
            String mdnew = dateformatnew.format(md);
            Log.e("formated DATE", dateformatnew.format(md));
            // Formatting and parsing back drops the seconds, and getCurrentDateTime truncates the
            // same way, so the comparison works at minute precision.
            Date previousdate = dateformatnew.parse(mdnew);
            Date currentdate = getCurrentDateTime();
            // Only a future minute schedules an alarm; a time equal to or before the current
            // minute is just logged.
            if (currentdate.before(previousdate)) {

                // alarm goes off 15 minutes before the given time
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateformatnew.parse(mdnew));
                // e.g. a time of 8:00 PM local gives an alarm at 7:45 PM; if that moment has
                // already passed but the event has not, AlarmManager fires the alarm right away.
                cal.add(Calendar.MINUTE, -15);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                NOTI_NAME = name;
                Intent intent = new Intent(AppConstants.ACTION);
                intent.putExtra("NAME", name);
                intent.putExtra("id", id);
                Log.e("TAG", "ALARAM CALL" + name);
                // id is the request code; the same action and id give a matching PendingIntent, so
                // scheduling an id again replaces its earlier alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

            } else {
                Log.e("TAG", "Date is before");
            }
        } catch (Exception e) {

        }


    }

    /**
     * Rebuilds the intent and request code used by setNotification; Intent matching ignores
     * extras, so the action and id alone pick the alarm to cancel, and name has no effect.
     */
    public static void CancelNotification(Context ctx, String name, int id) {

        Intent intent = new Intent(AppConstants.ACTION);
        intent.putExtra("NAME", name);
        intent.putExtra("id", id);
        PendingIntent sender = PendingIntent.getBroadcast(ctx, id, intent, 0);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Truncates the current local time to the minute by formatting with "hh:mm aa" and parsing
     * back, e.g. 10:07:42 PM becomes 10:07 PM; returns null if that parse fails.
     */
    public static Date getCurrentDateTime() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MMMM, dd yyyy hh:mm aa");
        String formattedDate = df.format(c.getTime());
        Date currentDate = null;
        try {

            currentDate = df.parse(formattedDate);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return currentDate;
    }

    /**
     * Overwrites the file at file_path with a JPEG at quality 50 and returns the bitmap, or null
     * when the file holds no picture. Only IOException is caught.
     */
    public static Bitmap getRescaledBitmap(String file_path, int newWidth, int newHeight) {
        Bitmap bp = null;
        try {
            // ww and wh start at the requested size and are recomputed only in the landscape
            // branch.
            int wh = newHeight;
            int ww = newWidth;
            File f = new File(file_path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bp = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
            if (bp == null) {
                return null;
            }
            int widthIMG = bp.getWidth();
            int heightIMG = bp.getHeight();
            Log.e("before WxH", widthIMG + "x" + heightIMG);


            // Portrait and square images take this branch: they are decoded and scaled to newWidth
            // x newHeight only when wider than newWidth, otherwise the first decode is
            // recompressed at its own size.
            if (heightIMG >= widthIMG) {


                if (widthIMG > newWidth) {
                    Log.e("TAG", "IF");
                    bp = ScalingUtilities.decodeFile(f.getAbsolutePath(), newWidth, newHeight);
                    bp = ScalingUtilities.createScaledBitmap(bp, newWidth, newHeight);

                    FileOutputStream fl = new FileOutputStream(f.getAbsoluteFile());
                    bp.compress(Bitmap.CompressFormat.JPEG, 50, fl);
                    fl.close();
                } else {

                    FileOutputStream fl = new FileOutputStream(f.getAbsoluteFile());
                    bp.compress(Bitmap.CompressFormat.JPEG, 50, fl);
                    fl.close();
                }
                Log.e("after WxH", bp.getWidth() + "x" + bp.getHeight());
            } else {

                // Landscape images reach this branch: ww becomes newWidth and wh keeps the aspect
                // ratio, e.g. 4000x3000 with newWidth 800 gives ratio 5 and wh 600.
                if (widthIMG > heightIMG) {
                    ww = newWidth;
                    float ratio = (float) widthIMG / ww;

                    wh = (int) (heightIMG / ratio);
                } else if (widthIMG < heightIMG) {
                    wh = newHeight;
                    float ratio = (float) heightIMG / wh;
                    ww = (int) (newWidth / ratio);
                } else {
                    ww = newHeight;
                    wh = newWidth;
                }

                Log.e("TAG", "ELSE");

                bp = ScalingUtilities.decodeFile(f.getAbsolutePath(), ww, wh);
                // The decode uses the aspect-kept ww x wh, but the final scale targets newWidth x
                // newHeight as passed in.
                bp = ScalingUtilities.createScaledBitmap(bp, newWidth, newHeight);


                FileOutputStream fl = new FileOutputStream(f.getAbsoluteFile());
                bp.compress(Bitmap.CompressFormat.JPEG, 50, fl);
                fl.close();

                Log.e("WxH", bp.getWidth() + "x" + bp.getHeight());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bp;
    }

    /**
     * Returns a filtered, scaled bitmap: landscape becomes 300 wide, e.g. 1200x800 gives ratio 4
     * and 300x200; portrait becomes 480 high, e.g. 600x1200 gives ratio 2.5 and 240x480. The int
     * casts drop fractions, and square input comes out 300x480.
     */
    public static Bitmap scaleBitmap(Bitmap bitmaopOrg) {
        int width = bitmaopOrg.getWidth();
        int height = bitmaopOrg.getHeight();
        int newWidth;
        int newHeight;
        Log.e("Pictures", "Width and height are " + width + "--" + height);

        if (width > height) {
            // landscape
            newWidth = 300;
            float ratio = (float) width / newWidth;
            newHeight = (int) (height / ratio);
        } else if (height > width) {
            newHeight = 480;
            float ratio = (float) height / newHeight;
            newWidth = (int) (width / ratio);
        } else {
            newHeight = 480;
            newWidth = 300;

        }
        Log.e("Pictures", "after scaling Width and height are " + newWidth + "--" + newHeight);

        return Bitmap.createScaledBitmap(bitmaopOrg, newWidth, newHeight, true);
    }

    /**
     * Logs the Base64 SHA-1 digest of each signing certificate of "com.solterio". Lookup errors are
     * swallowed, and then nothing is logged.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo("com.solterio", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the text with a line break, so each logged hash carries a
                // trailing newline.
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("KeyHash for Facebook:", hashKey);

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Builds only a border of stroke_width pixels in the colour parseColor, with no fill colour
     * set; the eight radius values are x/y pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, all equal to radius.
     */
    public static void setShapeRoundRectFill(View v, int parseColor, int radius, int stroke_width) {

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(stroke_width, parseColor);
        shape.setCornerRadii(new float[]{radius, radius,

                radius, radius,

                radius, radius,

                radius, radius});
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(shape);
        } else {
            v.setBackground(shape);
        }

    }



}
