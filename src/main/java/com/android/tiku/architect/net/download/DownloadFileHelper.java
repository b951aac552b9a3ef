/*
 * Names the APK file of an upgrade version in the public Downloads directory, checks a copy
 * against an expected MD5 and starts the system installer on it; isApkDownloaded combines the
 * first two.
 */
package com.android.tiku.architect.net.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Where an upgrade's APK is downloaded (one file a version), its MD5 check and its install.
 */
public class DownloadFileHelper {

    public static File getApkFile(String version) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Null when external storage gives no directory or it cannot be created, so callers of
        // getApkFile must check for null.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, "tiku_" + version + ".apk");
    }

    public static boolean isApkDownloaded(String version, String md5) {
        File f = getApkFile(version);
        return f != null && f.exists() && checkMd5(f, md5);
    }

    /** True when the file's MD5 (hex) is the one given, in either case. */
    public static boolean checkMd5(File file, String md5) {
        if (file == null || md5 == null) return false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest d = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // Streams the file in 8 KB blocks, so a large APK is never held in memory at once.
            for (int n; (n = in.read(buf)) > 0; ) d.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            // %02x prints a byte's unsigned value in two digits, e.g. -1 gives "ff" and 10 gives
            // "0a".
            for (byte b : d.digest()) sb.append(String.format("%02x", b));
            return sb.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    public static void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
