/*
 * Shows the service guide titles for one service type named in the launching intent, and opens a
 * detail screen for the tapped row. onCreate reads the "theme", "ServerName" and "ServerId"
 * extras, sets the header and calls getGuideList for page 1 with 10 rows. getGuideList runs the
 * web service call on a worker thread, and the result reaches the UI thread through handler as
 * message 10 (state 0, a toast with the server message) or 11 (state 1, a JSON array of guides).
 * Case 11 fills the parallel array and guideIds fields by index, and each adapter row reads both
 * at its position when starting NetDongThing_DetailsActivity.
 */
package com.selvaza.communservice;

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
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：办事指南列表，用来展示数据
 */
public class BanShiZhiNan_Listview_GeRenBuMen_Activity extends Activity implements
        View.OnClickListener {

    // 定义控件
    private ImageView top_back = null;
    private TextView txt_title = null;
    private ListView listView = null;
    // 列表的字符串数组
    private String[] array = null;
    // 每一行办事指南的GuideId
    private String[] guideIds = null;
    // 获取theme字符串给标题用
    private String theme = null;
    private String ServerName = null;
    private String ServerId = null;
    // 加载wsclient类
    private WSClient wsClient = null;
    // 加载自带控制类
    private MyApp myapp = null;
    // 加载progressDialog类
    private ProgressDialog dialog = null;
    private String theme_top = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_banshizhinan_geren_bumen_listview_main);
        // 加载myapp
        myapp = new MyApp(this);
        wsClient = new WSClient(this);
        // 获取theme
        theme = this.getIntent().getExtras().getString("theme");
        // Extras are read without a null check, so the launching intent must carry a bundle; theme
        // is read first because it becomes the header text.
        ServerName = this.getIntent().getExtras().getString("ServerName");
        ServerId = this.getIntent().getExtras().getString("ServerId");
        // 初始化控件
        initedView();
        // initedView has to run after theme is read, because it copies theme into the title view;
        // the request then asks for page 1 with 10 entries of the service type taken from the
        // intent.
        getGuideList(1, 10, ServerId, "420000");
    }

    /**
     * 方法描述：初始化控件方法 方法名：initedView
     */
    private void initedView() {
        top_back = (ImageView) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        txt_title = (TextView) findViewById(R.id.txt_city_center);
        txt_title.setText(theme);
        listView = (ListView) findViewById(R.id.listView_data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 标题返回监听
            case R.id.top_back:
                this.finish();
                break;
        }
    }

    /**
     * 方法描述：获取办事指南列表 方法名：getGuideList
     */
    private void getGuideList(final int pageNum, final int pageSize,
            final String typeId, final String districtId) {
        // The dialog is kept in a field so that handler can close it on whichever result arrives
        // later.
        dialog = myapp.dialog(this, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This gives the worker thread a Looper, but the loop is never started, so all UI
                // work goes through handler, which is bound to the main thread.
                Looper.prepare();
                Map<String, String> params = new HashMap<String, String>();
                Map<String, Integer> params_int = new HashMap<String, Integer>();
                params_int.put("pageNum", pageNum);
                params_int.put("pageSize", pageSize);
                params.put("typeId", typeId);
                params.put("districtId", "420000");
                BaseEntity baseEntity;
                try {
                    // This is a blocking call, which is why it runs off the UI thread. Only
                    // JSONException is caught, and that path posts a runnable that closes the
                    // dialog and shows "加载失败".
                    baseEntity = wsClient.getGuideList("serviceBaseService",
                            params, params_int);
                    // State 0 is sent as message 10 and state 1 as message 11; any other state
                    // sends no message.
                    int state = baseEntity.getState();
                    if (state == 0) {
                        Message msg = Message.obtain();
                        msg.obj = baseEntity;
                        msg.what = 10;
                        handler.sendMessage(msg);
                    } else if (state == 1) {
                        Message msg = Message.obtain();
                        msg.what = 11;
                        msg.obj = baseEntity;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            myapp.close(dialog);
                            Toast.makeText(BanShiZhiNan_Listview_GeRenBuMen_Activity.this, "加载失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            }

        }).start();
    }

    // handler+thread
    Handler handler = new Handler() {
        // The Handler is created as a field initializer on the UI thread, so it is bound to the
        // main looper and handleMessage may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    myapp.close(dialog);
                    break;
                case 1:
                    myapp.close(dialog);
                    break;
                // Message 10 carries a BaseEntity whose getMsg text is shown as a toast; no
                // adapter is set, so the list stays empty.
                case 10:
                    myapp.close(dialog);
                    BaseEntity baseEntity = (BaseEntity) msg.obj;
                    Toast.makeText(BanShiZhiNan_Listview_GeRenBuMen_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT)
                            .show();

                    break;
                case 11:// 表示有数据
                    myapp.close(dialog);
                    try {
                        // Content must be a JSON array of objects that each have "Title" and
                        // "GuideId". For example, [{"Title":"A","GuideId":"7"}] gives array =
                        // {"A"} and guideIds = {"7"}, so index i in both arrays refers to the same
                        // guide.
                        JSONArray guides = new JSONArray(((BaseEntity) msg.obj).getContent());
                        array = new String[guides.length()];
                        guideIds = new String[guides.length()];
                        for (int i = 0; i < array.length; i++) {
                            JSONObject guide = guides.getJSONObject(i);
                            array[i] = guide.getString("Title");
                            guideIds[i] = guide.getString("GuideId");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(BanShiZhiNan_Listview_GeRenBuMen_Activity.this, "加载失败", Toast.LENGTH_SHORT)
                                .show();
                        // On a parse error, break skips creating the adapter, so the list keeps
                        // whatever it showed before.
                        break;
                    }
                    // The adapter receives the array reference. guideIds stays in the outer field,
                    // which is what the row click reads.
                    DataStringAdapter adapter = new DataStringAdapter(BanShiZhiNan_Listview_GeRenBuMen_Activity.this,
                            array);
                    listView.setAdapter(adapter);
                    break;
            }
        }
    };

    // 用于判断跳转的方法
    public void goIntoListActivity(String theme, String json_contents) {
        // Starts BanShiZhiNan_ListViewActivity, passing the given title and JSON text as the
        // "theme" and "json_contents" extras.
        Intent intent = new Intent(this, BanShiZhiNan_ListViewActivity.class);
        intent.putExtra("theme", theme);
        intent.putExtra("json_contents", json_contents);
        startActivity(intent);
    }

    /**
     * 类描述：字符串数据用的适配器 类名称：DataStringAdapter
     */
    class DataStringAdapter extends BaseAdapter {

        /**
         * Rows are the strings of this array. getCount follows its length, and the position
         * doubles as the item id.
         */
        private String[] array = null;
        private Context context = null;
        private LayoutInflater inflater = null;

        public DataStringAdapter(Context context, String[] array) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.array = array;
        }

        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int arg0) {
            return array[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when no recycled view is offered. Its ViewHolder is
            // stored as the tag so that later reuses skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.txt_item, null);
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.layout);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.textView1);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // The text and the click listener are set on every bind, not only when the view is
            // inflated, because a recycled view may now stand for a different position.
            holder.textView.setText(array[position]);
            // 设置每一个layout的监听
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 跳转到下级
                    Intent intent = new Intent(
                            BanShiZhiNan_Listview_GeRenBuMen_Activity.this,
                            NetDongThing_DetailsActivity.class);

                    // The row text is sent as the detail page's title, and the activity's theme is
                    // sent as its header; the row's guide goes as GuideId.
                    String title = array[position];
                    // guideIds[position] belongs to array[position] because both were filled in
                    // the same loop in case 11.
                    intent.putExtra("GuideId", guideIds[position]);
                    intent.putExtra("theme", theme);
                    intent.putExtra("title_content", title);

                    // 开始跳转页面
                    startActivity(intent);
                    // 设置过渡动画
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    // The transition is set right after startActivity so the fade replaces the
                    // default animation for this switch.
                    BanShiZhiNan_Listview_GeRenBuMen_Activity.this
                            .overridePendingTransition(android.R.anim.fade_in,
                                    android.R.anim.fade_out);

                }
            });
            return convertView;
        }

        /**
         * 类描述：ListView缓存 类名称：ViewHolder
         */
        class ViewHolder {
            // 设置layout
            LinearLayout layout = null;
            TextView textView = null;
        }
    }
}
