/*
 * Looks up existing regular files by path and reads a raw resource fully into memory.
 * decodeRawBitmap and copyResource both build on readRawResource. Every failure, including a null
 * path, an unreadable resource or a write error, comes back as null or false instead of an
 * exception.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files and raw resources.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file at the path, or null when there is none. */
    public static File getFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // Directories and missing paths both give null; a file is returned only when it exists and
        // is a regular file.
        return file.isFile() ? file : null;
    }

    /** The last part of the path. */
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** The bytes of a raw resource, or null when it cannot be read. */
    public static byte[] readRawResource(Context context, int resId) {
        // Try-with-resources closes the stream on every path. RuntimeException is caught as well,
        // so an unknown resource id (Resources.NotFoundException) also yields null.
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static Bitmap decodeRawBitmap(Context context, int resId) {
        byte[] data = readRawResource(context, resId);
        // decodeByteArray gives null for bytes that are not an image, so null covers both an
        // unreadable resource and one that cannot be decoded.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Copies a resource's bytes to the path; false when it cannot. */
    public static boolean copyResource(Context context, int resId, String path) {
        byte[] data = readRawResource(context, resId);
        if (data == null || path == null) {
            return false;
        }
        // FileOutputStream creates the file or truncates an existing one. A missing parent
        // directory shows up as an IOException and gives false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
