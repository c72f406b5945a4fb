/*
 * Thin helpers over the app's private files; append and read log a warning and swallow I/O errors,
 * so callers never get an exception from them.
 */
package com.fm.openinstall.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text files in the app's private files folder.
 */
public class FileUtil {
    private static final Logger logger = Logger.forClass(FileUtil.class);

    public static void append(Context context, String name, String text) {
        // MODE_APPEND creates the file when it is missing and writes after its end.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_APPEND)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            logger.warn("append " + name + ": " + e);
        }
    }

    /**
     * @return the file's text, or "" when there is no such file
     */
    public static String read(Context context, String name) {
        try (InputStream in = context.openFileInput(name)) {
            return readAll(in);
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            logger.warn("read " + name + ": " + e);
            // Any other read error also gives "", so callers cannot tell it from an empty file.
            return "";
        }
    }

    public static void delete(Context context, String name) {
        context.deleteFile(name);
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until -1 and decodes only at the end, so a UTF-8 character split
        // between chunks still comes out whole; the stream is left for the caller to close.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
