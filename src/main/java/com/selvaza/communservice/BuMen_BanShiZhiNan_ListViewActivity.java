/*
 * Shows a list of service guide titles. The first page is parsed from a "json_contents" extra, and
 * further pages come from the web service as the user scrolls to the end. Each parsed guide is
 * inserted into the T_GuideList table through GuideListDaoImpl unless a row with the same GuideId
 * already exists, and it is appended to arrayList_all, the list the adapter shares. When the last
 * row is visible, the scroll listener starts getGuideListByCondition on a worker thread. The
 * handler then appends the results, removes the loading footer and clears the finish_load guard.
 * All of this setup happens only when NetworkCheck.isWifi returns true in onCreate.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetWork_Detection;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.dao.impl.GuideListDaoImpl;
import com.selvaza.db.model.GuideList;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：办事指南中关键词的搜索结果列表activity
 */
public class BuMen_BanShiZhiNan_ListViewActivity extends Activity implements
        View.OnClickListener {

    // 定义控件
    private ImageView top_back = null;
    private TextView txt_title = null;
    private ListView listView = null;
    // 商业布局的字符串数组
    private String[] array = null;
    // 获取theme字符串给标题用
    private String theme = null;
    private LinearLayout layout_select_quxian = null;
    // 市区的名字字符串
    private TextView text_city_quxianname = null;
    // 部门的名字字符串
    private TextView text_bumen_name = null;
    // 区县下面的商务网点名称
    private final CharSequence[] items = null;
    // json篇
    private String json_contents = null;
    private ArrayList<GuideList> list = null;
    private MyApp myapp = null;
    private ProgressDialog dialog = null;
    private WSClient wsClient = null;
    private String title_item = null;
    private ArrayList<GuideList> arrayList_all = new ArrayList<GuideList>();

    private GuideList_Adapter guideList_Adapter = null;
    private String orgId = null;
    private String districtId = null;
    /**
     * This guards paging. The scroll listener sets it to false before a request, and the data
     * reply or the error path sets it back to true, so only one page request runs at a time.
     */
    private boolean finish_load = true;
    private GuideListDaoImpl guideListDao = null;
    /**
     * Shared scratch value written by getGuideList_DBNum inside both parsing loops.
     */
    private int count = 0;
    private NetWork_Detection netWork_Detection = null;
    /**
     * Paging starts at 2 because page 1 arrives in the json_contents extra. The value is
     * incremented each time a request is started.
     */
    private int pageNum = 2; // 请求开始的页数
    private boolean net_flag = false;
    /**
     * Case 0 shows its toast only when this flag is already true, so the first empty reply is
     * silent and later ones show the server message.
     */
    private boolean flag_get = false;
    /**
     * With the default of 1, the listener never requests a page, because its nextpage is always at
     * least 2.
     */
    private int maxpage = 1;
    private LayoutInflater inflater;
    private View footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_banshizhinan_listview_main_layout);
        // Apart from initedView, every step below depends on this check. Without wifi, myapp,
        // wsClient, guideListDao and the adapter stay null and only a toast is shown.
        net_flag = NetworkCheck.isWifi(this);
        // 获取theme
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the bundle exists but has no "maxPage" key, which also stops all
        // paging.
        if (bundle != null) {
            theme = bundle.getString("theme");
            maxpage = bundle.getInt("maxPage");
        }

        // 初始化控件
        initedView();
        if (net_flag) { // 如果有网络的情况下，进行操作

            myapp = new MyApp(this);
            netWork_Detection = new NetWork_Detection(this);
            wsClient = new WSClient(this);
            guideListDao = new GuideListDaoImpl(this);
            // The second getExtras call has no null check, so in this branch the launching intent
            // must carry extras.
            json_contents = getIntent().getExtras().getString("json_contents");
            orgId = getIntent().getExtras().getString("orgId");
            // The district comes from the saved QuHua JSON when one is stored; otherwise "420000"
            // is used.
            String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
            if (QuHuaJson != null && !QuHuaJson.equals("")) {
                Gson gson = new Gson();
                QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
                districtId = quHua.getId();
            } else {
                districtId = "420000";
            }
            // 对json进行解析，存放到listView中
            try {
                // A JSONException anywhere in this block skips addAll, so none of the entries are
                // shown, although rows already inserted into the database stay there.
                JSONArray jsonArray = new JSONArray(json_contents);
                int length = jsonArray.length();
                JSONObject jsonObject = null;
                String Title = null;
                String GuideId = null;
                ArrayList<GuideList> list = new ArrayList<GuideList>();
                // 将JSON进行解析，填充到ListView中
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    Title = jsonObject.getString("Title");
                    GuideId = jsonObject.getString("GuideId");
                    // Each guide costs one count query, which stops duplicate GuideIds from being
                    // inserted. For example, a stored GuideId gives count 1, so the insert is
                    // skipped, but the guide is still listed.
                    GuideList guideList = new GuideList();
                    guideList.setGuideId(GuideId);
                    guideList.setTitle(Title);
                    // 查询数据库中是否已经存在数据
                    count = getGuideList_DBNum(GuideId);
                    // 如果不存在的话，进行插入操作
                    if (count == 0) {
                        guideListDao.insert(guideList);
                    }
                    list.add(guideList);
                }
                arrayList_all.addAll(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter holds arrayList_all itself, so later addAll calls followed by
            // notifyDataSetChanged show new pages without a new adapter.
            guideList_Adapter = new GuideList_Adapter(
                    BuMen_BanShiZhiNan_ListViewActivity.this, arrayList_all);
            // 设置监听滚动底部事件
            listView.setOnScrollListener(new scrollListener());
            inflater = getLayoutInflater();
            footer = inflater.inflate(R.layout.footer, null);
            // Adding a footer before setAdapter makes the ListView wrap the adapter for footer
            // support. On older Android versions the scroll listener's later addFooterView needs
            // that wrapping. The footer is removed right away so it shows only while a page loads.
            listView.addFooterView(footer);
            // 加载ListView数据
            listView.setAdapter(guideList_Adapter);
            listView.removeFooterView(footer);

        } else {
            Toast.makeText(BuMen_BanShiZhiNan_ListViewActivity.this, getResources()
                    .getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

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
        layout_select_quxian = (LinearLayout) findViewById(R.id.layout_select_quxian);
        text_city_quxianname = (TextView) findViewById(R.id.text_city_quxianname);
        text_bumen_name = (TextView) findViewById(R.id.text_bumen_name);
        layout_select_quxian.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 标题返回监听
            case R.id.top_back:
                this.finish();
                break;
            // 设置市区名字监听，点击后可以选择数据
            case R.id.layout_select_quxian:

                // Tapping the district row opens a single-choice dialog built from items; the
                // picked entry is shown in a toast and written into text_bumen_name.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                builder.setSingleChoiceItems(items, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                Toast.makeText(getApplicationContext(), items[item],
                                        Toast.LENGTH_SHORT).show();
                                text_bumen_name.setText(items[item]);
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }

    /**
     * 方法描述：关键字查询、按服务对象查询、按服务类型查询
     * 
     * @param pageNum
     *            分页页码
     * @param pageSize
     *            每页记录数
     * @param orgId
     *            部门ID
     * @param typeId
     *            服务类型ID
     * @param classifyId
     *            服务对象ID
     * @param keyValue
     *            关键词
     * @param districtId
     *            省市区ID
     */
    private void getGuideListByCondition(final int pageNum,
            final int pageSize, final String orgId, final String typeId,
            final String classifyId, final String keyValue,
            final String districtId) {

        // A new thread is started for each request. Results reach the UI only through handler
        // messages 0 and 1, or through the runnable posted on JSONException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Map<String, String> params = new HashMap<String, String>();
                Map<String, Integer> params_int = new HashMap<String, Integer>();
                params_int.put("pageNum", pageNum);
                params_int.put("pageSize", pageSize);
                params.put("orgId", orgId);
                params.put("typeId", typeId);
                params.put("classifyId", classifyId);
                params.put("keyValue", keyValue);
                params.put("districtId", districtId);
                BaseEntity baseEntity;
                try {
                    // From the scroll listener, only orgId and districtId carry values; typeId,
                    // classifyId and keyValue arrive as null.
                    baseEntity = wsClient.getGuideListByCondition(
                            "serviceBaseService", params, params_int);
                    int state = baseEntity.getState();
                    // State 0 (no more data) is sent as message 0 and state 1 (data) as message 1.
                    if (state == 0) {

                        Message msg = Message.obtain();
                        msg.obj = baseEntity;
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } else if (state == 1) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = baseEntity;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This path removes the footer and resets finish_load so that a later
                            // scroll can request again. pageNum has already been advanced by then.
                            if (listView.getFooterViewsCount() > 0) {
                                listView.removeFooterView(footer);
                            }
                            finish_load = true;
                        }
                    });
                }
            }

        }).start();
    }

    // handler+thread
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This case does not reset finish_load, so after an empty reply the listener
                // starts no further requests.
                case 0:
                    BaseEntity base = (BaseEntity) msg.obj;
                    if (flag_get) {
                        Toast.makeText(BuMen_BanShiZhiNan_ListViewActivity.this,
                                base.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    flag_get = true;
                    // 移除自己
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footer);
                    }

                    break;
                case 1: // 如果有数据
                    BaseEntity baseEntity = (BaseEntity) msg.obj;
                    String jsonstring = baseEntity.getContent();
                    // getMoreDate parses the page and stores any new guides. Appending to the
                    // shared list and calling notifyDataSetChanged redraws the rows.
                    arrayList_all.addAll(getMoreDate(jsonstring));
                    guideList_Adapter.notifyDataSetChanged();
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footer);
                    }
                    finish_load = true;
                    break;
            }
        }
    };

    /**
     * 方法描述：解析json 方法名：getMoreDate
     * 
     * @param jsonstring
     *            json字符串
     */
    private ArrayList<GuideList> getMoreDate(String jsonstring) {
        // Parses the same Title/GuideId shape and does the same database insert-if-absent as
        // onCreate. Because entries are added inside the loop and the list is returned after the
        // catch, a JSONException yields the entries parsed before the bad one, and an unparsable
        // string yields an empty list.
        JSONArray jsonArray = null;
        ArrayList<GuideList> list = new ArrayList<GuideList>();
        try {
            jsonArray = new JSONArray(jsonstring);
            int length = jsonArray.length();

            JSONObject jsonObject = null;
            String Title = null;
            String GuideId = null;
            list = new ArrayList<GuideList>();

            // 将JSON进行解析，填充到ListView中
            for (int i = 0; i < length; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                Title = jsonObject.getString("Title");
                GuideId = jsonObject.getString("GuideId");
                GuideList guideList = new GuideList();
                guideList.setGuideId(GuideId);
                guideList.setTitle(Title);
                // 查询数据库中是否已经存在数据
                count = getGuideList_DBNum(GuideId);
                // 如果不存在的话，进行插入操作
                if (count == 0) {
                    guideListDao.insert(guideList);
                }
                list.add(guideList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 方法描述：查询数据库中该数据是否存在 方法名：getGuideList_DBNum
     * 
     * @param guideId
     */
    private int getGuideList_DBNum(String guideId) {
        // Counting rows with the GuideId lets callers test existence with count == 0.
        String sql = "select count(*) from T_GuideList where GuideId=?";
        int count = 0;
        // Each call opens its own database handle and closes it after the cursor. An empty result,
        // where moveToFirst is false, leaves count at 0.
        SQLiteDatabase db = guideListDao.getDbHelper().getReadableDatabase();
        Cursor cu = db.rawQuery(sql, new String[] { guideId });
        if (cu.moveToFirst()) {
            count = cu.getInt(0);
        }
        cu.close();
        db.close();
        return count;
    }

    /**
     * 类描述：ListView中适配器用到的类 类名称：GuideList_Adapter
     */
    class GuideList_Adapter extends BaseAdapter {
        /**
         * This is the activity's arrayList_all, so additions made by the handler appear after
         * notifyDataSetChanged.
         */
        private ArrayList<GuideList> list = null;
        private Context context = null;
        private LayoutInflater inflater = null;

        public GuideList_Adapter(Context context, ArrayList<GuideList> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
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
            // title_item is overwritten on every bind, so the click listener reads
            // list.get(position) to get the tapped row's data.
            title_item = list.get(position).getTitle();
            holder.textView.setText(title_item);
            // 设置每一个layout的监听
            holder.layout.setOnClickListener(new View.OnClickListener() {

                // Wifi is checked again at tap time because it may have changed since onCreate;
                // without it, only a toast is shown.
                @Override
                public void onClick(View arg0) {
                    // 需要判断网络情况
                    net_flag = NetworkCheck.isWifi(BuMen_BanShiZhiNan_ListViewActivity.this);
                    if (net_flag) { // 如果有网络时
                        Intent intent = new Intent(
                                BuMen_BanShiZhiNan_ListViewActivity.this,
                                NetDongThing_DetailsActivity.class);
                        intent.putExtra("theme", theme);
                        intent.putExtra("title_content", list.get(position)
                                .getTitle());
                        intent.putExtra("GuideId", list.get(position)
                                .getGuideId());
                        // 开始跳转页面
                        startActivity(intent);
                        // 设置过渡动画
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                        BuMen_BanShiZhiNan_ListViewActivity.this.overridePendingTransition(
                                android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        Toast.makeText(
                                BuMen_BanShiZhiNan_ListViewActivity.this,
                                getResources().getString(R.string.no_network),
                                Toast.LENGTH_SHORT).show();
                    }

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

    public class scrollListener implements AbsListView.OnScrollListener {

        /**
         * The same size is sent as pageSize in each request and used to work out currentpage.
         */
        int pagesize = 10;

        int currentpage; // 当前页面

        int nextpage;   // 下一页面

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        /**
         * This runs on every scroll callback while the final item is visible, so finish_load is
         * what keeps overlapping requests from starting.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // 判断是最后可视项是否是最后一个
            if (listView.getLastVisiblePosition() + 1 == totalItemCount
                    && totalItemCount > 0) {
                // The current page is totalItemCount divided by pagesize, rounded up. For example,
                // 23 items give 3 and nextpage 4, while 20 items give 2 and nextpage 3.
                currentpage = (totalItemCount % pagesize == 0 ? totalItemCount
                        / pagesize
                        : totalItemCount / pagesize + 1);

                nextpage = currentpage + 1;
                if (nextpage <= maxpage && finish_load) {
                    finish_load = false;
                    listView.addFooterView(footer);
                    // The request asks for pageNum, not nextpage; nextpage is only compared with
                    // maxpage to decide whether to load.
                    getGuideListByCondition(pageNum, pagesize, orgId, null,
                            null, null, districtId);
                    pageNum++;
                }
            }
        }
    }
}
