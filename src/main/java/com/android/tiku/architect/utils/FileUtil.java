package com.android.tiku.architect.utils;

import android.content.Context;

import com.android.tiku.chrp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Copies one file to another through file channels; an IOException is printed and swallowed, so
 * callers cannot tell whether the copy happened. Also picks the sayings of the day-exercise poster.
 */
public class FileUtil {

    public static void fileChannelCopy(File s, File t) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();//得到对应的文件通道
            out = fo.getChannel();//得到对应的文件通道
            // A single transferTo call moves at most what the platform allows in one pass, so the
            // whole size is requested once with no loop.
            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed before its channel; closing a stream also closes its channel,
            // and closing an already closed channel does nothing.
            try {
                if (fi != null)
                    fi.close();
                if (in != null)
                    in.close();
                if (fo != null)
                    fo.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** count sayings of the day-exercise poster, picked at random (fewer when there are fewer). */
    public static List<String> getRandomSayings(Context context, int count) {
        List<String> sayings = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.day_exercise_sayings)));
        Collections.shuffle(sayings);
        return sayings.subList(0, Math.min(count, sayings.size()));
    }
}
