/*
 * Plain data for one material: its id, name, serial number, upload flag and attached files.
 */
package com.selvaza.materials;

import java.util.ArrayList;
import java.util.List;

public class MaterialsBean {
    
    public int SerialNo = 0;
    public String materialId = null;
    public String materialName = null;
    public boolean isUpload = false;
    public List<MaterialInfo> materialInfos = new ArrayList<MaterialInfo>();
}
