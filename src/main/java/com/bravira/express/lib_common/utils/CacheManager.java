/*
 * Sums up and empties the app's internal and external cache directories. getTotalCacheSize() walks
 * both trees recursively, adds up file lengths and formats the total in KB, MB or GB.
 * clearAllCache() deletes everything inside both directories depth-first but keeps the two
 * directories themselves.
 */
package com.bravira.express.lib_common.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存目录（内部与外部 cache）的大小统计与清除
 */
public final class CacheManager {
    private CacheManager() {
    }

    public static String getTotalCacheSize(Context context) {
        // A missing external cache (null) counts as 0 bytes, so only the internal size is shown.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * 清除缓存目录下的全部文件，全部删除成功时返回 true
     */
    public static boolean clearAllCache(Context context) {
        boolean internal = deleteContents(context.getCacheDir());
        boolean external = deleteContents(context.getExternalCacheDir());
        // The two deletions run as separate statements, so a failure in the internal cache does
        // not skip the external one.
        return internal && external;
    }

    private static boolean deleteContents(File dir) {
        // A null directory or one that cannot be listed counts as success.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean success = true;
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first because delete() only removes an empty directory; &= keeps
                // going after a failure but still reports it.
                success &= deleteContents(child);
            }
            success &= child.delete();
        }
        return success;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        // Bytes become KB first, and less than 1 KB shows as "0KB". For example, 1536000 bytes are
        // 1500 KB, which is 1024 or more, so the value becomes 1.46484375 MB and shows as
        // "1.46MB".
        double kb = size / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB"};
        int i = 0;
        // Scaling stops at GB, so very large totals show as thousands of GB.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return BigDecimal.valueOf(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
