package com.mobile.ftfx_xatrjych.m3u8download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads m3u8 videos one at a time, in the order they were asked for. The head of the queue
 * is the task being downloaded; a task leaves the queue when it succeeds, fails or is paused.
 * Each url gets a folder named after its MD5 under the configured save dir, holding the segments
 * (0.ts, 1.ts, ...) and, once all of them are in, local.m3u8 pointing at them.
 */
public class M3U8Downloader {
    private static M3U8Downloader instance;

    private final DownloadQueue downLoadQueue = new DownloadQueue();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private OnM3U8DownloadListener listener;
    private M3U8Task current;
    private Future<?> currentJob;

    /**
     * Null until M3U8DownloaderConfig.build() has been called.
     */
    public static synchronized M3U8Downloader getInstance() {
        if (instance == null && M3U8DownloaderConfig.getContext() != null) {
            instance = new M3U8Downloader();
        }
        return instance;
    }

    public void setOnM3U8DownloadListener(OnM3U8DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * A new url joins the end of the queue. The url being downloaded is paused. A url still
     * waiting in the queue starts at once, and the one it interrupts waits right behind it.
     */
    public synchronized void download(String url) {
        M3U8Task task = downLoadQueue.getTask(url);
        if (task == null) {
            task = new M3U8Task(url);
            downLoadQueue.offer(task);
            if (listener != null) listener.onDownloadPending(task);
            if (current == null) startHead();
        } else if (task == current) {
            pause(url);
        } else {
            M3U8Task interrupted = current;
            stopCurrent();
            if (interrupted != null) {
                interrupted.setState(M3U8Task.PENDING);
                if (listener != null) listener.onDownloadPending(interrupted);
            }
            downLoadQueue.pollV1(url);
            startHead();
        }
    }

    /**
     * Takes the url out of the queue; the segments already fetched stay for when it is asked
     * for again.
     */
    public synchronized void pause(String url) {
        M3U8Task task = downLoadQueue.getTask(url);
        if (task == null) return;
        boolean running = task == current;
        if (running) stopCurrent();
        downLoadQueue.remove(task);
        task.setState(M3U8Task.PAUSE);
        if (listener != null) listener.onDownloadPause(task);
        if (running) startHead();
    }

    /**
     * Stops the url if it is queued and deletes its files.
     */
    public synchronized void cancelAndDelete(String url) {
        M3U8Task task = downLoadQueue.getTask(url);
        if (task != null) {
            boolean running = task == current;
            if (running) stopCurrent();
            downLoadQueue.remove(task);
            if (running) startHead();
        }
        deleteDir(dirOf(url));
    }

    public synchronized M3U8Task getTask(String url) {
        return downLoadQueue.getTask(url);
    }

    /**
     * The local playlist of a finished download, or null when the url has not been downloaded.
     */
    public String getM3U8Path(String url) {
        File file = new File(dirOf(url), "local.m3u8");
        return file.exists() ? file.getPath() : null;
    }

    private File dirOf(String url) {
        return new File(M3U8DownloaderConfig.getSaveDir(), MD5Utils.MD5encode(url));
    }

    private void startHead() {
        M3U8Task head = downLoadQueue.peek();
        if (head == null) return;
        current = head;
        head.setState(M3U8Task.PREPARE);
        currentJob = worker.submit(() -> run(head));
    }

    private void stopCurrent() {
        if (currentJob != null) currentJob.cancel(true);
        current = null;
        currentJob = null;
    }

    private synchronized boolean isStopped(M3U8Task task) {
        return task != current;
    }

    private void run(M3U8Task task) {
        ExecutorService pool = Executors.newFixedThreadPool(M3U8DownloaderConfig.getThreadCount());
        try {
            File dir = dirOf(task.getUrl());
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            StringBuilder local = new StringBuilder();
            List<String> segments = new ArrayList<>();
            HttpUrl base = HttpUrl.get(task.getUrl());
            for (String line : fetchText(task.getUrl()).split("\n")) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    local.append(trimmed).append('\n');
                } else {
                    local.append(segments.size()).append(".ts\n");
                    segments.add(base.resolve(trimmed).toString());
                }
            }
            task.setState(M3U8Task.DOWNLOADING);
            AtomicInteger done = new AtomicInteger();
            List<Future<?>> jobs = new ArrayList<>();
            for (int i = 0; i < segments.size(); i++) {
                String segment = segments.get(i);
                File file = new File(dir, i + ".ts");
                jobs.add(pool.submit(() -> {
                    if (!file.exists()) fetchFile(segment, file);
                    task.setProgress(done.incrementAndGet() / (float) segments.size());
                    if (M3U8DownloaderConfig.isDebugMode()) Log.d("M3U8Downloader", task.getUrl() + " " + task.getProgress());
                    if (listener != null && !isStopped(task)) listener.onDownloadProgress(task);
                    return null;
                }));
            }
            for (Future<?> job : jobs) job.get();
            try (OutputStream out = new FileOutputStream(new File(dir, "local.m3u8"))) {
                out.write(local.toString().getBytes("UTF-8"));
            }
            finish(task, null);
        } catch (InterruptedException e) {
            // paused or replaced: the task is no longer current
        } catch (ExecutionException e) {
            finish(task, e.getCause());
        } catch (Exception e) {
            finish(task, e);
        } finally {
            pool.shutdownNow();
        }
    }

    private void finish(M3U8Task task, Throwable error) {
        synchronized (this) {
            if (task != current) return;
            current = null;
            currentJob = null;
            downLoadQueue.poll();
            task.setState(error == null ? M3U8Task.SUCCESS : M3U8Task.ERROR);
        }
        if (listener != null) {
            if (error == null) listener.onDownloadSuccess(task);
            else listener.onDownloadError(task, error);
        }
        synchronized (this) {
            if (current == null) startHead();
        }
    }

    private String fetchText(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            return response.body().string();
        }
    }

    private void fetchFile(String url, File file) throws IOException {
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
        }
        if (!part.renameTo(file)) throw new IOException("cannot write " + file);
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.delete();
    }
}
