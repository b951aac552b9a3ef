/*
 * Hands out upload infos (token, bucket, object) from a persisted pool to file upload tasks,
 * queuing tasks while the pool is empty and starting them once SdkContext delivers more infos
 * through onPoolLoaded. The pool is read from PoolStore at construction and saved again after each
 * change. The fetching flag keeps a second pool request from being sent until onPoolLoaded or
 * reset clears it. Each task may resume an upload context stored for its file path. Its callback
 * adapter records or drops that context and, on success, reports a URL built from the info's
 * bucket and object.
 */
package com.qiyukf.basesdk.upload.queue;

import android.text.TextUtils;

import com.qiyukf.basesdk.SdkContext;
import com.qiyukf.basesdk.common.util.FileMd5Util;
import com.qiyukf.basesdk.net.upload.queue.model.TransferCallback;
import com.qiyukf.basesdk.net.upload.queue.model.UploadInfo;
import com.qiyukf.basesdk.net.upload.queue.model.UploadRequest;
import com.qiyukf.basesdk.net.upload.queue.model.UploadResult;
import com.qiyukf.basesdk.net.upload.queue.cache.ResultCache;
import com.qiyukf.basesdk.net.upload.queue.util.FileUtils;
import com.qiyukf.basesdk.net.upload.queue.transfer.UploadHandle;
import com.qiyukf.basesdk.net.upload.queue.transfer.Uploader;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskDispatcher {

  /**
   * Created on the first call to getStore and then reused.
   */
  private static ResultCache store;

  private List<UploadInfo> pool;

  private Set<UploadTask> pendingTasks;

  private AtomicBoolean fetching = new AtomicBoolean(false);

  private TaskDispatcher() {
    new PoolStore();
    // A fresh dispatcher may ask for more infos at once, because ensurePool runs as soon as the
    // saved pool is loaded.
    pool = UploadInfo.parseList(PoolStore.loadPool());
    ensurePool();
    pendingTasks = new HashSet<>();
  }

  public static final TaskDispatcher getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ResultCache getStore() {
    if (store == null) {
      store = new ResultCache();
    }
    return store;
  }

  private void savePool() {
    PoolStore.savePool(UploadInfo.serializeList(pool));
  }

  // Requests more upload infos once the pool runs low.
  private void ensurePool() {
    // With 10 infos left a request is sent; with 11 none is.
    if (pool.size() <= 10) {
      requestWork();
    }
  }

  private UploadInfo acquireWorker() {
    ensurePool();
    synchronized (pool) {
      if (pool.size() > 0) {
        // Takes the last element, and saves the pool straight away so a handed-out info is not
        // stored as still available.
        UploadInfo info = pool.remove(pool.size() - 1);
        savePool();
        return info;
      }
    }
    return null;
  }

  private void requestWork() {
    // Only the caller that flips the flag from false to true sends a request; later calls do
    // nothing until the flag is cleared.
    if (fetching.compareAndSet(false, true)) {
      SdkContext.requestUploadPool();
    }
  }

  public final UploadTask upload(String filePath, String bucket, Object object, TaskListener listener) {
    UploadTask task = new UploadTask(filePath, bucket, object, listener);
    UploadInfo worker = acquireWorker();
    // A null worker means the pool was empty, so the task waits in pendingTasks for onPoolLoaded.
    if (worker == null) {
      synchronized (pendingTasks) {
        pendingTasks.add(task);
      }
    } else {
      task.worker = worker;
      task.run();
    }
    return task;
  }

  public final void reset() {
    synchronized (pendingTasks) {
      pendingTasks.clear();
    }
    fetching.set(false);
    Uploader.reset();
  }

  /**
   * A task still waiting is just dropped without ever starting; a started UploadTask is stopped
   * through its upload handle.
   */
  public final void cancel(Runnable task) {
    synchronized (pendingTasks) {
      if (pendingTasks.contains(task)) {
        pendingTasks.remove(task);
        return;
      }
    }
    if (task instanceof UploadTask) {
      ((UploadTask) task).cancel();
    }
  }

  // Receives freshly fetched upload infos and runs the pending tasks with them.
  public final void onPoolLoaded(List<UploadInfo> data) {
    fetching.set(false);
    // An empty reply fails every waiting task with HTTP 408 only when the pool is also empty;
    // otherwise it changes nothing.
    if (data.size() == 0) {
      if (pool.size() == 0 && pendingTasks.size() > 0) {
        synchronized (pendingTasks) {
          Iterator<UploadTask> iterator = pendingTasks.iterator();
          while (iterator.hasNext()) {
            UploadTask task = iterator.next();
            if (task.listener != null) {
              task.listener.onFailure(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
            }
          }
          pendingTasks.clear();
        }
      }
      return;
    }
    synchronized (pool) {
      pool.addAll(data);
      savePool();
    }
    synchronized (pendingTasks) {
      // Takes a fresh iterator on each pass because the first task is removed after it runs. If
      // the pool runs dry partway, more infos are requested and the remaining tasks stay queued.
      while(pendingTasks.size() > 0) {
        Iterator<UploadTask> iterator = pendingTasks.iterator();
        UploadTask task = iterator.next();
        task.worker = acquireWorker();
        if (task.worker == null) {
          requestWork();
          break;
        }
        task.run();
        iterator.remove();
      }
    }
  }

  public final void clearPool() {
    synchronized (pool) {
      pool.clear();
    }
    requestWork();
  }

  public final class UploadTask implements Runnable {

    private String filePath;

    private String bucket;

    private Object extra;

    private TaskListener listener;

    private UploadInfo worker;

    private UploadHandle handle;

    UploadTask(String filePath, String bucket, Object extra, TaskListener listener) {
      this.filePath = filePath;
      this.bucket = bucket;
      this.extra = extra;
      this.listener = listener;
    }

    public final void cancel() {
      if (handle != null) {
        handle.cancel();
      }
    }

    @Override
    public final void run() {
      // When a resume context exists for this path, the info saved with it replaces the pooled
      // worker, so the upload continues under the same token and object.
      String resumeToken = PoolStore.getUploadContext(filePath);
      if (!TextUtils.isEmpty(resumeToken)) {
        UploadInfo info = PoolStore.getUploadInfo(filePath);
        if (info != null) {
          worker = info;
        }
      }

      UploadRequest uploadRequest = new UploadRequest(worker.getToken(), worker.getBucket(), worker.getObject(), bucket);
      uploadRequest.setMd5(FileMd5Util.getFileMd5(filePath));
      try {
        // Any exception while starting the upload is reported to the listener as code 1000.
        handle = Uploader.upload(SdkContext.getContext(), new File(filePath), extra, resumeToken, uploadRequest, new TaskCallbackAdapter(filePath, worker, listener));
      } catch (Exception e) {
        if (listener != null) {
          new StringBuilder("exception: ").append(e.getMessage());
          listener.onFailure(1000);
        }
      }
    }
  }

  private final class TaskCallbackAdapter implements TransferCallback {

    private String filePath;

    private UploadInfo info;

    private TaskListener listener;

    TaskCallbackAdapter(String filePath, UploadInfo info, TaskListener listener) {
      this.filePath = filePath;
      this.info = info;
      this.listener = listener;
    }

    @Override
    public final void onSuccess() {
      PoolStore.removeUploadContext(filePath);
      PoolStore.removeUploadInfo(filePath);
      if (listener != null) {
        // The bucket and object are URL-decoded; the bucket becomes the host's subdomain and the
        // object becomes the path.
        String object = URLDecoder.decode(info.getObject());
        listener.onSuccess("https://" + URLDecoder.decode(info.getBucket()) + ".nosdn.127.net/" + object);
      }
    }

    @Override
    public final void onProgress(long current, long total) {
      if (listener != null) {
        listener.onProgress(current, total);
      }
    }

    @Override
    public final void onFailure(UploadResult result) {
      if (listener != null) {
        listener.onFailure(result.getCode());
      }
      // A 403 treats the pooled infos as unusable: it empties the pool, requests a new one and
      // drops this file's resume state, so a retry starts from scratch.
      if (result.getCode() == 403) {
        InstanceHolder.INSTANCE.clearPool();
        PoolStore.removeUploadContext(filePath);
        PoolStore.removeUploadInfo(filePath);
      } else {
        FileUtils.onUploadFailed(SdkContext.getContext());
      }
    }

    @Override
    public final void onCanceled() {
      if (listener != null) {
        listener.onCanceled();
      }
    }

    @Override
    public final void onUploadContextCreated(String keys) {
      // Stores the context and the info under the file path, so a later run for the same path
      // resumes with them.
      PoolStore.saveUploadContext(filePath, keys);
      PoolStore.saveUploadInfo(filePath, info);
    }
  }

  private static final class InstanceHolder {

    /**
     * Built when InstanceHolder is first loaded, that is on the first getInstance call.
     */
    private static TaskDispatcher INSTANCE = new TaskDispatcher();

  }
}
