/*
 * Saves bitmaps and text, and finds or creates files in the app's private storage. The path
 * helpers prefer the external app-specific directories when external storage is mounted and the
 * directory is available, and fall back to internal storage otherwise. createPrivateFile joins
 * such a path with a file name and hands it to createFile, which replaces any existing file with
 * an empty one. The writing methods catch their errors and only print or log them, so no return
 * value tells callers whether a write succeeded.
 */
package com.lanralia.qrmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Writes the bitmap as JPEG at quality 100 to the output path. The bitmap is recycled in
     * finally, so it cannot be drawn again after this call, whether or not the write succeeded.
     */
    public static void saveBitmap(String output, Bitmap bitmap){
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(output));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
            if (bos != null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the text as UTF-8 into a file named "tmp" in the target's directory, then replaces
     * the target by renaming tmp onto it. Success or failure of the rename is only logged. The
     * target's parent directory must already exist, and any file already named tmp there is
     * deleted.
     */
    public static void saveFile(File file, String txt){
        BufferedOutputStream bos = null;
        try {
            File fTmp = new File(file.getParentFile(), "tmp");
            if (!fTmp.exists()) {
                fTmp.createNewFile();
            } else {
                fTmp.delete();
                fTmp.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(fTmp));
            byte[] byteArr = txt.getBytes("UTF-8");
            bos.write(byteArr, 0, byteArr.length);
            bos.flush();
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            if(fTmp.renameTo(file)){
                L.d("Save file success: " + file.getPath());
            } else {
                L.e("Save file error: " + file.getPath());
            }
        } catch(IOException e) {
            e.printStackTrace();
        } finally{
            if(bos != null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建文件，已存在则先删除
     * @param file
     */
    public static void createFile(File file){
        // An existing file is removed first, so a successful call leaves an empty file.
        if (file.exists()){
            file.delete();
        }
        // Missing parent directories are created. The file must have a parent in its path,
        // otherwise dir is null.
        File dir = file.getParentFile();
        if (!dir.exists()){
            dir.mkdirs();
        }

        try {
            // A failure here is ignored, so callers that need the file should check exists().
            file.createNewFile();
        } catch (IOException e) {
        }
    }

    /**
     * 获取App私有文件空间路径
     * @param context
     * @param dir - 文件目录名称
     * @return
     */
    public static String getPrivateFilePath(Context context, String dir) {
        // getExternalFilesDir can return null, for example when shared storage is unavailable, so
        // the check below covers null as well as the mount state.
        File privateFile = context.getExternalFilesDir(dir);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && privateFile != null){
            return privateFile.getAbsolutePath();
        } else {
            // The internal fallback is only a path string and the directory is not created here;
            // createPrivateFile relies on createFile to make it.
            return context.getFilesDir() + File.separator + dir;
        }
    }

    /**
     * 获取App私有缓存空间路径
     * @param context
     * @return
     */
    public static String getPrivateCachePath(Context context) {
        File privateCache = context.getExternalCacheDir();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && privateCache != null){
            return privateCache.getAbsolutePath();
        } else {
            return context.getCacheDir().getAbsolutePath();
        }
    }

    /**
     * 获取App私有缓存空间目录
     * @param context
     * @return
     */
    public static File getPrivateCacheDir(Context context) {
        // Makes the same choice as getPrivateCachePath but returns the File itself, so callers can
        // create children in it directly.
        File privateCache = context.getExternalCacheDir();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && privateCache != null){
            return privateCache;
        } else {
            return context.getCacheDir();
        }
    }

    public static File createPrivateFile(Context context, String dirName, String fileName){
        // Example: dirName "qr" and fileName "a.jpg" give <files dir>/qr/a.jpg, which createFile
        // then deletes if present and recreates empty.
        String filePath = getPrivateFilePath(context, dirName) + File.separator + fileName;
        File file = new File(filePath);
        createFile(file);
        return file;
    }

}
