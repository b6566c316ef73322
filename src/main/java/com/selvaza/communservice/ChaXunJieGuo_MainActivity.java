/*
 * Shows the query result layout with a fixed "查询结果" header and closes the screen when the back
 * image is tapped; onCreate sets the layout before viewInited looks up the views.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldarix.communservice.R;

/**
 * 类描述：查询结果页面
 */
public class ChaXunJieGuo_MainActivity extends Activity implements
        View.OnClickListener {

    private TextView txt_title = null;
    private ImageView img_top_back = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_main_jinduchaxun_jieguo_layout);
        // 初始化控件方法
        viewInited();
    }

    /**
     * 方法描述：初始化控件方法 方法名：viewInited
     */
    private void viewInited() {
        txt_title = (TextView) findViewById(R.id.txt_city_center);
        img_top_back = (ImageView) findViewById(R.id.top_back);
        // The header text is a fixed string and is not taken from the intent.
        txt_title.setText("查询结果");
        img_top_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                this.finish();
                break;

            default:
                break;
        }
    }

}
