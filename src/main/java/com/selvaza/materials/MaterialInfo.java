/*
 * Plain holder for one attached file: its name, path, whether it came from the camera, a numeric
 * type and a suffix.
 */
package com.selvaza.materials;

public class MaterialInfo {

    public String fileName = null;        //文件名
    public String filePath = null;        //文件路径
    public boolean isCamera = false;      //是否由拍照添加
    /**
     * MaterialsFileAdapter shows type 0 as a picture from filePath and uses 1 to 6 to pick an
     * icon.
     */
    public int fileType = 0;              //文件类型
    public String fileSuffix = null;      //文件后缀

    public MaterialInfo(String fileName, String filePath, boolean isCamera, int fileType, String fileSuffix) {
        super();
        this.fileName = fileName;
        this.filePath = filePath;
        this.isCamera = isCamera;
        this.fileType = fileType;
        this.fileSuffix = fileSuffix;
    }
    
}
