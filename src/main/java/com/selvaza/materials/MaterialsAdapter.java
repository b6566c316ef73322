/*
 * List adapter for material rows, each showing a material's name, a grid of its attached files, a
 * choose button and an upload button. Every getView builds a fresh MaterialsFileAdapter from the
 * bean's materialInfos and records it in adapters at the row's position. All click behaviour comes
 * from an OnChooseListener that builds per-row listeners. The default one returns null for every
 * method, so the controls do nothing until setOnChooseListener supplies a real one.
 */
package com.selvaza.materials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaza.controller.utils.MyGridView;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialsAdapter extends BaseAdapter {

    /**
     * getList returns this live list; editing it directly skips notifyDataSetChanged, unlike
     * addList and clear.
     */
    private List<MaterialsBean> list = new ArrayList<MaterialsBean>();
    /**
     * Holds the grid adapter last bound at each row position.
     */
    private List<MaterialsFileAdapter> adapters = new ArrayList<MaterialsFileAdapter>();
    private LayoutInflater inflater = null;
    
    private Context context = null;
    
    public MaterialsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    public List<MaterialsBean> getList() {
        return list;
    }

    public void addList(List<MaterialsBean> materialsBeans) {
        this.list.addAll(materialsBeans);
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
    public MaterialsBean getItem(int position) {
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
            // Inflated with a null parent, so the root's layout_* attributes from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.listitem_materials, null);
            holder = new ViewHolder();
            holder.tv_materialname = (TextView) convertView.findViewById(R.id.tv_materialname);
            holder.btn_choose = (Button) convertView.findViewById(R.id.btn_choose);
            holder.btn_upload = (Button) convertView.findViewById(R.id.btn_upload);
            holder.gv_file = (MyGridView) convertView.findViewById(R.id.gv_file);
            holder.iv_isUpload = (ImageView) convertView.findViewById(R.id.iv_isUpload);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        MaterialsBean materialsBean = getItem(position);
        holder.tv_materialname.setText(materialsBean.materialName);
        // A new grid adapter is made on every bind, even for recycled rows. Its list is a copy of
        // materialInfos, so files removed only from a grid adapter come back when the row is bound
        // again.
        final MaterialsFileAdapter adapter = new MaterialsFileAdapter(context);
        holder.gv_file.setAdapter(adapter);
        if(materialsBean.materialInfos != null) {
            adapter.addList(materialsBean.materialInfos);
        }
        // Pads with nulls so set works when positions bind out of order; binding position 3 first
        // on an empty list adds four nulls, then slot 3 receives the adapter.
        while(adapters.size() <= position) {
            adapters.add(null);
        }
        adapters.set(position, adapter);
        // Listeners are fetched on each bind, so a listener passed to setOnChooseListener reaches
        // on-screen rows only when they are bound again.
        holder.btn_choose.setOnClickListener(onChooseListener.onChoose(position));
        holder.btn_upload.setOnClickListener(onChooseListener.onUpload(position));
        holder.gv_file.setOnItemClickListener(onChooseListener.onItem(adapter));
        holder.gv_file.setOnItemLongClickListener(onChooseListener.onItemLong(position, adapter));
        // Both states are applied because convertView is recycled; setting only the finished case
        // would leave a reused row's button disabled.
        if(materialsBean.isUpload) {
            holder.btn_upload.setText("上传完成");
            holder.btn_upload.setEnabled(false);
        } else {
            holder.btn_upload.setText("上        传");
            holder.btn_upload.setEnabled(true);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_materialname = null;
        public Button btn_choose = null;
        public Button btn_upload = null;
        public MyGridView gv_file = null;
        public ImageView iv_isUpload = null;
    }
    
    public interface OnChooseListener {
        View.OnClickListener onChoose(int position);
        View.OnClickListener onUpload(int position);
        AdapterView.OnItemClickListener onItem(MaterialsFileAdapter adapter);
        AdapterView.OnItemLongClickListener onItemLong(int position, MaterialsFileAdapter adapter);
    }
    
    /**
     * Each method returns null, clearing the handlers on the buttons and grid.
     */
    private OnChooseListener onChooseListener = new OnChooseListener() {
        
        @Override
        public View.OnClickListener onUpload(int position) {
            return null;
        }
        
        @Override
        public View.OnClickListener onChoose(int position) {
            return null;
        }

        @Override
        public AdapterView.OnItemClickListener onItem(MaterialsFileAdapter adapter) {
            return null;
        }

        @Override
        public AdapterView.OnItemLongClickListener onItemLong(int position, MaterialsFileAdapter adapter) {
            return null;
        }
    };

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

}
