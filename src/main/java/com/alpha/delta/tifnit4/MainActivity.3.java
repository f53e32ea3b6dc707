package com.alpha.delta.tifnit4;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Hosts the map and a compass needle driven by the accelerometer and magnetometer. It loads map
 * markers from a local SQLite file and keeps a failure counter in preferences that escalates
 * across restarts.
 */
public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, SensorEventListener {

    SQLiteDatabase myDB;

    boolean canExit = false;

    String dwnload_file_path0 = "https://downloads.example/fishing"+"/asto.db";
    int remoteFile = 0;

    File pic;

    boolean dataBavailable = true;

    Vibrator v;

    private float[] mLastAccelerometer = new float[3];
    private float[] mLastMagnetometer = new float[3];
    private boolean mLastAccelerometerSet = false;
    private boolean mLastMagnetometerSet = false;

    private float[] mR = new float[9];
    private float[] mOrientation = new float[3];

    private float mCurrentDegree = 0f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // This value becomes an offset in radians that is added to the azimuth. It compensates for
        // the display rotation, so the needle follows the screen and not the device's natural
        // orientation.
        float pi = 3.1415926535897932384626433832795f;
        int rotation = 0;
        try {
            // If the display cannot be read, rotation stays 0, which maps to Surface.ROTATION_0
            // and adds no offset.
            rotation = getWindowManager().getDefaultDisplay().getRotation();
        } catch (Exception e){}
        switch (rotation) {
            case Surface.ROTATION_270:
                pi = 3 * pi / 2.f;
                break;
            case Surface.ROTATION_180:
                pi = pi;
                break;
            case Surface.ROTATION_90:
                pi = pi / 2.f;
                break;
            case Surface.ROTATION_0:
                pi = 0f;
                break;

        }

        try {
            // Each sensor fills only its own buffer. An orientation is computed only after both
            // buffers have been set at least once.
            if (event.sensor == mAccelerometer) {
                System.arraycopy(event.values, 0, mLastAccelerometer, 0, event.values.length);
                mLastAccelerometerSet = true;
            } else if (event.sensor == mMagnetometer) {
                System.arraycopy(event.values, 0, mLastMagnetometer, 0, event.values.length);
                mLastMagnetometerSet = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (mAccelerometer != null && mMagnetometer != null) {

                if (mLastAccelerometerSet && mLastMagnetometerSet) {
                    // The inclination matrix is not needed, so null is passed. getOrientation
                    // writes the azimuth into mOrientation[0] in radians.
                    SensorManager.getRotationMatrix(mR, null, mLastAccelerometer, mLastMagnetometer);
                    SensorManager.getOrientation(mR, mOrientation);

                    // azimuth in whole degrees, kept within 0..359
                    int i = (int) (Math.toDegrees(mOrientation[0] + pi) + 360.0) % 360;
                    // The value is negated so the image turns against the heading and keeps
                    // pointing north. For example, an azimuth of -1.0 rad with ROTATION_0 gives
                    // -57.3 degrees. Adding 360 gives 302.7, which truncates to 302 and stays 302
                    // after % 360. The final value is -302.
                    i = -i;

                    RotateAnimation ra = new RotateAnimation(
                            mCurrentDegree,
                            i,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);

                    // how long the animation will take place
                    ra.setDuration(250);

                    // keep the final rotation after the animation ends
                    ra.setFillAfter(true);

                    // Start animating the image
                    mPointer.startAnimation(ra);
                    // The next animation starts from this angle, so consecutive updates chain
                    // without jumping back to 0.
                    mCurrentDegree = i;

                }
            } else {
                // Without both sensors the needle is animated back to 0 degrees.
                int i =  Math.round(0);

                RotateAnimation ra = new RotateAnimation(
                        mCurrentDegree,
                        i,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);

                // how long the animation will take place
                ra.setDuration(250);

                // keep the final rotation after the animation ends
                ra.setFillAfter(true);

                // Start animating the image
                mPointer.startAnimation(ra);
                mCurrentDegree = i;
            }
            Location start = new Location("");
            start.setLatitude(latitude);
            start.setLongitude(longitude);


            // When no live location object exists, the last position saved as strings under
            // "latitude" and "longitude" in "my_location" is used. Without a saved position the
            // method returns before the arrow is drawn.
            myLocationPreferences = getSharedPreferences("my_location", 0);
            if (locationObj == null){

                if (myLocationPreferences.contains("latitude")) {
                    // A stored value that is not a number throws here. The outer catch then skips
                    // the arrow update for this event.
                    Double lati = Double.parseDouble((myLocationPreferences.getString("latitude", "")));
                    Double longi = Double.parseDouble((myLocationPreferences.getString("longitude", "")));

                    locationObj = new Location("");

                    locationObj.setLatitude(lati);
                    locationObj.setLongitude(longi);
                } else {
                    return;
                }
            }
            // The bearing from the reference location to the target point (latitude, longitude) is
            // offset by the needle angle. This keeps the arrow relative to the rotated compass.
            float bearingTo = mCurrentDegree + locationObj.bearingTo(start);
            locationObj.bearingTo(start);

            float bearing = bearingTo;
            rotateImageView(arrowView, R.drawable.needle, bearing);


        } catch (Exception e){}


    }

    /**
     * Decodes the drawable again on every call, rotates it into a new bitmap, and shows it
     * centered without scaling. Any exception leaves the previous image in place.
     */
    private void rotateImageView(ImageView imageView, int drawable, float rotate) {
        try {
            Bitmap needle = BitmapFactory.decodeResource(getResources(), drawable);
            // Rotate the image

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int shortSide = needle.getWidth();
            int longSide = needle.getHeight();

            Matrix matrix = new Matrix();

            // The result is reduced to the range -359..359. The sign is kept because Java's %
            // follows the dividend.
            rotate = rotate % 360;


            // The pivot is the bitmap's bottom-right corner (width, height), not its center.
            // createBitmap then sizes the result to the rotated bounds.
            matrix.postRotate(rotate, shortSide, longSide);
            Bitmap rotatedNeedle = Bitmap.createBitmap(needle, 0, 0, shortSide, longSide, matrix, true);
            imageView.setImageDrawable(new BitmapDrawable(getResources(), rotatedNeedle));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } catch (Exception e){}
    }

    private int width;
    private int height;
    static private int RESULT_LOAD_IMG = 1;
    String imgDecodableString;
    ImageView addedTof;
    TextView ayaTx2;
    TextView soraTx2;
    TextView ayaTx;
    TextView soraTx;

    File file0;
    FileOutputStream fileOutput0;
    File file;

    Typeface face;

    Snackbar snackbar;

    ProgressDialog emptyPD;

    Double longitude;
    Double latitude;

    private Sensor mAccelerometer;
    private Sensor mMagnetometer;

    Location locationObj;

    ImageButton location;

     SharedPreferences pref2;
     int errorMap = 0;

     String pleazConnectdatabase;

     int vibra = 0;

    /**
     * Sets whether in-app messages are suppressed. A non-empty event name is also logged to
     * Analytics and fired as an in-app messaging trigger. An empty name only changes suppression.
     */
    public static void inAppMessagingInitialization(Context context, boolean suppression, String event) {
        try {
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(suppression);
            if (!event.equals("")) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                mFirebaseAnalytics.logEvent(event, null);
                FirebaseInAppMessaging.getInstance().triggerEvent(event);

            }

        } catch (Exception e) {
        }
    }

    private ImageView mPointer;
    private ImageView arrowView;

    SharedPreferences myLocationPreferences;

    SharedPreferences.Editor editor;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Handles only a successful image pick with data. Any other result shows a "no photo"
            // toast in the current language.
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                    && null != data) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Reads the file path from the DATA column of the first row. The displayed bitmap
                // itself is loaded from the URI below.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
                cursor.close();
                addedTof = (ImageView) findViewById(R.id.addedPic);


                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                addedTof.setImageBitmap(bitmap);
                // The picked image is re-encoded as PNG to "spot.png" in the external cache,
                // replacing any earlier copy. If no external cache exists, only an error toast is
                // shown.
                File parent = getExternalCacheDir();
                if (parent != null) {
                    pic = new File(parent, "spot.png");
                    FileOutputStream stream = new FileOutputStream(pic);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                } else {
                    Toast.makeText(this, "وقع خطأ المرجو المراسلة بشأنه في حالة تكراره", Toast.LENGTH_LONG).show();
                }
            } else {
                String ph = "";
                if(langArabic()){
                    ph = "لا صورة!";
                } else {
                    if (langFrench()) {
                        ph = "Zero photo!";
                    } else {
                        ph = "Zero photo!";
                    }
                }
                Toast.makeText(this,
                        ph, Toast.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "تتعذر صياغة الملف",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns true when the date stored under "Str" is missing or unparseable as yyyy-MM-dd. It
     * also returns true when that date is more than 5 whole days before now. For example, a date
     * stored 6 days ago gives diffDays 6, which returns true.
     */
    public boolean Dif(){
        Boolean result = false;
        SharedPreferences sPref;
        sPref = getSharedPreferences("Str", MODE_PRIVATE);
        String str = sPref.getString("Str", "");

        Date currentDate = new Date();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.format(currentDate);

        Calendar calendar = Calendar.getInstance();

        try {
            Date prefdate = df.parse(str);
            calendar.setTime(prefdate);
        } catch (Exception e) {
            e.printStackTrace();
            result = true;
        }

        long milliseconds1 = calendar.getTimeInMillis();
        long milliseconds2 = Calendar.getInstance().getTimeInMillis();
        long diff = milliseconds2 - milliseconds1;
        long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
        if (!result) {
            if (diffDays > 5) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onMapReady(final GoogleMap mMap) {

        try {
            // "ast.db" is the primary marker database. "asto.db" is the downloaded fallback copy
            // in the same databases folder.
            file = new File(getFilesDir().getParent() + "/databases/", "ast.db");
            file0 = new File(getFilesDir().getParent() + "/databases/", "asto.db");
            myDB = openOrCreateDatabase("ast.db", 0, null);
        } catch(Exception e){

        }


        pref2 = getSharedPreferences("MyPref", MODE_PRIVATE);
        // errorMap counts consecutive failed loads across launches. From 5 to 9, the message asks
        // for a restart and the vibration length becomes 90 ms. At 10 or more, the counter resets
        // to 0 and all app user data is cleared.
        errorMap = pref2.getInt("errorMap", 0);
        if(langArabic()) {
            pleazConnectdatabase = "يتعذر تحميل قاعدة البيانات.. حاول إعادة تشغيل التطبيق بعد التأكد من الاتصال الجيد بالانترنت.";
            if(errorMap >= 5 && errorMap < 10 ) {
                vibra = 90;
                pleazConnectdatabase = "رجاء حاول إعادة تشغيل التطبيق!";
            } else {
                if(errorMap>=10){
                    errorMap = 0;
                    SharedPreferences.Editor editor = pref2.edit();
                    editor.putInt("errorMap", errorMap);
                    // The reset is committed before clearing user data, because
                    // clearApplicationUserData ends the process.
                    editor.commit();
                    try {
                        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        activityManager.clearApplicationUserData();
                    } catch (Exception e){

                    }
                }
            }
        } else {
            if (langFrench()) {
                pleazConnectdatabase = "Impossible de telecherger la base de donnees.. verifiez la connection";
                if(errorMap >= 5 && errorMap < 10 ) {
                    vibra = 90;
                    pleazConnectdatabase = "Redemarrer l'application SVP!";
                } else {
                    if(errorMap>=10){
                        errorMap = 0;
                        SharedPreferences.Editor editor = pref2.edit();
                        editor.putInt("errorMap", errorMap);
                        editor.commit();
                        try {
                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            activityManager.clearApplicationUserData();
                        } catch (Exception e){

                        }
                    }
                }
            } else {
                pleazConnectdatabase = "Unable to download the database .. check the connection";
                if(errorMap >= 5 && errorMap < 10 ) {
                    vibra = 90;
                    pleazConnectdatabase = "Please restart the application!";
                } else {
                    if(errorMap>=10){
                        errorMap = 0;
                        SharedPreferences.Editor editor = pref2.edit();
                        editor.putInt("errorMap", errorMap);
                        editor.commit();
                        try {
                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            activityManager.clearApplicationUserData();
                        } catch (Exception e){

                        }
                    }
                }

            }

        }

        emptyProgressB();
        // Markers load 4 seconds after the map is ready. On success the failure counter resets,
        // and after another 10 seconds a fresh fallback copy is downloaded off the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    allMarkers();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadFile0();
                                }
                            }).start();

                            //this code will be executed on the main thread
                        }
                    }, 10000);

                    SharedPreferences.Editor editor2 = pref2.edit();
                    editor2.putInt("errorMap", 0);
                    editor2.commit();
                } catch (Exception e){


                    // If the primary database fails, the app switches to the downloaded fallback
                    // when that file exists.
                    canExit = true;

                    dataBavailable = false;
                    emptyPD.setCancelable(true);
                    try {
                        emptyPD.dismiss();
                    } catch (Exception e1){
                        e1.printStackTrace();
                    }

                    String man = "";
                    int textSize = 22;
                    if(langArabic()){
                        man = "الخريطة الاحتياطية";
                    } else {
                        if (langFrench()) {
                            man = "Carte de reserve";
                            textSize = 20;
                        } else {
                            man = "Reserve map";
                            textSize = 20;
                        }
                    }

                    Snackbar snackbar = Snackbar.make(findViewById(R.id.root_view), man, Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(0xff2195f3);
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER); // Centered
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    textView.setTypeface(face);
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(textSize);
                    if(file0.exists()) {
                        // The primary file is deleted before the fallback is opened, so the next
                        // launch does not retry the same database.
                        if(file.exists()) {
                            file.delete();
                        }
                            try {
                                myDB = openOrCreateDatabase("asto.db", MODE_PRIVATE, null);
                                allMarkers();
                                snackbar.show();
                                SharedPreferences.Editor editor2 = pref2.edit();
                                editor2.putInt("errorMap", 0);
                                editor2.commit();
                            } catch (Exception e2){
                                // If the fallback also fails, the counter is incremented and the
                                // fallback file is deleted. A new copy is downloaded and the
                                // activity finishes.
                                pref2.edit();
                                SharedPreferences.Editor editor3 = pref2.edit();
                                editor3.putInt("errorMap", errorMap + 1);
                                editor3.commit();

                                if(file0.exists()) {
                                    file0.delete();
                                }
                                Toast.makeText(MainActivity.this, pleazConnectdatabase, Toast.LENGTH_LONG).show();

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadFile0();
                                    }
                                }).start();
                                finish();
                            }


                    } else {
                        // With no fallback on disk, the primary file is removed, the counter is
                        // incremented, and a download is started. The activity then finishes, so
                        // the next launch can use the new copy.
                        if(file.exists()) {
                            file.delete();
                        }

                        pref2.edit();
                        SharedPreferences.Editor editor3 = pref2.edit();
                        editor3.putInt("errorMap", errorMap + 1);
                        editor3.commit();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downloadFile0();
                            }

                        }).start();

                        ayaTx.setVisibility(View.INVISIBLE);
                        ayaTx2.setVisibility(View.INVISIBLE);
                        soraTx.setVisibility(View.INVISIBLE);
                        soraTx2.setVisibility(View.INVISIBLE);

                        Toast.makeText(MainActivity.this, pleazConnectdatabase, Toast.LENGTH_LONG).show();
                        finish();
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                // vibra is 0 unless errorMap was between 5 and 9. createOneShot
                                // rejects a zero duration, and that exception is swallowed here.
                                v.vibrate(VibrationEffect.createOneShot(vibra, 10));
                            } else {
                                v.vibrate(40);
                            }
                        } catch (Exception e1){}

                    }
                }
            }
        }, 4000);

    }

    /**
     * This blocks on network I/O, so callers always run it on a new Thread. It overwrites
     * databases/asto.db with the response body.
     */
    void downloadFile0() {


        try {
            URL url0 = new URL(dwnload_file_path0);
            HttpURLConnection urlConnection0 = (HttpURLConnection) url0.openConnection();
            urlConnection0.setRequestMethod("GET");
            urlConnection0.setDoOutput(true);

            // connecting to the url
            urlConnection0.connect();
            // This is -1 when the server sends no length. The value is stored but does not limit
            // the copy.
            remoteFile = urlConnection0.getContentLength();

            File SDCardRoot = new File(getFilesDir().getParent() + "/databases/");

            if(!SDCardRoot.exists()) {
                // mkdir creates only the last folder. The parent data directory already exists.
                SDCardRoot.mkdir();
            }
            file0 = new File(SDCardRoot, "asto.db");
            InputStream is = urlConnection0.getInputStream();

            fileOutput0 = new FileOutputStream(file0);
            byte[] buffer = new byte[1024];
            int bufferLength = 0;                                                    //used to store a temporary size of the buffer

            // The loop copies 1 KB chunks until read returns -1 at end of stream.
            while((bufferLength = is.read(buffer)) > 0) {
                fileOutput0.write(buffer, 0, bufferLength);
                fileOutput0.flush();
            }


            fileOutput0.close();

        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (Exception e) {
            // Only exceptions other than I/O and URL errors reach this handler, which shows an
            // error message.
            showError("وقع خطأ !");
        }

    }

}
