/*
 * Image disk cache rooted at AppConfig.imagesDir that maps a URL to a file named by the URL's last
 * path segment without its extension; create builds one only when the directory is usable.
 */
package com.app.entity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

import com.app.common.AppConfig;

import java.io.File;

public class DiskCache {
    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    @SuppressLint("NewApi")
    public static long getUsableSpace(File path) {
        long ret = 0;
        // From API level 9 the File method is used; older releases multiply the available block
        // count by the block size from StatFs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            ret = path.getUsableSpace();
        } else {
            StatFs stats = new StatFs(path.getPath());
            long blockSize = stats.getBlockSize();
            ret = stats.getAvailableBlocks() * blockSize;
        }
        return ret;
    }

    public static DiskCache create() {
        File dir = new File(AppConfig.imagesDir);
        if (!dir.exists()) {
            // mkdir creates only the last path level, so a missing parent leaves dir absent and
            // create returns null.
            dir.mkdir();
        }
        // Returns null when dir is not a directory, is not writable, or has 100 MiB (104,857,600
        // bytes) or less free, so callers must handle a null cache.
        if (!dir.isDirectory() || !dir.canWrite() || getUsableSpace(dir) <= 100 * 1024 * 1024) {
            return null;
        }
        return new DiskCache(dir);
    }

    public static String stripExtension(String path) {
        String filename = path.substring(path.lastIndexOf("/") + 1);
        if (filename.contains(".")) {
            filename = filename.substring(0, filename.lastIndexOf("."));
        }
        return filename;
    }

    public String buildPath(File dir, String fileName) {
        String name = stripExtension(fileName);

        return dir.getAbsolutePath() + File.separator + name;
    }

    public String getFilePath(String fileName) {
        return buildPath(dir, fileName);
    }

    public boolean contains(String fileName) {
        String path = buildPath(dir, fileName);
        File file = new File(path);
        return file.exists();
    }
}
