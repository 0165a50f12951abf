package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for XUpdate's UpdateManager (not the real library): one update check. It GETs the
 * update URL, hands the answer to the parser and, when the entity says hasUpdate, the prompter;
 * it is also the proxy the prompter starts the download through. Parser, prompter and download
 * listener run on the main thread. The downloaded file is handed to the listener; this stand-in
 * installs nothing.
 */
public class UpdateManager implements IUpdateProxy {
    private static final String TAG = "XUpdate";

    private final Context context;
    private final String updateUrl;
    private final IUpdateParser updateParser;
    private final IUpdatePrompter updatePrompter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        context = builder.context;
        updateUrl = builder.updateUrl;
        updateParser = builder.updateParser;
        updatePrompter = builder.updatePrompter;
    }

    /**
     * Starts the version query; the answer comes back on the main thread.
     */
    public void update() {
        Request request = new Request.Builder().url(XUpdate.get().toAbsoluteUrl(updateUrl)).build();
        XUpdate.get().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed query is only logged, here and below for a bad status or an unreadable
                // body, whereas the real library hands such failures to its update-failure
                // listener.
                Log.e(TAG, "version query failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String json;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "version query answered HTTP " + response.code());
                        return;
                    }
                    json = body.string();
                } catch (IOException e) {
                    Log.e(TAG, "version query failed", e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onVersionAnswer(json);
                    }
                });
            }
        });
    }

    private void onVersionAnswer(String json) {
        UpdateEntity updateEntity;
        try {
            updateEntity = updateParser.parseJson(json);
        } catch (Exception e) {
            Log.e(TAG, "version answer not understood", e);
            return;
        }
        if (updateEntity == null || !updateEntity.isHasUpdate()) {
            return;
        }
        if (updatePrompter != null) {
            updatePrompter.showPrompt(updateEntity, this, new PromptEntity());
        }
    }

    /**
     * GETs the entity's downloadUrl into its apkCacheDir (the app's cache dir when it has none),
     * under the URL's last path segment.
     */
    @Override
    public void startDownload(final UpdateEntity updateEntity, final OnFileDownloadListener downloadListener) {
        downloadListener.onStart();
        HttpUrl url = HttpUrl.parse(String.valueOf(XUpdate.get().toAbsoluteUrl(updateEntity.getDownloadUrl())));
        if (url == null) {
            downloadListener.onError(new IOException("bad download URL: " + updateEntity.getDownloadUrl()));
            return;
        }
        File dir = updateEntity.getApkCacheDir() == null ? context.getCacheDir() : new File(updateEntity.getApkCacheDir());
        List<String> segments = url.pathSegments();
        String name = segments.get(segments.size() - 1);
        final File file = new File(dir, name.isEmpty() ? "update.apk" : name);
        XUpdate.get().getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(downloadListener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download answered HTTP " + response.code());
                    }
                    save(body, file, downloadListener);
                } catch (IOException e) {
                    postError(downloadListener, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // What onCompleted returns is dropped, whereas the real library goes on to
                        // install the APK when it is true.
                        downloadListener.onCompleted(file);
                    }
                });
            }
        });
    }

    private void save(ResponseBody body, File file, final OnFileDownloadListener downloadListener) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        final long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // One report per whole percent.
                    final int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadListener.onProgress(percent / 100f, total);
                            }
                        });
                    }
                }
            }
        }
    }

    private void postError(final OnFileDownloadListener downloadListener, final Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadListener.onError(throwable);
            }
        });
    }

    /**
     * Stand-in for XUpdate's UpdateManager.Builder: collects one update check.
     */
    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser;
        private IUpdatePrompter updatePrompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter updatePrompter) {
            this.updatePrompter = updatePrompter;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
