/*
 * Packs a set of files into one zip under Constants.MATERIALS_PATH and returns the zip's bytes as
 * a Base64 string; encodeBase64 also works alone on any path. compressMaterials writes each
 * existing file as one entry, closes the stream to finish the archive, then passes the zip path to
 * encodeBase64. Both methods log and return null on I/O failure, so a null result means the work
 * did not complete.
 */
package com.selvaza.materials;

import Decoder.BASE64Encoder;

import android.util.Log;

import com.controller.webservice.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Base64Util {

    private static final String TAG = "Base64Util";
    
    /**
     * Sizes the copy buffer and each buffered stream, so one compress call holds a 1 MiB buffer
     * for each of these.
     */
    private static final int BUFF_SIZE = 1 * 1024 * 1024; // 1M Byte  
    private static final String SUFFIX_ZIP = ".zip"; 

    /**
     * Reads the whole file into memory; its length is cast to int, so files over 2 GiB do not fit.
     * If opening or reading fails, the error is logged and null is returned. A single read call
     * is relied on to fill the buffer.
     */
    public static String encodeBase64(String filePath) {
        File file = new File(filePath);
        byte[] buffer = new byte[(int) file.length()];
        try {
            FileInputStream inputFile = new FileInputStream(file);
            inputFile.read(buffer);
            inputFile.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException：文件未找到");
            return null;
        } catch (IOException e) {
            Log.e(TAG, "IOException：输入输出异常");
            return null;
        }
        return (new BASE64Encoder()).encode(buffer);
    }
    
    public static String compressMaterials(String realName, String[] filePaths) {
        String materialsPath = Constants.MATERIALS_PATH;
        File fileDir = new File(materialsPath);
        if(!fileDir.exists()) {
            // If the folder still cannot be created, opening the zip below throws and the method
            // returns null.
            fileDir.mkdirs();
        }
        // No separator is inserted, so MATERIALS_PATH must already end with one for the zip to
        // land inside it; realName "abc" gives MATERIALS_PATH + "abc.zip".
        String zipFilePath = materialsPath + realName + SUFFIX_ZIP;
        File zipFile = new File(zipFilePath);
        try {
            if(!zipFile.exists()) {
                zipFile.createNewFile();
            }
            // Opening the stream truncates an existing zip of the same name, so an earlier archive
            // for this realName is replaced.
            FileOutputStream zipFOS = new FileOutputStream(zipFile);
            BufferedOutputStream bufferedZipOS = new BufferedOutputStream(zipFOS, BUFF_SIZE);
            ZipOutputStream zipOutputStream = new ZipOutputStream(bufferedZipOS);
            
            FileInputStream fileIS = null;
            BufferedInputStream bufferedZipIS = null;
            byte[] buffer = new byte[BUFF_SIZE];
            File resFile = null;
            for (int i = 0; i < filePaths.length; i++) {
                resFile = new File(filePaths[i]);
                // Missing paths are skipped without notice; if none exist, the archive has no
                // entries.
                if(!resFile.exists()) {
                    continue;
                }
                fileIS = new FileInputStream(resFile);
                bufferedZipIS = new BufferedInputStream(fileIS, BUFF_SIZE);
                // Entries are named by file name only, so two paths ending in the same name make
                // ZipOutputStream throw a ZipException, caught as IOException and returned as
                // null.
                ZipEntry zipEntry = new ZipEntry(resFile.getName());
                // putNextEntry closes the previous entry, which is why closeEntry is called only
                // once, after the loop.
                zipOutputStream.putNextEntry(zipEntry); 
                int realLength;  
                while ((realLength = bufferedZipIS.read(buffer)) != -1) {  
                    zipOutputStream.write(buffer, 0, realLength);  
                }
                fileIS.close();
                bufferedZipIS.close();
            }
            zipOutputStream.flush();
            zipOutputStream.closeEntry();
            // writes the zip's central directory before the file is read back
            zipOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException：文件未找到");
            return null;
        } catch (IOException e) {
            Log.e(TAG, "IOException：输入输出异常");
            return null;
        }
        // Reached only when compression completed; errors return null above.
        return encodeBase64(zipFilePath);
    }
}
