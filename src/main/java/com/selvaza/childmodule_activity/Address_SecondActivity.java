/*
 * Shows the child areas under one parent area as a list of names. onCreate reads the "id" and
 * "name" extras, builds the views, then getAreaByParentId runs the web-service call on a worker
 * thread. The result comes back as a Message to handler on the main thread, which either toasts
 * the server message or parses a JSON array into QuHua rows for a new Data_Adapter. The progress
 * dialog opened before the thread starts is closed by whichever of these paths runs. Tapping a row
 * opens New_MainActivity with that row's id, name, pId and Code.
 */
package com.selvaza.childmodule_activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.selvaza.communservice.New_MainActivity;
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

public class Address_SecondActivity extends Activity implements View.OnClickListener {
    private TextView txt_title = null;
    private ImageView img_top_back = null;
    private ListView listView = null;
    private String name;
    /**
     * Replaced by a new list on each successful load, and the adapter built in the same step holds
     * this same list.
     */
    private ArrayList<QuHua> list_all_2 = null;
    private Data_Adapter data_Adapter = null;
    private WSClient wsClient = null;
    private MyApp myapp = null;
    private ProgressDialog dialog = null;
    /**
     * Parent area id from the launching intent. It stays null when the intent has no "id" extra,
     * and is then sent to the service as null.
     */
    private String id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_address_main_ui);

        Bundle bundle = this.getIntent().getExtras();
        // Both extras are read only when "id" is present, so a "name" without an "id" leaves the
        // title text null.
        if (null != bundle) {
            if (bundle.containsKey("id")) {
                this.id = bundle.getString("id");
                this.name = bundle.getString("name");
            }
        }

        // Must run before getAreaByParentId, because the load uses wsClient and myapp, which are
        // created here.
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
     * Built as a field during construction on the main thread, so it is bound to the main Looper
     * and handleMessage runs where views and toasts may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Service state 0: only the server's message text is shown, and the list is left
                // as it was.
                case 0:
                    myapp.close(dialog);
                    BaseEntity _entity = (BaseEntity) msg.obj;
                    Toast.makeText(Address_SecondActivity.this, _entity.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    BaseEntity baseEntity1 = (BaseEntity) msg.obj;
                    String str_json = baseEntity1.getContent();
                    // Null content skips parsing, but the dialog is still closed below.
                    if (null != str_json) {
                        try {
                            JSONArray jsonArray = new JSONArray(str_json);
                            int length = jsonArray.length();
                            //创建保存地区各个数据的集合对象
                            list_all_2 = new ArrayList<QuHua>();
                            // Each element must have string "id", "name", "code" and "pId" keys. A
                            // missing key throws JSONException, which ends parsing before the
                            // adapter is set; the dialog is still closed after the catch. For
                            // example, content "[{...},{...}]" with two complete objects yields
                            // two rows.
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

                                list_all_2.add(quHua);
                            }
                            // A fresh adapter per load replaces any earlier one, so the list shows
                            // only the latest result.
                            data_Adapter = new Data_Adapter(Address_SecondActivity.this, list_all_2, 1);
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
        // Opened on the calling thread before the worker starts, so the dialog field is already
        // set when any handler path closes it.
        this.dialog = myapp.dialog(Address_SecondActivity.this, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Map<String, String> params = new HashMap<String, String>();
                // No integer parameters are sent; only "parentId" goes in the string map.
                Map<String, Integer> params_int = new HashMap<String, Integer>();
                params.put("parentId", parentId);
                try {
                    // Blocking network call, kept off the main thread by this worker.
                    BaseEntity _baseEntity = wsClient.getAreaByParentId("serviceBaseService", params, params_int);
                    int _state = _baseEntity.getState();
                    // The service state is copied straight into msg.what (0 or 1). Any other state
                    // sends no message.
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
                    // The failure toast is posted to the main-thread handler because the worker
                    // thread cannot touch the UI.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            myapp.close(dialog);
                            Toast.makeText(Address_SecondActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Binds each QuHua's name to a row and makes the row open the main screen for that area.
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
            // The row position doubles as its id, because the items carry no numeric key here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row reuses the child views cached in its tag, so only new rows are
            // inflated and looked up.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.zf_address_listview_item, null);
                viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                viewHolder.txt_show = (TextView) convertView.findViewById(R.id.txt_show);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Values are read fresh on every bind and captured as finals. A recycled row therefore
            // gets a new listener that carries the current position's data, not the data of the
            // row it last showed.
            final String temp_name = quHuas.get(position).getName();
            final String id = quHuas.get(position).getId();
            final String pId = quHuas.get(position).getpId();
            final String Code = quHuas.get(position).getCode();
            //名称
            viewHolder.txt_show.setText(temp_name);
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is the activity passed in by handler, so startActivity runs from an
                    // activity context and needs no new-task flag.
                    Intent intent = new Intent(context, New_MainActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("name", temp_name);
                    intent.putExtra("pId", pId);
                    intent.putExtra("Code", Code);
                    context.startActivity(intent);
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
