package com.solnezo.gomaudio.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Finds storage mount points from /proc/mounts, /system/etc/vold.fstab and storage environment
 * variables. A file that cannot be read yields fewer entries, never an exception.
 */
public class DirectoryManager {
    /**
     * 2^30 bytes is 1 GiB. A volume whose total capacity is below this is not counted as a microSD
     * card.
     */
    public static final long MIN_SD_CARD_SIZE = (long) Math.pow(2, 30);
    /**
     * Splits a path on "/". For example, "/storage/emulated/0" gives "", "storage", "emulated",
     * "0".
     */
    private static final Pattern DIR_SEPORATOR = Pattern.compile("/");


    /**
     * MicroSD카드 경로 얻기
     * 
     * @return
     */
    public static List<String> getExtendedMicroSDCardDirectories(boolean writableOnly) {

        // Either list may be empty when its file is absent or unreadable. An empty vold list
        // removes every mount.
        List<String> mounts = readMountsFile();
        List<String> vold = readVoldFile();

        /*
         * Compare the entries in vold and in mounts, to filter our usb and emulated storage.
         * Hence we get the (hopefully) microSDcard
         */

        for (int i = 0; i < mounts.size(); ++i) {
            String mount = mounts.get(i);
            if (!vold.contains(mount)) {
                // Removing at i shifts the next entry into slot i, so i is stepped back to visit
                // it on the next pass.
                mounts.remove(i--);
                continue;
            }

            File dir = new File(mount);
            if (dir.exists() == false) {
                mounts.remove(i--);
                continue;
            }

            if (dir.isDirectory() == false) {
                mounts.remove(i--);
                continue;
            }

            if (writableOnly == true && dir.canWrite() == false) {
                mounts.remove(i--);
                continue;
            }

            if (writableOnly == true) {
                if (dir.canWrite() == false) {
                    mounts.remove(i--);
                    continue;
                }
            }

            // System paths and the primary external storage are rejected before StatFs is asked
            // for capacity.
            if (isAvailableFileSystem(mount) == false) {
                mounts.remove(i--);
                continue;
            }

            if (checkMicroSDCard(mount) == false) {
                mounts.remove(i--);
                continue;
            }
        }

        // The same list with non-qualifying entries removed, still in /proc/mounts order.
        return mounts;
    }


    /**
     * mount 경로 얻기
     * 
     * @return
     */
    private static List<String> readMountsFile() {
        /*
         * Scan the /proc/mounts file and look for lines like this: /dev/block/vold/179:1
         * /mnt/external/sd vfat rw,dirsync,nosuid,nodev,noexec, relatime,uid=1000,
         * gid=1015,fmask=0602, dmask=0602,allow_utime=0020,codepage=cp437,iocharset=iso8859-1,shortname=mixed,
         * utf8,errors=remount-ro 0 0 When one is found, split it into its elements and then pull
         * out the path to the that mount point and add it to the arraylist
         */
        List<String> mounts = new ArrayList<String>();

        // /proc/mounts에서 읽어온 경로(/dev/block/vold 로 시작하는 경로)
        Scanner scanner = null;
        try {
            scanner = new Scanner(new File("/proc/mounts"));
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                // "/dev/block/vold"로 시작하는 경로들만 받아오도록 한다.
                if (line.startsWith("/dev/block/vold")) {
                    // Fields are separated by spaces or tabs, and index 1 is the mount point, e.g.
                    // "/mnt/external/sd". A matching line with one field throws, which ends the
                    // scan and keeps what was collected so far.
                    String[] lineElements = line.split("[ \t]+");
                    String element = lineElements[1];

                    mounts.add(element);
                }
            }

        } catch (Exception e) {
            // swallow and return whatever is in mounts, which might be nothing (비어있다)
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }

        return mounts;
    }

    /**
     * vold 경로 얻기
     * 
     * @return
     */
    private static List<String> readVoldFile() {
        /*
         * Scan the /system/etc/vold.fstab file and look for lines like this: dev_mount sdcard
         * /mnt/sdcard 1 /devices/platform/s3c-sdhci.0/mmc_host/mmc0 When one is found, split it
         * into its elements and then pull out the path to the that mount point and add it to the
         * arraylist
         */

        List<String> mounts = new ArrayList<String>();

        Scanner scanner = null;
        String[] lineElements;

        try {
            scanner = new Scanner(new File("/system/etc/vold.fstab"));

            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                // "dev_mount" 으로 시작하는 라인의 세번째 항목(마운트 경로)을 사용한다.
                if (line.startsWith("dev_mount")) {
                    lineElements = line.split("[ \t]+");
                    // Index 2 is the mount point, e.g. "/mnt/sdcard" from "dev_mount sdcard
                    // /mnt/sdcard 1 ...". Anything from the first ":" on is cut, so
                    // "/mnt/sdcard:x" becomes "/mnt/sdcard".
                    String element = lineElements[2];

                    if (element.contains(":") == true) {
                        element = element.substring(0, element.indexOf(":"));
                    }

                    mounts.add(element);
                }
            }

        } catch (Exception e) {
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }

        return mounts;
    }

    public static boolean checkMicroSDCard(String path) {
        StatFs statfs = new StatFs(path);

        // Total capacity in bytes, not free space. Casting to long before multiplying keeps the
        // product in range: 4096 × 1,000,000 = 4,096,000,000, which exceeds int.
        long blockCount = (long) statfs.getBlockSize() * statfs.getBlockCount();

        if (blockCount >= MIN_SD_CARD_SIZE) {
            return (true);
        }

        return (false);
    }


    private static boolean isAvailableFileSystem(String path) {
        String[] unavailableDirectories = {
                "/dev",
                "/mnt/asec",
                "/mnt/obb",
                "/system",
                "/data",
                "/cache",
                "/efs",
                "/firmware"
        };

        for (int loopIndex = 0; loopIndex < unavailableDirectories.length; loopIndex++) {
            // This is a substring test, not a prefix test. Any path containing "/data" anywhere,
            // such as "/mnt/media/data1", is excluded.
            if (path.contains(unavailableDirectories[loopIndex])) {
                return false;
            }
        }

        // The primary external storage is excluded, so only additional volumes remain.
        if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(path)) {
            return false;
        }

        return true;
    }


    /**
     * A method to get all the available mount directories
     * 
     * @return
     */
    public static String[] getStorageDirectories() {
        // Final set of paths
        final Set<String> availableDirectoriesPaths = new HashSet<String>();
        // Primary physical SD-CARD (not emulated)
        String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        // All Secondary SD-CARDs (all exclude primary) separated by ":"
        String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        // Primary emulated SD-CARD
        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        // Without EMULATED_STORAGE_TARGET, the primary path is EXTERNAL_STORAGE, or the fixed
        // fallback when that is unset.
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            // Device has physical external storage; use plain paths.
            if (TextUtils.isEmpty(rawExternalStorage)) {
                // EXTERNAL_STORAGE undefined; falling back to default.
                availableDirectoriesPaths.add("/storage/sdcard0");
            } else {
                availableDirectoriesPaths.add(rawExternalStorage);
            }
        } else {
            // Device has emulated storage; external storage paths should have
            // userId burned into them.
            final String rawUserId;

            final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            final String[] folders = DIR_SEPORATOR.split(path);
            // For "/storage/emulated/0" the last segment "0" parses as an integer and becomes the
            // user id. A non-numeric last segment leaves the id empty.
            final String lastFolder = folders[folders.length - 1];
            boolean isDigit = false;

            try {
                Integer.valueOf(lastFolder);
                isDigit = true;
            } catch (NumberFormatException ignored) {
            }

            rawUserId = isDigit ? lastFolder : "";

            // /storage/emulated/0[1,2,...]
            if (TextUtils.isEmpty(rawUserId)) {
                availableDirectoriesPaths.add(rawEmulatedStorageTarget);
            } else {
                // For example, "/storage/emulated" + "/" + "0" gives "/storage/emulated/0".
                availableDirectoriesPaths.add(rawEmulatedStorageTarget + File.separator + rawUserId);
            }
        }

        // Add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            // All Secondary SD-CARDs splited into array
            final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
            // The value is split on File.pathSeparator, ":" on Android. The set drops duplicates,
            // and the returned array order is unspecified because it comes from a HashSet.
            Collections.addAll(availableDirectoriesPaths, rawSecondaryStorages);
        }

        String[] results = availableDirectoriesPaths.toArray(new String[availableDirectoriesPaths
                .size()]);

        return results;
    }

}
