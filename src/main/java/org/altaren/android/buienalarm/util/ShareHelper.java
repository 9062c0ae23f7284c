/*
 * Builds a shareable JPEG of the current screen and opens the system share chooser for it.
 * shareScreen captures the whole window from the drawing cache. For map type 1 it first waits for
 * a Google Map snapshot and then passes both images on; otherwise it goes straight to
 * buildAndShareImage. That method crops the content area out of the window capture and stacks the
 * logo, the optional map and the crop on a primary-colour canvas. It then writes the result to
 * images/image.jpg in the cache directory and shares it through a FileProvider URI with a
 * formatted message.
 */
package org.altaren.android.buienalarm.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.activity.BaseActivity;
import org.altaren.android.buienalarm.fragment.RadarFragment;
import org.altaren.android.buienalarm.model.BuienalarmDatabase;

public class ShareHelper {

    /**
     * Called from the map snapshot callback; it only forwards to buildAndShareImage.
     */
    static void shareImage(BaseActivity activity, View rootView, Bitmap map, Bitmap allBitmap,
                           String title, int mapType)
    {
        buildAndShareImage(activity, rootView, map, allBitmap, title, mapType);
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name. When the identifier is not found (0), the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static void buildAndShareImage(BaseActivity activity, View rootView, Bitmap map, Bitmap allBitmap,
                                           String title, int mapType)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Crop the screen below the map snapshot (type 1) or the whole container otherwise
        Bitmap bitmap;

        View container = rootView.findViewById(R.id.container);
        View appbar = rootView.findViewById(R.id.appbar);

        int statusBarHeight = getStatusBarHeight(activity);
        // The status-bar height is added to the container's Y so the crop is measured in the
        // coordinates of the full-window capture.
        int top = (int) container.getY() + statusBarHeight;
        Bitmap listBitmap;

        if (mapType == 1) {
            // The crop skips the app bar and the map area, so only the part of the container below
            // the map is taken. For example, container y 0, status bar 63, app bar 147, map 600
            // and container 1800 give a crop starting at y 810 and 1200 pixels tall.
            listBitmap = Bitmap.createBitmap(allBitmap,
                    (int)container.getX(),
                    top + appbar.getHeight() + map.getHeight(),
                    (int)container.getWidth(),
                    (int)container.getHeight() - map.getHeight());

            Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo_share);

            // The height is map plus logo plus a 20 px gap plus list. The width follows the map,
            // while the list crop uses the container width.
            bitmap = Bitmap.createBitmap(map.getWidth(),
                    map.getHeight() + logo.getHeight() + 20 + listBitmap.getHeight(),
                    map.getConfig());

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(activity.getResources().getColor(R.color.colorPrimary));
            // The logo sits at (26, 10), and the map starts at logo height + 20. A 100 px logo
            // puts the map at y 120 and the list at 120 plus the map height.
            canvas.drawBitmap(logo, 26, 10, null);
            canvas.drawBitmap(map, 0, logo.getHeight() + 20, null);
            canvas.drawBitmap(listBitmap, 0, map.getHeight() + logo.getHeight() + 20, null);
        } else {
            // Without a map the crop covers the whole container below the app bar, and the null
            // map argument is not touched.
            listBitmap = Bitmap.createBitmap(allBitmap,
                    (int)container.getX(),
                    top + appbar.getHeight(),
                    container.getWidth(),
                    container.getHeight());

            Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo_share);
            bitmap = Bitmap.createBitmap(listBitmap.getWidth(),
                    listBitmap.getHeight() + logo.getHeight() + 20,
                    listBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(activity.getResources().getColor(R.color.colorPrimary));
            canvas.drawBitmap(logo, 26, 10, null);
            canvas.drawBitmap(listBitmap, 0, logo.getHeight() + 20, null);
        }

        try {
            // The file name is fixed, so each share replaces the previous image. I/O errors are
            // only printed, and the code below still builds the URI for that path.
            File file = new File(activity.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream out = new FileOutputStream(file + "/" + "image" + ".jpg"); // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // retrieve the stored image from the cache directory
        File filenameToSave = new File(activity.getCacheDir(), "images");
        File newFile = new File(filenameToSave, "image.jpg");

        // The authority is the package name plus ".fileprovider". getUriForFile throws if no
        // provider with that authority exposes the file's path.
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission to access Uri
            // The MIME type is taken from the content resolver for the generated URI.
            shareIntent.setDataAndType(contentUri, activity.getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // share_message is a format string filled with the location title, the app name and
            // the share URL, in that order.
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    String.format(
                            activity.getString(R.string.share_message),
                            title,
                            activity.getString(R.string.app_name),
                            activity.getString(R.string.share_url)
                    )
            );
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.action_share)));
        }
    }

    public static void shareScreen(BaseActivity activity, long id, RadarFragment graph, int mapType)
    {
        Bitmap bitmap;
        // The title lookup sits outside the try, so any exception it raises reaches the caller
        // instead of the error toast.
        String title = BuienalarmDatabase.getInstance(activity).getLocation(id).getTitle();

        try {
            View rootView = activity.findViewById(android.R.id.content).getRootView();

            rootView.setDrawingCacheEnabled(true);
            // The cache is copied into a new bitmap before it is destroyed, so the capture
            // outlives the freed cache.
            bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.destroyDrawingCache();

            // The map snapshot arrives asynchronously and the share runs in its callback after
            // shareScreen has returned. Exceptions there are only printed and never reach the
            // toast handler below.
            if (mapType == 1) {
                GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

                    @Override
                    public void onSnapshotReady(Bitmap map) {

                        try {
                            shareImage(activity, rootView, map, bitmap, title, mapType);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                graph.getMap().snapshot(callback);
            } else {
                buildAndShareImage(activity, rootView, null, bitmap, title, mapType);
            }

        } catch (Exception | OutOfMemoryError e) {
            // OutOfMemoryError is caught alongside exceptions. Either is recorded in Crashlytics,
            // and the user sees the share_error toast.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(activity, R.string.share_error, Toast.LENGTH_LONG).show();
        }
    }
}
