/*
 * Decides where the app keeps its files and manages them: getStoragePath picks a writable location
 * with at least 100 MB free, ensureAppDirs stores the derived paths in AppConfig and creates the
 * directory tree, and the other methods measure, format, delete, read and checksum files.
 * ensureAppDirs must run before any code reads AppConfig's directory fields, since those stay null
 * until then.
 */
package com.app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import com.app.entity.Encoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class FileUtils {
    public static long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            // For a fresh stream on a regular file, available() reports the bytes left to read,
            // which is the file length.
            size = fis.available();
            fis.close();
        }
        else {
            // A missing file is logged and counts as size 0.
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Uses binary units and the pattern #.00: 1536 gives 1.50KB, 512 gives 512.00B, and zero
        // is special-cased as 0B.
        if (size != 0) {
            if (size < 1024) {
                fileSizeString = df.format((double) size) + "B";
            } else if (size < 1048576) {
                fileSizeString = df.format((double) size / 1024) + "KB";
            } else if (size < 1073741824) {
                fileSizeString = df.format((double) size / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) size / 1073741824) + "GB";
            }
        } else {
            fileSizeString = "0B";
        }
        return fileSizeString;
    }

    public static String getFormattedFileSize(String path) {
        File f = new File(path);
        long totalSize = 0;

        // totalSize is assigned only when the whole measurement succeeds, so any exception,
        // including one from an unreadable directory, reports 0B.
        try {
            if(f.isDirectory()) {
                totalSize = getDirSize(f);
            }
            else {
                totalSize = getFileSize(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSize(totalSize);
    }


    public static void ensureAppDirs(Context ctx) {
        // Paths are resolved once per process; later calls reuse the storage root found the first
        // time.
        if(AppConfig.rootDir == null) {
            final String storagePath = getStoragePath(ctx);
            AppConfig.rootDir = storagePath + "/uu";
            AppConfig.imagesDir = storagePath + "/uu/images/";
            AppConfig.apkDir = storagePath + "/uu/apk/";
            AppConfig.logDir = storagePath + "/uu/log/";
            AppConfig.yqLogPath = AppConfig.logDir + "YQ.log";
            AppConfig.configPath = storagePath + "/uu/config.json";
        }

        final File root = new File(AppConfig.rootDir);
        // A plain file holding the directory's name is removed so mkdir can create the directory.
        if(root.exists() && !root.isDirectory()) {
            root.delete();
        }
        if(!root.exists()) {
            // mkdir creates one level only, so root must exist before images and apk below it;
            // logDir and configPath are set above but not created here.
            root.mkdir();
            //解决手机内置存储的权限问题
            if(root.getAbsolutePath().startsWith("/data")) {
                execShell("chmod 755 " + root.getAbsolutePath());
            }
        }

        final File images = new File(AppConfig.imagesDir);
        if(images.exists() && !images.isDirectory()) {
            images.delete();
        }
        if(!images.exists()) {
            images.mkdir();
            //解决手机内置存储的权限问题
            if(images.getAbsolutePath().startsWith("/data")) {
                execShell("chmod 755 " + images.getAbsolutePath());
            }
        }

        final File apk = new File(AppConfig.apkDir);
        if(apk.exists() && !apk.isDirectory()) {
            apk.delete();
        }
        if(!apk.exists()) {
            apk.mkdir();
            //解决手机内置存储的权限问题
            if(apk.getAbsolutePath().startsWith("/data")) {
                execShell("chmod 755 " + apk.getAbsolutePath());
            }
        }
    }

    public static void deleteFilesByExt(File root, boolean deleteParent, String... extNames) {
        if(root.exists()) {
            if(root.isFile()) {
                if(extNames != null && extNames.length > 0) {
                    for(int i = 0; i < extNames.length; i++) {
                        if(extNames[i] != null) {
                            // lastIndexOf returns -1 for a name without a dot, so the whole name
                            // is compared; matching is exact and case-sensitive.
                            String extName = root.getName().substring(root.getName().lastIndexOf(".") + 1);
                            if(extNames[i].equals(extName)) {
                                root.delete();
                            }
                        }
                    }
                }else {
                    // With no extension names given, every file is deleted.
                    root.delete();
                }
            }

            else if(root.isDirectory()) {
                File[] children = root.listFiles();
                if(children != null && children.length != 0) {
                    for(File f : children) {
                        deleteFilesByExt(f, deleteParent, extNames);
                    }
                    // File.delete removes a directory only when it is empty, so a folder that
                    // keeps unmatched files survives; with png, a folder holding a.png and b.txt
                    // loses only a.png.
                    if(deleteParent) {
                        root.delete();
                    }
                }else {
                    // An empty directory is removed even when deleteParent is false.
                    root.delete();
                }

            }
        }
    }
    public static void deleteFiles(File root, String... extNames) {
        deleteFilesByExt(root, true, extNames);
    }
    /**
     * Tries candidates in this order: a secondary volume from the scans below, the primary
     * external storage directory, and finally the parent of the app's internal files directory.
     * Each candidate except the last must exist, be writable and have at least 100 MB usable; the
     * last is returned unchecked.
     */
    public static String getStoragePath(Context context) {
        String path = null;

        // Build.VERSION.SDK is the API level as a string, parsed through CommonUtils.toInt.
        if (CommonUtils.toInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                // getVolumePaths is reached by reflection; any reflection failure is swallowed
                // below and leaves path null, so primary external storage is tried next.
                Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                String[] paths = (String[]) getVolumePathsMethod.invoke(storageManager);

                for (int i = 0; i < paths.length; i++) {
                    File file = new File(paths[i]);
                    File[] subFiles = file.listFiles();
                    // Empty, missing or read-only volumes are skipped; listFiles returns null for
                    // unreadable ones.
                    if (subFiles == null || subFiles.length <= 0 || !file.exists() || !file.canWrite()) {
                        continue;
                    }

                    // The last qualifying volume wins; from KitKat on this loop never sets path.
                    if(getUsableSpace(file) >= 100 * 1024 * 1024 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        //仅在安卓4.4以下选用主外部存储以外的卷
                        if(!file.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                            path = file.getPath();
                        }
                    }
                }

            } catch (IllegalArgumentException ex) {
            } catch (SecurityException ex) {
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            } catch (NoSuchMethodException ex) {
            }
        }else {
            // Before Honeycomb, scans siblings of the external storage directory whose names
            // contain sdcard in any case, again keeping the last writable one with 100 MB free.
            File parent = Environment.getExternalStorageDirectory().getParentFile();
            File[] files = parent.listFiles();
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if (fileName == null || !fileName.toLowerCase().contains("sdcard")) {
                    continue;
                }
                File file = files[i];
                if (!file.exists() || !file.canWrite()) {
                    continue;
                }

                if(getUsableSpace(file) >= 100 * 1024 * 1024) {
                    path = files[i].getPath();
                }
            }
        }

        if(path == null) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }else {
            File file = new File(path);
            if(!file.exists() || !file.canWrite() || getUsableSpace(file) < 100 * 1024 * 1024) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }

        // Re-checks the chosen path: primary external storage with only 80 MB free fails the 100
        // MB test, and the app's internal data directory is returned instead.
        if(path == null || "".equals(path) || !fileExists(path) || !canWriteTo(path) || getUsableSpace(new File(path)) < 100 * 1024 * 1024) {
            path = context.getFilesDir().getParent();
        }

        return path;
    }

    public static boolean createFile(File file) throws IOException {
        // The file must have a parent path; the result is false when the file already exists, as
        // createNewFile reports.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.createNewFile();
    }
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file != null ? file.exists() : false;
    }

    @SuppressLint("NewApi")
    public static long getUsableSpace(File file) {
        long usableSpace = 0;

        // Before Gingerbread, free space is available blocks times block size: 25,600 blocks of
        // 4096 bytes make 104,857,600, exactly the 100 MB threshold used in getStoragePath.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            usableSpace = file.getUsableSpace();
        }else {
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            usableSpace = availableBlocks * blockSize;
        }

        return usableSpace;
    }

    public static boolean deleteFile(String filePath) {
        if (filePath != null) {
            if (fileExists(filePath)) {
                File file = new File(filePath);
                if (file != null) {
                    // The delete result is ignored, so true means the path existed, not that it is
                    // gone.
                    file.delete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Folds the file into 8 bytes: for each 8192-byte chunk read, byte j*8 of every 64-byte block
     * is XORed into slot j, then Encoder turns the 8 bytes into the string result. A null or
     * missing file, or a read error, gives the empty string.
     */
    public static String computeChecksum(File file) {
        String checksum = "";
        if(file != null && file.exists()) {
            byte[] buffer = new byte[8192];
            FileInputStream fis = null;
            try {
                int read = 0;
                byte[] md5 = { 0, 0, 0, 0, 0, 0, 0, 0 };

                fis = new FileInputStream(file);
                while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
                    for (int i = 0; i < 128; i++) {
                        for (int j = 0; j < 8; j++) {
                            md5[j] = (byte) (buffer[i * 64 + j * 8] ^ md5[j]);
                        }
                    }
                    // A fresh zero buffer means bytes past a short read are zero and leave the
                    // slots unchanged.
                    buffer = new byte[8192];
                }
                checksum = Encoder.asString(Encoder.encode(md5));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return checksum;
    }

    public static boolean canWriteTo(String path) {
        File dir = new File(path);
        return dir.canWrite();
    }

    /**
     * Sums sizes recursively; listFiles returns null for an unreadable path, which throws here and
     * makes getFormattedFileSize report 0B.
     */
    private static long getDirSize(File dir) throws IOException {
        long size = 0;
        File[] files = dir.listFiles();
        for(int i = 0; i < files.length; i++) {
            // Stops early and returns a partial sum once AppHelper.installPending is set.
            if(AppHelper.installPending) {
                break;
            }
            if (files[i].isDirectory()) {
                size += getDirSize(files[i]);
            } else {
                size += getFileSize(files[i]);
            }
        }

        return size;
    }
    public static void deleteRecursive(String dirPath) {
        File dir = new File(dirPath);
        // No extension names are passed, so every file is deleted and then every directory,
        // bottom-up.
        deleteFilesByExt(dir, true);
    }

    public static void execShell(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            // Blocks the caller until the command exits; failures are only printed.
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
	public static String readFileText(String filePath) {
		File file = new File(filePath);
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String text;
			int lineNO = 1;
			// readLine strips line breaks and none are re-added, so a file holding a, newline, b
			// returns ab; FileReader uses the platform default charset.
			while ((text = br.readLine()) != null) {
				stringBuilder = stringBuilder.append(text);
				lineNO++;
			}
            br.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ex) {
				}
			}
		}

		return stringBuilder.toString();
	}
	
	public static String getFileChecksum(String filePath) {
		return computeChecksum(new File(filePath));
	}
}
