// Stand-in for the unserved Tiny image compressor: result of a batch compression to files.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}
