/*
 * Reads capacity figures for external storage and the internal data partition through StatFs and
 * packs them into StorageMdl objects, each holding raw byte counts, display strings and a
 * free-to-total ratio. getSdkStorage calls sdIsAvailable first and leaves the model unfilled when
 * nothing is mounted, while getPhoneSystemStorage always queries the data directory. External
 * figures are formatted with Android's Formatter and internal ones with the local fileSize helper.
 * createFile is a separate helper that makes a file together with its missing parent directories.
 */
package org.belveto.framework.controller.util.imp;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.text.DecimalFormat;

import org.belveto.framework.model.controlMode.imp.StorageMdl;

/**
 * SD卡容量情况
 */

public class SDCardUtils
{

    /**
     * 查询存储器情况
     * 
     * @param act
     *            - activity context
     * @return 容量数据
     */
    public static StorageMdl getSdkStorage(Context act)
    {
        // Returned as-is, with no fields set, when external storage is not mounted, so callers get
        // an empty model rather than null.
        StorageMdl vo = new StorageMdl();
        if (sdIsAvailable())
        {
            File sdcardDir = Environment.getExternalStorageDirectory();

            // 得到sdcard文件夹下闲置磁盘空间
            StatFs statFs = new StatFs(sdcardDir.getPath());
            // Block size and counts are held as long so every product below is computed in 64
            // bits; an int product would overflow on volumes larger than 2 GB.
            long blockSize = statFs.getBlockSize();
            // 获取全部数量块-byte
            long allBlocks = statFs.getBlockCount();
            // 获取可用数量块-byte
            long availableBlocks = statFs.getAvailableBlocks();

            File[] file = sdcardDir.listFiles();
            if (file != null)
            {
                for (int xh = 0; xh != file.length; xh++)
                {
                }
            }

            vo.setAllStorageData(allBlocks * blockSize);
            vo.setAllStorageStr(Formatter.formatFileSize(act, allBlocks * blockSize));
            vo.setRemainStorageData(availableBlocks * blockSize);
            vo.setRemainStorageStr(Formatter.formatFileSize(act, availableBlocks * blockSize));
            // Used space is total bytes minus free bytes, e.g. 1000 blocks of 4096 bytes with 250
            // free gives 4,096,000 - 1,024,000 = 3,072,000 bytes used.
            vo.setUsedStorageData((allBlocks * blockSize) - (availableBlocks * blockSize));
            vo.setUsedStorageStr(Formatter.formatFileSize(act,
                    (allBlocks * blockSize) - (availableBlocks * blockSize)));
            // The value passed to setPersent is the free fraction of the total, not the used one:
            // with 250 of 1000 blocks free it is 0.25, formatted as "0.25"; a zero block count
            // makes the double division NaN instead of throwing.
            double persent = (double) (availableBlocks * blockSize)
                    / (double) (allBlocks * blockSize);
            DecimalFormat df = new DecimalFormat("#0.00");
            vo.setPersent(df.format(persent));
        }
        return vo;
    }

    /**
     * 查询手机内部存储情况
     */
    public static StorageMdl getPhoneSystemStorage()
    {
        StorageMdl vo = new StorageMdl();
        // Unlike getSdkStorage there is no availability check, and the strings come from fileSize
        // rather than Formatter, so units are the fixed suffixes B, KB, MB or GB.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long allBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        String allMemory = fileSize(allBlocks * blockSize);
        String availableMemory = fileSize(availableBlocks * blockSize);
        String usedMemory = fileSize((allBlocks * blockSize) - (availableBlocks * blockSize));

        vo.setAllStorageData(allBlocks * blockSize);
        vo.setAllStorageStr(allMemory);
        vo.setRemainStorageData(availableBlocks * blockSize);
        vo.setRemainStorageStr(availableMemory);
        vo.setUsedStorageData((allBlocks * blockSize) - (availableBlocks * blockSize));
        vo.setUsedStorageStr(usedMemory);
        double persent = (double) (availableBlocks * blockSize)
                / (double) (allBlocks * blockSize);
        DecimalFormat df = new DecimalFormat("#0.00");
        vo.setPersent(df.format(persent));
        return vo;
    }

    /**
     * 是否存在存储卡
     */
    public static boolean sdIsAvailable()
    {
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state returns false.
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED))
        { // SD卡存在并mount
            return true;
        }
        return false;
    }

    /**
     * 创建文件(连同所在目录),失败返回null
     */
    public static File createFile(String path)
    {
        File file = new File(path);
        try
        {
            if (!file.exists())
            {
                // If the path has no parent directory, getParentFile returns null and the
                // resulting exception is caught below, so the method returns null; a file that
                // already exists is returned untouched.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * Divides by 1024 at most three times, so units stop at GB: 3,221,225,472 bytes becomes
     * "3.00GB", 500 bytes stays "500.00B", and 2 TB shows as "2048.00GB"; number and unit are
     * joined with no space.
     */
    private static String fileSize(double size)
    {
        String fileSize;
        String fileSizeUnit = "B";
        if (size >= 1024)
        {
            size /= 1024;
            fileSizeUnit = "KB";
            if (size >= 1024)
            {
                size /= 1024;
                fileSizeUnit = "MB";
                if (size >= 1024)
                {
                    size /= 1024;
                    fileSizeUnit = "GB";
                }
            }
        }
        DecimalFormat formater = new DecimalFormat();
        formater.setGroupingSize(3);

        String[] fs = new String[2];
        DecimalFormat df = new DecimalFormat("#0.00");
        fs[0] = df.format(size);
        fs[1] = fileSizeUnit;
        fileSize = fs[0] + fs[1];
        return fileSize;
    }
}
