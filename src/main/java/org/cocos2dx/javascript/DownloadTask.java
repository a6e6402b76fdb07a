/*
 * Downloads one URL to a file on a background thread, then, on the main thread, tells the listener
 * it has finished and hands the file to the system to open. doInBackground returns the saved File,
 * or null on any failure. onPostExecute then either shows a failure toast or starts an ACTION_VIEW
 * intent through the app's FileProvider. A name ending in .apk gets the package-archive type, so
 * the system offers to install it.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件后交给系统打开（apk即安装）
 */
public class DownloadTask extends AsyncTask<String, Void, File> {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private final Context context;
    private final File dir;
    private final DownLoadListener listener;

    /**
     * @param dir the folder to save into; null for the app's external files Download folder
     */
    public DownloadTask(Context context, File dir, DownLoadListener listener) {
        this.context = context;
        // getExternalFilesDir returns null when shared storage is unavailable; dir.mkdirs then
        // throws, and the download ends as a failure.
        this.dir = dir != null ? dir : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200, even another 2xx, counts as failure. The first
            // getResponseCode call is also what sends the request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The mkdirs result is ignored. If the folder cannot be made, FileOutputStream fails
            // instead, inside the same catch.
            dir.mkdirs();
            File file = new File(dir, Uri.parse(urls[0]).getLastPathSegment());
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            connection.disconnect();
            return file;
        } catch (Exception e) {
            // Every failure, including a malformed URL or a write error, returns null, which
            // onPostExecute turns into the failure toast.
            Log.e("jswrapper", "download " + urls[0] + " failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // The listener hears first, on success or failure, so a caller can free its one-download
        // slot even when nothing is opened.
        listener.downloadFinish();
        if (file == null) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".apk") ? APK_TYPE
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
        // The authority must match a FileProvider declared for this package; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // NEW_TASK is needed because the context need not be an Activity. The read grant lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public interface DownLoadListener {
        void downloadFinish();
    }
}
