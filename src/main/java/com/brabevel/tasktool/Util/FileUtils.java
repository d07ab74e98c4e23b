/*
 * Reads and writes UTF-8 text files in named subfolders of the app's external files directory, or
 * of internal storage when external storage is unavailable. getAPPFolder picks and creates the
 * subfolder. saveAPPFile, saveIDFile and readIDFile build paths in it and hand off to
 * saveStringToFile and readFileToString, which open, copy and release streams through close. I/O
 * failures are reported as false or an empty string instead of as exceptions.
 */
package com.brabevel.tasktool.Util;

import com.brabevel.tasktool.AD.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

// Text files: app files (shareable through the FileProvider), backups and the user ID file.
public class FileUtils {

    public static File getAPPFolder(String name) {
        // getExternalFilesDir returns null when shared storage is not mounted, hence the fallback
        // to internal files.
        File root = MyApp.getContext().getExternalFilesDir(null);
        if (root == null) {
            root = MyApp.getContext().getFilesDir();
        }
        File folder = new File(root, name);
        // The mkdirs result is ignored; if the folder cannot be made, the later write fails and
        // reports false or "".
        folder.mkdirs();
        return folder;
    }

    public static String saveAPPFile(String name, String content) {
        File file = new File(getAPPFolder("file"), name);
        // An empty string, not null, marks failure, so callers must test for "".
        return saveStringToFile(content, file) ? file.getAbsolutePath() : "";
    }

    public static boolean saveStringToFile(String content, File file) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            // getParentFile is null for a bare relative name, which then needs no folder.
            if (parent != null) {
                parent.mkdirs();
            }
            // Opening without append truncates the file, so each save replaces the old content.
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public static String readFileToString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens only after every chunk is collected, so a multi-byte character
            // split across two 8192-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // A missing file and a read error both give "", the same as an empty file.
            return "";
        } finally {
            close(in);
        }
    }

    public static String ReadTxtFile(String path) {
        return readFileToString(new File(path));
    }

    public static void saveIDFile(String id) {
        saveStringToFile(id, new File(getAPPFolder("id"), "userID.txt"));
    }

    public static String readIDFile() {
        // Trimming drops a trailing newline or spaces from the stored ID; a missing file gives "".
        return readFileToString(new File(getAPPFolder("id"), "userID.txt")).trim();
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
