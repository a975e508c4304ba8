/*
 * Replacement for org.lzh.framework.updatepluginlib.UpdateBuilder of the update library, which no
 * registry serves. Written from the app's calls: check() asks the server through the app's
 * CheckWorker (on a worker thread), parses the answer with the app's UpdateParser, compares it
 * with the app's UpdateChecker and tells the CheckCallback (a newer answer marked ignore ends in
 * onCheckIgnore); a newer version is offered with the
 * app's CheckNotifier dialog, downloaded with a plain HTTP GET (DownloadCallback told), and then
 * offered for install with the app's InstallNotifier dialog.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.ActivityManager;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateBuilder {

    /** Sub-directory of the app's cache the downloaded file goes to. */
    private static final String DOWNLOAD_DIR = "update";

    private final UpdateConfig config;
    private CheckEntity checkEntity;
    private CheckCallback checkCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    /**
     * A builder using the app-wide UpdateConfig.
     */
    public static UpdateBuilder create() {
        return new UpdateBuilder(UpdateConfig.getConfig());
    }

    /**
     * The request for this check, instead of the config's.
     */
    public UpdateBuilder setCheckEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    // ------------------------------------------------------------------ check

    /**
     * Starts the check; call it on the main thread. Every callback comes on the main thread.
     */
    public void check() {
        if (checkCallback != null) {
            checkCallback.onCheckStart();
        }
        final CheckEntity entity = checkEntity != null ? checkEntity : config.getCheckEntity();
        final CheckWorker worker;
        try {
            worker = config.getCheckWorker().newInstance();
        } catch (Exception e) {
            onCheckError(e);
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final Update update = config.getUpdateParser().parse(worker.check(entity));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onChecked(update);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCheckError(t);
                        }
                    });
                }
            }
        };
        if (worker.useAsync()) {
            task.run();
        } else {
            new Thread(task, "update-check").start();
        }
    }

    private void onChecked(Update update) {
        try {
            // the app's checker decides first: an answer it finds no newer is "no update"
            if (!config.getUpdateChecker().check(update)) {
                if (checkCallback != null) {
                    checkCallback.noUpdate();
                }
                return;
            }
            if (update.isIgnore()) {
                if (checkCallback != null) {
                    checkCallback.onCheckIgnore(update);
                }
                return;
            }
        } catch (Exception e) {
            onCheckError(e);
            return;
        }
        if (checkCallback != null) {
            checkCallback.hasUpdate(update);
        }
        if (config.getUpdateStrategy().isShowUpdateDialog(update)) {
            CheckNotifier notifier = config.getCheckNotifier();
            notifier.bind(this, update);
            SafeDialogHandle.safeShowDialog(notifier.create(topActivity()));
        } else {
            download(update);
        }
    }

    private void onCheckError(Throwable t) {
        if (checkCallback != null) {
            checkCallback.onCheckError(t);
        }
    }

    /**
     * The user turned the offered update down (CheckNotifier.sendUserCancel).
     */
    public void userCancel() {
        if (checkCallback != null) {
            checkCallback.onUserCancel();
        }
    }

    // ------------------------------------------------------------------ download and install

    /**
     * Downloads the update's file with a plain HTTP GET on a worker thread
     * (CheckNotifier.sendDownloadRequest), then installs it or offers it for install.
     */
    public void download(final Update update) {
        final DownloadCallback callback = config.getDownloadCallback();
        final Activity activity = topActivity();
        final Context context = activity.getApplicationContext();
        final ProgressDialog progressDialog;
        if (config.getUpdateStrategy().isShowDownloadDialog()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(update.getVersionName());
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            SafeDialogHandle.safeShowDialog(progressDialog);
        } else {
            progressDialog = null;
        }
        if (callback != null) {
            callback.onDownloadStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = fetch(update, context, callback, progressDialog);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SafeDialogHandle.safeDismissDialog(progressDialog);
                            if (callback != null) {
                                callback.onDownloadComplete(file);
                            }
                            onDownloaded(update, file);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SafeDialogHandle.safeDismissDialog(progressDialog);
                            if (callback != null) {
                                callback.onDownloadError(t);
                            }
                        }
                    });
                }
            }
        }, "update-download").start();
    }

    /**
     * GETs the update URL into the cache, telling the progress on the main thread.
     */
    private File fetch(Update update, Context context, final DownloadCallback callback,
                       final ProgressDialog progressDialog) throws IOException {
        File dir = new File(context.getCacheDir(), DOWNLOAD_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "update_" + update.getVersionCode() + ".apk");

        HttpURLConnection connection = (HttpURLConnection) new URL(update.getUpdateUrl()).openConnection();
        try {
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + update.getUpdateUrl());
            }
            final long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    final long current = read;
                    final int percent = total > 0 ? (int) (read * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && percent >= 0) {
                                    progressDialog.setProgress(percent);
                                }
                                if (callback != null) {
                                    callback.onDownloadProgress(current, total);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private void onDownloaded(Update update, File file) {
        if (config.getUpdateStrategy().isAutoInstall()) {
            install(file);
            return;
        }
        InstallNotifier notifier = config.getInstallNotifier();
        notifier.bind(this, update, file);
        SafeDialogHandle.safeShowDialog(notifier.create(topActivity()));
    }

    /**
     * Hands the file to the system's package installer (InstallNotifier.sendToInstall). From
     * Android 7 the file goes out through the app's FileProvider (authority
     * "&lt;package&gt;.fileprovider", covering the cache's "update" directory).
     */
    public void install(File file) {
        Activity activity = topActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The activity the dialogs show over; the app registers ActivityManager for this.
     */
    private static Activity topActivity() {
        Activity activity = ActivityManager.get().topActivity();
        if (activity == null) {
            throw new IllegalStateException("no activity is alive; register ActivityManager.get() in the Application");
        }
        return activity;
    }
}
