/*
 * Lists the child areas of the parent given by the launching intent, the same way the second
 * address screen does. onCreate reads the "id" and "name" extras, sets up the views, then
 * getAreaByParentId calls the web service on a worker thread. The result is passed as a Message to
 * the main-thread handler, which toasts the server message or turns the JSON array into QuHua
 * rows. The progress dialog is closed on each of those paths. Rows show names only, and tapping
 * them does nothing.
 */
package com.selvaza.childmodule_activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Address_ThirdActivity extends Activity implements View.OnClickListener {
    private TextView txt_title = null;
    private ImageView img_top_back = null;
    private ListView listView = null;
    private String name;
    /**
     * Rebuilt on each successful load. The adapter created in the same step keeps a reference to
     * this list.
     */
    private ArrayList<QuHua> list_all_3 = null;
    private Data_Adapter data_Adapter = null;
    private WSClient wsClient = null;
    private MyApp myapp = null;
    private ProgressDialog dialog = null;
    /**
     * Parent id taken from the "id" extra. It stays null if that extra is absent and is passed to
     * the service unchanged.
     */
    private String id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_address_main_ui);

        Bundle bundle = this.getIntent().getExtras();
        // "name" is read only together with "id", so the title is null unless "id" is present.
        if (null != bundle) {
            if (bundle.containsKey("id")) {
                this.id = bundle.getString("id");
                this.name = bundle.getString("name");
            }
        }

        // Must come before the load, which depends on wsClient and myapp from viewInited.
        this.viewInited();

        this.getAreaByParentId(id);
    }

    private void viewInited() {
        wsClient = new WSClient(this);
        myapp = new MyApp(this);
        txt_title = (TextView) this.findViewById(R.id.txt_city_center);
        img_top_back = (ImageView) this.findViewById(R.id.top_back);
        img_top_back.setOnClickListener(this);
        listView = (ListView) this.findViewById(R.id.listView_data);
        txt_title.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
    }

    /**
     * Constructed as a field on the main thread, so messages from the worker are handled on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // State 0 carries only a message for the user. The list keeps its previous
                // contents.
                case 0:
                    myapp.close(dialog);
                    BaseEntity _entity = (BaseEntity) msg.obj;
                    Toast.makeText(Address_ThirdActivity.this, _entity.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    BaseEntity baseEntity1 = (BaseEntity) msg.obj;
                    String str_json = baseEntity1.getContent();
                    // When the content is null, nothing is parsed, but the dialog is still closed
                    // after this block.
                    if (null != str_json) {
                        try {
                            JSONArray jsonArray = new JSONArray(str_json);
                            int length = jsonArray.length();
                            //创建保存地区各个数据的集合对象
                            list_all_3 = new ArrayList<QuHua>();
                            // Every element needs "id", "name", "code" and "pId" string values. A
                            // missing one throws JSONException, which abandons this load without
                            // setting an adapter, though the dialog still closes. An array of
                            // three complete objects gives three rows.
                            for (int i = 0; i < length; i++) {
                                JSONObject childJson = jsonArray.getJSONObject(i);
                                QuHua quHua = new QuHua();
                                String id = childJson.getString("id");
                                String name = childJson.getString("name");
                                String code = childJson.getString("code");
                                String pId = childJson.getString("pId");

                                quHua.setCode(code);
                                quHua.setId(id);
                                quHua.setName(name);
                                quHua.setpId(pId);

                                list_all_3.add(quHua);
                            }
                            // A new adapter for each load, so earlier results are dropped from the
                            // view.
                            data_Adapter = new Data_Adapter(Address_ThirdActivity.this, list_all_3, 1);
                            listView.setAdapter(data_Adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    myapp.close(dialog);
                    break;
            }
        }
    };

    //一、 根据父级id获取该地区下的子级地区
    private void getAreaByParentId(final String parentId) {
        // The dialog is created before the thread starts, so it is assigned before any handler
        // path tries to close it.
        this.dialog = myapp.dialog(Address_ThirdActivity.this, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Map<String, String> params = new HashMap<String, String>();
                Map<String, Integer> params_int = new HashMap<String, Integer>();
                params.put("parentId", parentId);
                try {
                    // Blocking service call with "parentId" as the only parameter.
                    BaseEntity _baseEntity = wsClient.getAreaByParentId("serviceBaseService", params, params_int);
                    int _state = _baseEntity.getState();
                    // Only states 0 and 1 are forwarded to the handler, as msg.what 0 and 1.
                    if (_state == 0) {
                        Message msg = Message.obtain();
                        msg.obj = _baseEntity;
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } else if (_state == 1) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = _baseEntity;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Posted to the main-thread handler, because this catch runs on the worker
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            myapp.close(dialog);
                            Toast.makeText(Address_ThirdActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows each QuHua's name in a row. The click listener set on each row has an empty body.
     */
    public class Data_Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context = null;
        private ArrayList<QuHua> quHuas = null;
        private int int_flag;

        public Data_Adapter(Context context, ArrayList<QuHua> list, int int_flag) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.quHuas = list;
            this.int_flag = int_flag;
        }

        @Override
        public int getCount() {
            return quHuas.size();
        }

        @Override
        public Object getItem(int position) {
            return quHuas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows are inflated and their child views cached in the tag. Recycled rows read
            // the views back from that tag.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.zf_address_listview_item, null);
                viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                viewHolder.txt_show = (TextView) convertView.findViewById(R.id.txt_show);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String temp_name = quHuas.get(position).getName();
            quHuas.get(position).getId();
            //名称
            viewHolder.txt_show.setText(temp_name);
            // A listener is still attached to every row, but its body is empty, so a tap starts
            // nothing.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rows at this level do not navigate anywhere
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView txt_show = null;
            LinearLayout layout = null;
        }
    }
}
