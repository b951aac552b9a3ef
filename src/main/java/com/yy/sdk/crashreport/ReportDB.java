/*
 * Stores each report as a Java-serialized file named by its crashId in a subfolder of the app's
 * files folder, so add, delete and getAll all find a report by that id. Every method is
 * synchronized on the instance, so reads and writes through one ReportDB don't overlap.
 */
package com.yy.sdk.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports kept on disk until they are sent: one file per report in a folder of the app's files.
 */
public class ReportDB<T extends ReportInfo> {

    private static final String TAG = "ReportDB";
    private final File dir;

    public ReportDB(Context context, String name) {
        dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
    }

    public synchronized void add(T info) {
        // A second report with the same crashId overwrites the first one's file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, info.crashId)))) {
            out.writeObject(info);
        } catch (Exception e) {
            Log.e(TAG, "add " + info.crashId, e);
        }
    }

    public synchronized void delete(T info) {
        new File(dir, info.crashId).delete();
    }

    @SuppressWarnings("unchecked")
    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        // listFiles gives null when the folder can't be listed, and the files come back in no set
        // order.
        File[] files = dir.listFiles();
        if (files == null) {
            return all;
        }
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                all.add((T) in.readObject());
            } catch (Exception e) {
                Log.e(TAG, "read " + file.getName(), e);
                // A file that can't be read back is deleted, so it is not tried again on the next
                // call.
                file.delete();
            }
        }
        return all;
    }
}
