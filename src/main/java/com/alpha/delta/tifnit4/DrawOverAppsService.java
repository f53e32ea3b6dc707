/*
 * Shows a full-screen, see-through tinted overlay above other apps and keeps it running as a
 * foreground service with a status notification. Each onStartCommand calls createNotification.
 * That method rebuilds the overlay window from the "switch" preferences, attaches it, builds the
 * notification in the chosen language, and then posts or cancels it by the "dimLight" flag. The
 * built notification then goes to startForeground under the same id, 1523452. mOverlayView is the
 * shared handle: createNotification swaps it on each start and onDestroy detaches it.
 */
package com.alpha.delta.tifnit4;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

public class DrawOverAppsService extends Service {

    public static final String TAG = "DrawOverAppsService";
    WindowManager.LayoutParams params;
    /**
     * The overlay currently added to the window manager, or null before the first start; both
     * createNotification and onDestroy remove it through this reference.
     */
    private View mOverlayView;
    NotificationManager mNotificationManager;
    SharedPreferences prefPb;
    SharedPreferences.Editor editor;
    NotificationChannel channel1;
    Notification notification;
    String CHANNEL_ID = "default";
    boolean dim;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {  //Called first
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {


            // Detaching the overlay is what ends the tint; if no view was ever attached,
            // removeView throws and the catch shows a short toast instead of crashing the
            // shutdown.
            WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);

            //remove root view from window manager
            wm.removeView(mOverlayView);
        }catch (Exception e){
            Toast.makeText(DrawOverAppsService.this,"o_o",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Show notification and start foreground service
        try {
            // Order matters: createNotification must fill the notification field before
            // startForeground uses it; if anything in it throws, the catch only shows a toast and
            // the service still returns START_STICKY.
            createNotification();
            startForeground(1523452, notification);
        }catch (Exception e){ Toast.makeText(DrawOverAppsService.this,"0_0",Toast.LENGTH_SHORT).show(); }

        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to restart the service after it is killed, which calls
        // onStartCommand again and rebuilds the overlay from the current preferences.
        return START_STICKY;
    }

    /**
     * Builds the overlay window, adds it to the window manager and builds the notification. Every
     * call inflates and adds a new view in place of the one an earlier start added.
     */
    public void createNotification(){
        int LAYOUT_FLAG;
        // Below Android O the overlay uses the older system-overlay window type; from O on,
        // overlays from apps must use TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        else LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }else {
            // Both variants fill the screen, dim what is behind and never take key focus; only
            // this O-and-later variant adds FLAG_NOT_TOUCHABLE, so taps pass through the overlay
            // to the apps below.
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }

        // alpha 0.1 draws the tinted view at 10% opacity, while dimAmount 0.4 darkens the content
        // behind it by 40% through FLAG_DIM_BEHIND.
        params.alpha = 0.1f;
        params.dimAmount = 0.4f;

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (mOverlayView != null && mOverlayView.isAttachedToWindow()) windowManager.removeView(mOverlayView);
        mOverlayView= inflater.inflate(R.layout.overlay_view,null);

        // The "switch" file is the same preference file NotificationPublisher reads; here it
        // supplies the tint under "dimColor" and the "dimLight" flag.
        prefPb = getSharedPreferences("switch", MODE_PRIVATE);

            // "dimColor" picks the tint, defaulting to "yellow" when unset; any other value keeps
            // the layout's own background. Tinting the existing background drawable keeps its
            // shape; if the view has no background, getBackground returns null, the call throws,
            // and the catch sets a plain colour resource instead.
            if (prefPb.getString("dimColor", "yellow").equals("black")){
                try{
                    mOverlayView.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
                }catch (Exception e){
                    mOverlayView.setBackgroundResource(R.color.black);//#000000
                }
            }else if (prefPb.getString("dimColor", "yellow").equals("orange")){
                try{
                    mOverlayView.getBackground().setColorFilter(Color.parseColor("#FF8C00"), PorterDuff.Mode.SRC_IN);
                }catch (Exception e){
                    mOverlayView.setBackgroundResource(R.color.DarkOrange);
                }
            }else if (prefPb.getString("dimColor", "yellow").equals("yellow")){
                try{
                    mOverlayView.getBackground().setColorFilter(Color.parseColor("#d2bd1d"), PorterDuff.Mode.SRC_IN);
                }catch (Exception e){
                    mOverlayView.setBackgroundResource(R.color.widgettxt);
                }
            }

        windowManager.addView(mOverlayView, params);

            // "selectedlang" from the default preferences chooses the texts: "" gives the Arabic
            // title with a trailing colon, "fr" and "en" give French and English, and any other
            // value keeps the Arabic texts set just below.
            String language = PreferenceManager.getDefaultSharedPreferences(this).getString("selectedlang", "");
            String title = "الوضع الليلي";
            String mssg = "مشغل";

            if (language.equals("")) title = "الوضع الليلي:";
            else if (language.equals("fr")){ title = "Mode Nuit"; mssg = "Actif"; }
            else if (language.equals("en")) { title = "Night Mode"; mssg = "On"; }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel1 = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
            channel1.setDescription(title);
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel1);

            notification = new Notification.Builder(getApplicationContext(),CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(mssg)
                    .setSmallIcon(R.drawable.iconsmall)
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notification.contentIntent = PendingIntent.getActivity(DrawOverAppsService.this,5551,new Intent(this, PrincipalActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }else notification.contentIntent = PendingIntent.getActivity(DrawOverAppsService.this,5551,new Intent(this, PrincipalActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        }else {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(mssg)
                    .setSmallIcon(R.drawable.iconsmall)
                    .build();
            // FLAG_IMMUTABLE exists only from Android M, so older devices get FLAG_UPDATE_CURRENT
            // alone; request code 5551 with FLAG_UPDATE_CURRENT reuses one PendingIntent that
            // opens PrincipalActivity on tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notification.contentIntent = PendingIntent.getActivity(DrawOverAppsService.this,5551,new Intent(this, PrincipalActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }else notification.contentIntent = PendingIntent.getActivity(DrawOverAppsService.this,5551,new Intent(this, PrincipalActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        dim = prefPb.getBoolean("dimLight", false);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id matches the one passed to startForeground; with "dimLight" set the notification
        // is cancelled here, otherwise it is posted or updated in place.
        if (dim) mNotificationManager.cancel(1523452);
        else mNotificationManager.notify(1523452, notification);

    }
}
