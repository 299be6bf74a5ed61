/*
 * Copies a directory tree once: copyIfMissing does nothing when the target path already exists.
 * Otherwise copyDirectory creates the target folders, copies each file in 5120-byte chunks and
 * recurses into subfolders.
 */
package com.example.mls.mdsliuyao.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

// 目录复制工具类
public class DirectoryCopier {
    public void copyIfMissing(String sourcePath, String targetPath) {
        // 如果目标文件夹存在，就不用复制资源了。不存在就复制
        File target = new File(targetPath);
        // Only existence is checked, so a partly copied target is not completed by later calls.
        if (target.exists() == false) {
            // 参数一：源目录；参数二：目标目录
            copyDirectory(sourcePath, targetPath);
        }
    }

    private void copyDirectory(String fromFileName, String toFileName) {
        // 递归复制源目录内所有文件和子目录

        try {
            File targetFolder = new File(toFileName);
            targetFolder.mkdirs();

            File sourceFolder = new File(fromFileName);
            String fileList[] = sourceFolder.list();
            File sourceFile = null;
            for (int i = 0; i < fileList.length; i++) {
                // The separator check avoids a doubled separator when the source path already ends
                // with one, e.g. "a/" plus "b" gives "a/b".
                if (fromFileName.endsWith(File.separator)) {
                    sourceFile = new File(fromFileName + fileList[i]);
                } else {
                    sourceFile = new File(fromFileName + File.separator + fileList[i]);
                }

                if (sourceFile.isFile()) {
                    //拷贝文件
                    try (FileInputStream fileStream = new FileInputStream(sourceFile);
                         FileOutputStream outputStream = new FileOutputStream(toFileName + "/" + sourceFile.getName())) {

                        byte[] buf = new byte[5120];
                        int bytesRead;
                        while ((bytesRead = fileStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, bytesRead);
                        }
                        // Flush; both streams close when the block ends, also on an error
                        outputStream.flush();
                    }
                }

                // 如果是子文件夹
                if (sourceFile.isDirectory()) {
                    // The child target folder is created by the mkdirs at the start of the nested
                    // call.
                    copyDirectory(fromFileName + "/" + fileList[i], toFileName + "/" + fileList[i]);
                }
            }
        } catch (Exception e) {
            // Any exception ends copying at this level and is only printed; files already copied
            // stay in place.
            e.printStackTrace();

        }
    }

}
