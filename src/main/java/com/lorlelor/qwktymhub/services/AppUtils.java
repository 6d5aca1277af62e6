package com.lorlelor.qwktymhub.services;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorlelor.qwktymhub.app.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App-wide helpers: messages, validation, images, files and values held while the app runs.
 */
public class AppUtils {
    private static AppUtils instance;
    private static final String LOADING_TAG = "AppUtils.loading";
    private Context appContext;
    private String deviceToken;
    private String otp;
    private String notificationFlag;

    private AppUtils() {
    }

    /**
     * Created on the first call and kept for the life of the process; the token, OTP and flag held
     * here live only in memory.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    // Keeps the application context
    public void initialize(Context context) {
        // The application context keeps the singleton from holding an activity; toast uses it when
        // given a null context.
        appContext = context.getApplicationContext();
    }

    public void showToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Callers often finish the screen right after; the toast uses the application context so it
     * outlives it.
     */
    public void showMessage(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    private void toast(Context context, final String message, final int duration) {
        // With a null context and no earlier initialize(), the message is dropped.
        final Context toastContext = context != null ? context.getApplicationContext() : appContext;
        if (toastContext == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(toastContext, message, duration).show();
            }
        };
        // A toast must be shown from a looper thread, so calls from worker threads, such as the
        // geocoder thread, are posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Position of the value in the array, -1 when absent
    public Integer indexOf(String value, String[] values) {
        // A null value never matches and gives -1; a null array throws.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a progress overlay on the activity when none shows, removes it when one does.
     */
    public void setLoading(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The tag finds the overlay this method added, so each call toggles it: two calls in a row
        // show it and then remove it.
        View loading = content.findViewWithTag(LOADING_TAG);
        if (loading != null) {
            content.removeView(loading);
        } else {
            FrameLayout overlay = new FrameLayout(activity);
            overlay.setTag(LOADING_TAG);
            // Swallows touches while it shows
            overlay.setClickable(true);
            overlay.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Fetches the image off the main thread and sets it on the view; an empty url leaves the view
     * as it is. The last flag is not used by this loader.
     */
    public void loadImage(Context context, final ImageView imageView, final String url, boolean flag) {
        if (imageView == null || url == null || url.length() == 0) {
            return;
        }
        // The stream is read and decoded on this thread; only setImageBitmap runs on the main
        // thread, where views may be changed.
        new Thread() {
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both timeouts bound a stalled server. A failed request or a body that does
                    // not decode leaves the view unchanged.
                    connection.setConnectTimeout(AppConfig.timeoutMs);
                    connection.setReadTimeout(AppConfig.timeoutMs);
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    // True only when the Google Play services package is installed
    public boolean checkPlayServices(Context context) {
        try {
            // Checks only that the package is installed, not its version or whether it is enabled.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Kept in memory only and gone once the process ends; the same holds for the OTP and the
     * notification flag.
     */
    public void saveDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void saveOtp(String otp) {
        this.otp = otp;
    }

    public String getOtp() {
        return otp;
    }

    public void setNotificationFlag(String notificationFlag) {
        this.notificationFlag = notificationFlag;
    }

    public String getNotificationFlag() {
        return notificationFlag;
    }

    // A folder under external storage
    public void createFolder(String folderName) {
        // Relative to the shared external storage root; a failed mkdirs is ignored.
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    // A file in a folder under external storage
    public File getFile(String fileName, String folderName) {
        return new File(new File(Environment.getExternalStorageDirectory(), folderName), fileName);
    }

    /**
     * The app's temp folder is in its cache directory, apart from the camera's folder under
     * external storage, so clearing it never removes a photo still to be compressed.
     */
    private File getTempFolder(Context context) {
        File folder = new File(context.getCacheDir(), "Temp");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    public File getTempFile(Context context, String fileName) {
        return new File(getTempFolder(context), fileName);
    }

    public void clearTempFiles(Context context) {
        // listFiles gives null when the folder cannot be read. Only direct children are deleted,
        // and a subfolder that still holds files stays.
        File[] files = getTempFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    // Writes the image as a JPEG of the given quality; returns the output file, or null on failure
    public static File compressImage(File input, File output, int quality) {
        FileOutputStream out = null;
        try {
            // The whole image is decoded at full size before compressing. quality is the 0 to 100
            // value of Bitmap.compress.
            Bitmap bitmap = BitmapFactory.decodeFile(input.getAbsolutePath());
            if (bitmap == null) {
                return null;
            }
            // On a failed compress, null is returned but the output file may already exist.
            out = new FileOutputStream(output);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Base64 of the image as a JPEG, on one line
    public String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100; NO_WRAP keeps newline characters out of the result.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    // File path of a picked image: a file uri's own path, or the MediaStore DATA column
    public String getRealPath(Context context, Uri uri) {
        // A file uri already holds the path. Otherwise the query is used, and null comes back when
        // it finds no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
