/*
 * Reads, writes, copies, appends to and deletes files, either in the app's private file area
 * through Context or at plain paths. Failures are mostly swallowed and reported only as a false or
 * null result, or not at all. Stream closing is left to IOUtils. copyFile by path opens both
 * streams and hands them to the channel-based copyFile, which closes them.
 */
package com.dalsalia.huyusdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;

public class FileUtils {
    public static void saveFileToDefaultPosition(Context context, String fileName, String content) {
        FileOutputStream output = null;
        try {
            // MODE_PRIVATE replaces any earlier content. getBytes uses the platform's default
            // charset, and any error is ignored, so the caller cannot tell whether the write
            // happened.
            output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            output.write(content.getBytes());
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String readFile(Context context, String fileName) {
        String result = null;
        File file = context.getFileStreamPath(fileName);
        // A missing file gives null without opening anything.
        if (file.exists()) {
            FileInputStream input = null;
            ByteArrayOutputStream output = null;
            try {
                input = context.openFileInput(fileName);
                output = new ByteArrayOutputStream();
                // copyStream catches its own read errors, so a failure mid-read yields the text
                // read so far rather than null; the catch here only sees errors from opening the
                // file.
                IOUtils.copyStream(input, output);
                // toString decodes with the platform default charset, unlike readFileText, which
                // uses UTF-8.
                result = output.toString();
            } catch (IOException e) {
            } finally {
                IOUtils.close(input);
                IOUtils.close(output);
            }
        }
        return result;
    }

    public static boolean createFile(String filename) {
        File file = new File(filename);
        return createFile(file);
    }

    public static boolean createFile(File file) {
        // file must have a parent path, since getParentFile returns null for a bare name such as
        // new File("a.txt") and dir.exists would then throw. Missing parent folders are created
        // first, and an existing file counts as success.
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    public static boolean copyFile(String fromFile, String toFile) {
        File destFile, srcFile;
        srcFile = new File(fromFile);
        destFile = new File(toFile);
        if (srcFile.exists()) {
            FileInputStream fis = null;
            try {
                // The destination is created if needed and FileOutputStream then truncates it, so
                // an existing file is overwritten, not appended to.
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }
                fis = new FileInputStream(srcFile);
                FileOutputStream fos = new FileOutputStream(destFile);
                // From here the channel copy owns both streams and closes them; if opening the
                // output fails, only the input is closed.
                return copyFile(fis, fos);
            } catch (FileNotFoundException e) {
                IOUtils.close(fis);
                return false;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean copyFile(FileInputStream srcFile, FileOutputStream toFile) {
        FileChannel in = null;
        FileChannel out = null;

        try {
            in = srcFile.getChannel();
            out = toFile.getChannel();
            // transferTo starts at position 0 and asks for in.size() bytes in one call; closing
            // each channel also closes the stream it came from.
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return true;
    }

    public static String readFileText(File file) {
        String result = null;
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            if (file.isFile() && file.exists()) {
                fis = new FileInputStream(file);
                // The buffer is presized to the file length. Non-files, and any exception, give
                // null.
                bos = new ByteArrayOutputStream((int) file.length());
                IOUtils.copyAndCloseStream(fis, bos);
                result = bos.toString("UTF-8");
            }

        } catch (Exception e) {
        } finally {
            IOUtils.close(fis, bos);
        }
        return result;
    }

    public static String readStreamText(InputStream in) {
        String result = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The caller's stream is closed even on failure, and the bytes are decoded as UTF-8.
            IOUtils.copyAndCloseStream(in, bos);
            result = bos.toString("UTF-8");
        } catch (Exception e) {
        }
        return result;
    }

    public static void copyAssetsFile(Context context, String fromAssetsPath, File saveFile) {
        InputStream is = null;
        try {
            AssetManager am = context.getResources().getAssets();
            is = am.open(fromAssetsPath);
            // Overwrites saveFile, and copyAndCloseStream closes both streams; when opening the
            // output fails, the catch closes only the asset stream.
            FileOutputStream fos = new FileOutputStream(saveFile);
            IOUtils.copyAndCloseStream(is, fos);
        } catch (Exception e) {
            IOUtils.close(is);
        }
    }

    public static boolean appendFileNewLine(File file, String content) {
        if (!file.exists()) {
            FileUtils.createFile(file);
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            // A comma, not a line break, follows each entry: calls with "a" then "b" leave "a,b,".
            fw.append(content).append(',');
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.close(fw);
        }
        return true;
    }

    public static boolean appendFileNewLine2(File file, String content) {
        if (!file.exists()) {
            FileUtils.createFile(file);
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            // Here each entry ends with '\n', so the same two calls leave two lines.
            fw.append(content).append('\n');
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.close(fw);
        }
        return true;
    }

    public static void saveSystemAppToFile(String data) {
        try {
            File file = new File(AppDirHelper.getDownloadDirectory(), "log.txt");
            // Deleting first means the append-mode stream starts on an empty file, so log.txt
            // holds only this call's data plus one line break.
            file.delete();
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fout = new FileOutputStream(file, true);
            OutputStreamWriter osw = new OutputStreamWriter(fout);
            BufferedWriter bw = new BufferedWriter(osw);

            bw.write(data);
            bw.newLine();
            bw.flush();
            bw.close();
            osw.close();
            fout.close();

        } catch (Exception e) {
        }
    }

    public static boolean isFileExists(String feedPath) {
        File file = new File(feedPath);
        return file.exists();
    }

    public static void deleteFileOrDir(String path) {
        File file = new File(path);
        if (!file.exists()) return;
        if (!file.isDirectory()) {
            file.delete();
            return;
        }

        File[] files = file.listFiles();

        // An empty folder, or one whose list cannot be read, is deleted as it is.
        if (files == null || files.length == 0) {
            file.delete();
            return;
        }

        // Children are deleted first because File.delete fails on a non-empty directory; the
        // recursion handles nested folders to any depth.
        for (File f : files) {
            String fPath = f.getAbsolutePath();
            deleteFileOrDir(fPath);
        }

        file.delete();
    }

    public static void saveBitmap(Bitmap bmp, String filePath) {
        // filePath is relative to AppDirHelper.getRootDirectory; the image is written as JPEG at
        // quality 90, replacing any existing file.
        File file = new File(AppDirHelper.getRootDirectory(), filePath);
        if (file.exists()) file.delete();
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
