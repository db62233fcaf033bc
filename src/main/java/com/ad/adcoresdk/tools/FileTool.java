/*
 * Static file helpers that log failures through Lg and report them as false, null or 0 instead of
 * throwing. Text goes through the byte helpers using the platform default charset both ways, so
 * read returns what write stored on the same device; Java objects are serialized with object
 * streams into files under the app's files directory.
 */
package com.ad.adcoresdk.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileTool {
    /**
     * Append is false, so existing contents are replaced; any exception, such as a missing parent
     * directory, yields false.
     */
    public static boolean write(File file, byte[] bytes) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
            fileOutputStream.write(bytes);
            return true;
        } catch (Exception e) {
            Lg.e(e);
        }
        return false;
    }

    /**
     * Creates the file when absent; the parent directory must already exist, otherwise the
     * IOException ends in false.
     */
    public static boolean write(String file, byte[] bytes) {
        try {
            File f = new File(file);
            if (!f.exists()) {
                f.createNewFile();
            }

            return write(f, bytes);
        } catch (IOException e) {
            Lg.e(e);
        }

        return false;
    }

    public static boolean write(String file, String str) {
        return write(file, str.getBytes());
    }

    public static byte[] readBytes(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The buffer is sized from available() and filled by one read; an empty file gives a
            // zero-length array, a failure gives null.
            byte[] buff = new byte[fileInputStream.available()];
            fileInputStream.read(buff);
            return buff;
        } catch (Exception e) {
            Lg.e(e.toString());
        }

        return null;
    }

    public static byte[] readBytes(String file) {
        // Null or missing paths return null without opening anything, so callers check for null
        // rather than catching.
        if (file == null) {
            return null;
        }
        File f = new File(file);
        if (!f.exists()) {
            Lg.i("readBytes fail:" + file);
            return null;
        }

        return readBytes(f);
    }

    public static String read(String file) {
        try {
            byte[] data = readBytes(file);
            if (data != null) {
                return new String(data);
            }
        } catch (Exception e) {
            Lg.e(e);
        }
        return null;
    }

    /**
     * 删除指定文件
     */
    public static void delete(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 确保指定的文件或者文件夹存在， 不存在则创建一个目录
     */
    public static boolean makesureFileExist(String fileName) {
        if (fileName == null)
            return false;
        File file = new File(fileName);
        // A missing path is created as a directory with all its parents, not as a file; an
        // existing path returns true whether it is a file or a directory.
        if (!file.exists())
            return file.mkdirs();

        return true;
    }

    /**
     * 重命名指定文件，如果存在同名文件则先删除
     */
    public static void rename(String srcpath, String despath) {
        File fileSrc = new File(srcpath);
        File fileDes = new File(despath);

        // The destination is removed first so renameTo can take its name; if the rename then
        // fails, the destination is already gone.
        if (fileDes != null && fileDes.exists()) {
            fileDes.delete();
        }

        if (fileSrc.renameTo(fileDes)) {
            fileSrc.delete();
        }
    }

    /**
     * 列出指定目录下满足filter的文件
     */
    public static String[] searchFile(String path, FilenameFilter filter) {
        File file = new File(path);
        // Returns bare names, not full paths, and null when path is not a directory.
        return file.list(filter);
    }

    /**
     * 从应用files目录下的文件中读取指定对象
     */
    public static Object readObject(Context ctx, String name) {
        Object object = null;
        try {
            // Any failure, including a missing file or an unknown class, leaves object null.
            String dir = ctx.getFilesDir() + "/" + "/" + name;
            File file = new File(dir);
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                object = objectInputStream.readObject();
            }
        } catch (Exception e) {
            Lg.e(e.toString());
        }

        return object;
    }

    /**
     * 将指定对象写入应用files目录下的文件中
     */
    public static boolean writeObject(Context ctx, String name, Object value) {
        try {
            String dir = ctx.getFilesDir() + "/" + "/" + name;
            File file = new File(dir);
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                objectOutputStream.writeObject(value);

                return true;
            } catch (Exception e) {
                Lg.e(e);
            }
        } catch (IOException e) {
            Lg.e(e);
        }
        return false;
    }

    public static boolean isExist(String path) {


        File file = new File(path);
        return file.exists();


    }

    /**
     * 拷贝文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {


        try {


            File oldFile = new File(oldPath);

            if (oldFile.exists()) { //文件存在时


                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件

                     FileOutputStream fs = new FileOutputStream(newPath)) {

                    // Copies in 1444-byte chunks, writing only the bytes each read returned; the
                    // destination is overwritten, and a missing source makes the call do nothing.
                    byte[] buffer = new byte[1444];

                    int length;

                    while ((length = inStream.read(buffer)) != -1) {


                        fs.write(buffer, 0, length);


                    }
                }

            }

        } catch (Exception e) {

            Lg.e(e);

        }
    }

    public static long getFileSize(String path) {


        File file = new File(path);

        // A missing file reports 0, the same as an empty one.
        if (file.exists()) {

            return file.length();

        }

        return 0;

    }
}
