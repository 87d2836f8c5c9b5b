/*
 * Writes a string to a file in a named charset, replacing or appending, and reads a whole file
 * back as UTF-8. Both report failure through the return value (false or null) instead of throwing.
 */
package com.pelnefen.game.base.util;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {

    /**
     * Replaces the file's content.
     */
    public static boolean write(File file, String content, String charset) {
        return write(file, content, charset, false);
    }

    /**
     * Returns false when the file cannot be written.
     */
    public static boolean write(File file, String content, String charset, boolean append) {
        // With append false the file is truncated first. An unknown charset name throws
        // UnsupportedEncodingException, a subclass of IOException, so that case also returns
        // false.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), charset)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The UTF-8 content, or null when the file is missing or unreadable.
     */
    public static String readContent(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Chunks of 4096 bytes are copied until read returns -1, so a file of any length is
            // gathered whole.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after all bytes are in, so a multi-byte UTF-8 character split
            // across two chunks stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
