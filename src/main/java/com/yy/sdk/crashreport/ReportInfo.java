/*
 * A serializable report record that ReportDB writes and reads whole; clearFiles removes the
 * attached files from disk.
 */
package com.yy.sdk.crashreport;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One report: its id, the activities seen before it, its key data and the files sent with it.
 */
public class ReportInfo implements Serializable {

    public String crashId;
    public String history;
    public String nyyData;
    public ArrayList<String> fileList;

    /** Deletes the files sent with the report. */
    public void clearFiles() {
        if (fileList == null) {
            return;
        }
        // Null paths and files already gone are skipped; the list itself is left as it is.
        for (String path : fileList) {
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
