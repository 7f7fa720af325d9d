/*
 * Builds every storage path from the external storage root plus an "xylive" folder, so all paths
 * share one prefix and end with a separator. The static block runs on first use of the class. It
 * creates the img and temp directories when they are missing; the source directory is only named,
 * not created.
 */
package com.beltato.xylive.constants;

import android.os.Environment;

import com.cyjh.util.FileUtils;

import java.io.File;

public class FilePathCfg {
    /** 文件存储总目录 */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath()+ File.separatorChar+"xylive"
            + File.separatorChar;

    /** 图片目录 */
    public static final String FILE_IMG_DIR = FILE_DIR + "img" + File.separatorChar;

    /** 临时目录 */
    public static final String FILE_TEMP_DIR = FILE_DIR + "temp" + File.separatorChar;

    /** 临时图片地址 */
    public static final String FILE_IMG_TEMP1_PATH = FILE_DIR + "temp1.jpg";
    /**
     * Both temp image files sit directly in FILE_DIR, not in FILE_TEMP_DIR.
     */
    public static final String FILE_IMG_TEMP2_PATH = FILE_DIR + "temp2.png";
    /**
     * 文件目录
     */
    public static final String FILE_SOURCE_DIR;

    static {
        // FILE_SOURCE_DIR is assigned here rather than at its declaration, but from the same
        // FILE_DIR prefix, giving ".../xylive/source/".
        FILE_SOURCE_DIR = FILE_DIR + "source" + File.separatorChar;
        if(!FileUtils.isFileExits(FILE_IMG_DIR)){
            FileUtils.createDir(FILE_IMG_DIR);
        }
        if(!FileUtils.isFileExits(FILE_TEMP_DIR)){
            FileUtils.createDir(FILE_TEMP_DIR);
        }

    }

}
