// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): the push token kept in a file of the work folder.
package com.ibm.mqtt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PushTokenPersistence {
    private final File file;

    public PushTokenPersistence(String workPath) {
        file = new File(workPath, "yyedu.token.dat");
    }

    public void save(String token) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((token == null ? "" : token).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Trace.log(4, "save token error: " + e);
        }
    }

    /** The saved token, or "" when there is none. */
    public String load() {
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return new String(data, 0, Math.max(n, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Trace.log(4, "load token error: " + e);
            return "";
        }
    }

    public void clear() {
        file.delete();
    }
}
