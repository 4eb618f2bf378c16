/*
 * Reports whether anything, file or directory, exists at the given path.
 */
package com.callalin.flows.tools;

import java.io.File;

/**
 * 描述：文件工具
 */
public class FileUtils {

    /**
     * 文件是否存在
     */
    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }
}
