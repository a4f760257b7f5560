/*
 * Runs one HTTP request described by RequestParams and reports the outcome to a Listener.
 * startSync marks the request synchronous and calls startRequest, which allows one start from the
 * Init state and then runs doRequest. Without the synchronous flag, startRequest instead runs
 * doRequest on a new thread and posts a timeout to handler. doRequest validates the URL, builds an
 * HttpTransport, sends headers and an optional upload stream, and reads the status, headers and
 * body into memory or a download file. It then posts onSuccess, or onFailure through fail, via
 * postCallback, which drops callbacks once canceled is set.
 */
package http;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HttpRequest {
    /**
     * When true, startRequest runs doRequest on the calling thread and postCallback runs callbacks
     * inline instead of posting them to handler.
     */
    private boolean synchronous;
    protected Listener listener = null;
    /**
     * Set only by cancelAll, which onTimeout calls on the handler thread; volatile because the
     * request thread polls it inside its upload and download loops.
     */
    private volatile boolean canceled = false;
    protected RequestParams params = null;
    protected HttpError error = null;
    /**
     * Moves from Init to Running in startRequest, then to Finished in the success callback, or to
     * Failed in fail or onTimeout.
     */
    protected RequestState state = RequestState.Init;
    private JSONObject jsonBody = null;
    /**
     * Stays empty when the body is streamed to a download file; otherwise it is replaced with the
     * buffered response bytes.
     */
    private byte[] responseBody = new byte[0];
    /**
     * Replaced after the response arrives with a case-insensitive TreeMap, so "content-length" and
     * "Content-Length" find the same entry; until then getHeader returns null.
     */
    private Map responseHeaders = new HashMap();
    /**
     * Stays -1 until a response code is read, which keeps isSuccess false before then.
     */
    private int statusCode = -1;
    private String statusMessage = "";
    private HttpTransport connection = null;
    private Handler handler = null;
    /**
     * Created only on the asynchronous path and posted to handler; both the worker thread and
     * cancelAll remove it.
     */
    private Runnable timeoutTask = null;

    /**
     * Success and ordinary failures arrive through postCallback; the -107 timeout failure is
     * called directly by onTimeout instead.
     */
    public interface Listener {
        void onSuccess(HttpRequest httpRequest);
        void onFailure(HttpRequest request, HttpError error);
    }

    public enum RequestState {
        Init,
        Running,
        Finished,
        Failed,
        Canceled
    }


    /**
     * Only the URL and method are set here; setListener and setDownloadFile can add more before
     * starting.
     */
    public HttpRequest(String url, HttpTransport.HttpMethod method) {
        this.synchronous = false;
        (this.params = new RequestParams(url)).setMethod(method);
    }

    /**
     * Canceled is checked both when posting and when running, so a cancel between the two still
     * drops the callback. If not synchronous and there is no handler, the callback is dropped.
     */
    private void postCallback(final Runnable callback) {
        if (!this.canceled) {
            Runnable newTask = new Runnable() {
                @Override
                public void run() {
                    if (!HttpRequest.this.canceled) {
                        callback.run();
                    }
                }
            };
            // In the synchronous mode callbacks run inline on the requesting thread.
            if (this.synchronous) {
                newTask.run();
            } else if (this.handler != null) {
                // Posting moves the listener call from the worker thread onto the thread that
                // handler serves.
                this.handler.post(newTask);
            }
        }
    }

    /**
     * Dropping the listener reference means late results cannot reach it, and this request no
     * longer keeps the listener reachable.
     */
    private void clearListener() {
        Log.d("SharpLog", "cleanListener");
        this.listener = null;
    }

    /**
     * canceled is set first so the transfer loops in doRequest stop at their next check and
     * already posted callbacks skip their work; the pending timeout is removed afterwards.
     */
    private void cancelAll() {
        this.canceled = true;
        clearListener();
        if (this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }

    /**
     * Runs on the handler thread after params.timeout milliseconds. It reports -107 directly, then
     * cancels, so whatever the worker thread produces later is dropped.
     */
    private void onTimeout() {
        this.state = RequestState.Failed;
        if (this.listener != null) {
            this.listener.onFailure(this, new HttpError(-107, "Connect timeout"));
        }
        cancelAll();
    }

    /**
     * Only a request in Init can start. A second start reports -101. Without startSync, the work
     * moves to a new thread and the timeout is scheduled on handler.
     */
    private HttpError startRequest() {
        // Cleared so an error from an earlier call does not count against this attempt.
        this.error = null;
        if (this.state == RequestState.Init) {
            this.state = RequestState.Running;
            if (this.synchronous) {
                // The error is returned straight from doRequest, and no timeout is scheduled, so
                // params.timeout has no effect in synchronous mode.
                return doRequest();
            }
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    HttpRequest.this.onTimeout();
                }
            };
            // A timeout of zero or less posts no overall timeout.
            if (this.params.timeout > 0) {
                this.handler.postDelayed(this.timeoutTask, this.params.timeout);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpRequest.this.doRequest();
                    // Removing the timeout once doRequest returns means a request that completes
                    // in time never reports -107.
                    HttpRequest.this.handler.removeCallbacks(HttpRequest.this.timeoutTask);
                }
            }).start();
            return null;
        }
        // Any state other than Init, whether Running, Finished or Failed, means the request was
        // already started.
        this.error = new HttpError(-101, "Connection has run!");
        fail(this.error);
        return this.error;
    }

    /**
     * Failed is set inside the posted callback, so a canceled request keeps its state and its
     * listener is not told.
     */
    protected void fail(final HttpError err) {
        postCallback(new Runnable() {
            @Override
            public void run() {
                HttpRequest.this.state = RequestState.Failed;
                if (HttpRequest.this.listener != null) {
                    HttpRequest.this.listener.onFailure(HttpRequest.this, err);
                }
            }
        });
    }

    /**
     * Returns 0 when the header is missing, since parsing null throws, or when it is not a number;
     * callers cannot tell an empty body from an unknown length.
     */
    public long getContentLength() {
        try {
            return Long.parseLong(getHeader("Content-Length"));
        } catch (Exception e) {
            return 0L;
        }
    }

    public String getHeader(String headerKey) {
        return (String) this.responseHeaders.get(headerKey);
    }

    /**
     * Needs no error, the Finished state and a status in 200..399. Redirect codes therefore count
     * as success, while 4xx and 5xx do not, even though doRequest reports them through onSuccess.
     */
    public boolean isSuccess() {
        return ((this.error == null) & (this.state == RequestState.Finished)) & (this.statusCode >= 200 && this.statusCode < 400);
    }

    public HttpRequest setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public HttpRequest setDownloadFile(File file) {
        this.params.setDownloadFile(file);
        return this;
    }

    /**
     * Returns null on success and the stored error otherwise. The two canceled checks return -104
     * without calling fail, so a canceled request notifies no one.
     */
    protected HttpError doRequest() {
        if (this.canceled) {
            this.error = new HttpError(-104, "connection is canceled");
            return this.error;
        }
        try {
            // An invalid URL fails with -103 before any connection is opened.
            HttpTransport.validateUrl(this.params.url);
        } catch (Exception e) {
            this.error = new HttpError(-103, "URL is invalid:" + e.getMessage());
            fail(this.error);
            return this.error;
        }
        if (this.params.uploadFile != null) {
            try {
                // The file is opened before connecting, so a missing file fails with -102 without
                // any network work; the outer finally closes this stream.
                this.params.uploadStream = new BufferedInputStream(new FileInputStream(this.params.uploadFile));
            } catch (FileNotFoundException e) {
                this.error = new HttpError(-102, "upload file not found");
                fail(this.error);
                return this.error;
            }
        }
        try {
            // Without query parameters the transport is built straight from the URL and method;
            // otherwise a per-method factory receives them.
            if (this.params.queryParams == null || this.params.queryParams.size() <= 0) {
                this.connection = new HttpTransport(this.params.url, this.params.method);
            } else {
                switch (this.params.method) {
                    case GET:
                        this.connection = HttpTransport.get(this.params.url, this.params.queryParams, true);
                        break;
                    case DELETE:
                        this.connection = HttpTransport.delete(this.params.url, this.params.queryParams, true);
                        break;
                    case HEAD:
                        this.connection = HttpTransport.head(this.params.url, this.params.queryParams, true);
                        break;
                    case POST:
                        this.connection = HttpTransport.post(this.params.url, this.params.queryParams, true);
                        break;
                    case PUT:
                        this.connection = HttpTransport.put(this.params.url, this.params.queryParams, true);
                        break;
                }
            }
            this.connection.useCaches(this.params.useCaches).connectTimeout(this.params.connectTimeout).readTimeout(this.params.readTimeout).followRedirects(this.params.followRedirects);
            this.connection.applyOptions(this.params.options);
            Map<String, List<String>> headers = this.params.headers.toMap();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    List<String> values = header.getValue();
                    if (values != null && values.size() > 0) {
                        String name = header.getKey();
                        // User-Agent entries from params are skipped by this loop and never sent
                        // from here.
                        if (!name.equalsIgnoreCase("User-Agent")) {
                            // Several values for one header are joined with semicolons, so values
                            // [a, b, c] become the single value a;b;c.
                            StringBuilder builder = new StringBuilder(values.get(0));
                            for (int i = 1; i < values.size(); i++) {
                                builder.append(";");
                                builder.append(values.get(i));
                            }
                            this.connection.header(name, builder.toString());
                        }
                    }
                }
            }
            // A one-element array so the count can be shared with the anonymous Runnables created
            // in the loops.
            final int[] len = new int[1];
            HttpTransport.HttpMethod method = this.params.method;
            // Only POST and PUT send a body; with any other method an opened upload stream is left
            // unread.
            if (method == HttpTransport.HttpMethod.POST || method == HttpTransport.HttpMethod.PUT) {
                if (this.params.uploadStream != null) {
                    // uploadBufferSize sets both the stream buffer and the chunk size; each chunk
                    // of up to that many bytes is written before the next read.
                    BufferedInputStream inputStream = new BufferedInputStream(this.params.uploadStream, this.params.uploadBufferSize);
                    try {
                        try {
                            this.connection.prepareOutput();
                            OutputStream outputStream = this.connection.outputStream();
                            byte[] uploadBuffer = new byte[this.params.uploadBufferSize];
                            while (true) {
                                len[0] = inputStream.read(uploadBuffer);
                                // A cancel stops the upload between chunks, and the check below
                                // then returns -104 before any response is read.
                                if (len[0] == -1 || this.canceled) {
                                    break;
                                }
                                outputStream.write(uploadBuffer, 0, len[0]);
                                postCallback(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                            }
                        } catch (IOException e) {
                            this.error = new HttpError(-105, "Upload File Exception:" + e.getMessage());
                            fail(this.error);
                            return this.error;
                        }
                    } finally {
                        try {
                            inputStream.close();
                            this.params.uploadStream.close();
                        } catch (IOException e) {
                        }
                    }
                } else if (method == HttpTransport.HttpMethod.POST && this.params.multiParts != null && this.params.multiParts.size() > 0) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        Iterator it = this.params.multiParts.iterator();
                        if (it.hasNext()) {
                            java.util.Objects.requireNonNull(it.next());
                            throw null;
                        }
                    } catch (IOException e) {
                        this.error = new HttpError(-105, "Upload Multi Parts IO Exception:" + e.getMessage());
                        fail(this.error);
                        return this.error;
                    }
                }
            }
            // Checked here so a cancel during the upload skips reading the response entirely.
            if (this.canceled) {
                this.error = new HttpError(-104, "connection is canceled");
                return this.error;
            }
            // Status and message are stored before the body is read, so they remain available even
            // if reading the body fails later.
            this.statusCode = this.connection.getResponseCode();
            this.statusMessage = this.connection.getResponseMessage();
            Map<String, List<String>> responseFields = this.connection.getHeaderFields();
            this.responseHeaders = new TreeMap(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> field : responseFields.entrySet()) {
                // Several values for one response header are joined with commas, so two values x
                // and y become x,y.
                String v = TextUtils.join(",", field.getValue());
                this.responseHeaders.put(field.getKey(), v);
            }
            postCallback(new Runnable() {
                @Override
                public void run() {
                }
            });
            if (this.params.downloadFile != null) {
                try {
                    // 206 Partial Content: append to the existing file
                    if (this.statusCode != 206) {
                        // Any other status, including an error status, deletes the old file so the
                        // body is written from the start.
                        this.params.downloadFile.delete();
                    }
                    this.params.downloadStream = new BufferedOutputStream(new FileOutputStream(this.params.downloadFile, this.statusCode == 206));
                } catch (Exception e) {
                    this.error = new HttpError(-102, "download file can't access");
                    fail(this.error);
                    return this.error;
                }
            }
            // downloadBufferSize sets both the stream buffer and the size of each read chunk.
            InputStream responseStream = new BufferedInputStream(this.connection.getInputStream(), this.params.downloadBufferSize);
            byte[] responseBuffer = new byte[this.params.downloadBufferSize];
            final long contentLength = getContentLength();
            final long[] bytesReaded = new long[1];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                try {
                    while (true) {
                        len[0] = responseStream.read(responseBuffer);
                        // A cancel ends the loop, but the code after it still runs; the success
                        // callback is then dropped by postCallback because canceled is set.
                        if (len[0] == -1 || this.canceled) {
                            break;
                        }
                        // Each chunk is copied into an array of exactly len bytes, so only the
                        // bytes read this time are written.
                        byte[] data = new byte[len[0]];
                        System.arraycopy(responseBuffer, 0, data, 0, len[0]);
                        bytesReaded[0] = bytesReaded[0] + len[0];
                        // Without a download stream the whole body is kept in memory and becomes
                        // responseBody; with one, the body goes only to the file and responseBody
                        // stays empty.
                        if (this.params.downloadStream == null) {
                            baos.write(data);
                        } else {
                            this.params.downloadStream.write(data);
                        }
                        postCallback(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    if (this.params.downloadStream == null) {
                        this.responseBody = baos.toByteArray();
                    }
                } catch (IOException e) {
                    // -105 covers read and write errors for both upload and download.
                    this.error = new HttpError(-105, "Get Response Data Bytes, Exception:" + e.getMessage());
                    fail(this.error);
                    return this.error;
                }
            } finally {
                try {
                    responseStream.close();
                    baos.close();
                    if (this.params.downloadStream != null) {
                        this.params.downloadStream.flush();
                        this.params.downloadStream.close();
                    }
                } catch (IOException e) {
                }
            }
            postCallback(new Runnable() {
                @Override
                public void run() {
                    // State becomes Finished only inside this callback, so a canceled request
                    // never reaches Finished and isSuccess stays false.
                    HttpRequest.this.state = RequestState.Finished;
                    if (HttpRequest.this.listener != null) {
                        HttpRequest.this.listener.onSuccess(HttpRequest.this);
                    }
                }
            });
            return null;
        } catch (Exception e) {
            // Any other exception, such as one from the transport while connecting or reading
            // headers, is reported as -1 with its message.
            this.error = new HttpError(-1, "Exception:" + e.getMessage());
            fail(this.error);
            return this.error;
        } finally {
            // Streams opened here for an upload or download file are closed on every exit too.
            try {
                if (this.params.uploadFile != null && this.params.uploadStream != null) {
                    this.params.uploadStream.close();
                }
                if (this.params.downloadFile != null && this.params.downloadStream != null) {
                    this.params.downloadStream.close();
                }
            } catch (IOException e) {
            }
            // The transport is disconnected on every exit, including the canceled and failure
            // returns.
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }
    }

    /**
     * The whole request and its listener callbacks run on the calling thread before this returns.
     * Any error is kept in the error field rather than returned.
     */
    public void startSync() {
        this.synchronous = true;
        startRequest();
    }
}
