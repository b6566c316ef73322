/*
 * Grid adapter showing one picture per attached file. Images (fileType 0) are loaded from their
 * path through the xUtils image loader, and other types get a fixed icon chosen from imageId by
 * fileType. addList copies items into this adapter's own list, and every change notifies the grid.
 */
package com.selvaza.materials;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MaterialsFileAdapter extends BaseAdapter {

    private List<MaterialInfo> list = new ArrayList<MaterialInfo>();
    
    private LayoutInflater inflater = null;
    
    // index 0 (images) is loaded from the file path instead
    private static final int[] imageId = {0, R.drawable.ic_txt, R.drawable.ic_excel, R.drawable.ic_word, R.drawable.ic_ppt, R.drawable.ic_zip, R.drawable.ic_other};
    
    public MaterialsFileAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public List<MaterialInfo> getList() {
        return list;
    }

    public void addList(List<MaterialInfo> materialInfos) {
        this.list.addAll(materialInfos);
        notifyDataSetChanged();
    }
    
    /**
     * Removes only from this adapter's list; the list given to addList keeps its elements because
     * addAll copied them.
     */
    public void remove(int position) {
        this.list.remove(position);
        notifyDataSetChanged();
    }
    
    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MaterialInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            // Inflated with a null parent, so the cell's root layout_* attributes are not applied.
            convertView = inflater.inflate(R.layout.griditem_materials_file, null);
            holder = new ViewHolder();
            holder.iv_file = (ImageView) convertView.findViewById(R.id.iv_file);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        MaterialInfo materialInfo = getItem(position);
        Bitmap bitmap = holder.iv_file.getDrawingCache();
        if(bitmap != null) bitmap.recycle();
        if(materialInfo.fileType == 0) {
            // The xUtils loader fills the view from the file path; other types are set straight
            // from a drawable resource.
            x.image().bind(holder.iv_file, materialInfo.filePath);
        } else {
            holder.iv_file.setImageResource(imageId[materialInfo.fileType]);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_file = null;
    }
    
}
