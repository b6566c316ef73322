/*
 * Shows one stored message selected by the "messageId" extra. onCreate binds the views, looks the
 * id up through My_MessageDaoImpl.find with the selection "messageId=?", and fills title, date,
 * introduction and content from the first row returned. Without the extra the screen keeps its
 * layout defaults.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaza.db.dao.impl.My_MessageDaoImpl;
import com.selvaza.db.model.My_Message;
import com.eldarix.communservice.R;

import java.util.ArrayList;

public class Details_MyMessages_MainActivity extends Activity implements View.OnClickListener{
	
	private ImageView top_back;
	private TextView txt_city_center;
	
	private TextView textView_title;
	private TextView textView_date;
	private TextView textView_jianjie;
	private TextView textView_contents;
	
	private My_Message my_Message;
	private String messageId;
	private Bundle bundle;
	private My_MessageDaoImpl messageDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_mymessages_layout);
		bundle =getIntent().getExtras();
		
		// Has to run before the lookup, because the text views it binds are written right after
		// the query.
		viewInited();
		messageDao = new My_MessageDaoImpl(this);
		
		if (bundle != null && bundle.containsKey("messageId")) {
			messageId=bundle.getString("messageId");
			// The id is bound as a selection argument; if several rows match, only the first is
			// shown.
			ArrayList<My_Message> list = (ArrayList<My_Message>) messageDao.find(null, "messageId=?", new String[] { messageId }, null, null, null, null);
			if (list!=null&&list.size()>0) {
				my_Message = list.get(0);
				if (my_Message!=null) {
					textView_title.setText(my_Message.getTitle());
					textView_date.setText(my_Message.getDate());
					textView_jianjie.setText(my_Message.getIntroduction());
					textView_contents.setText(my_Message.getMessageCon());
				}
			}else{
				// A null or empty result shows a short toast with the literal text
				// "list.size()==0" and leaves the text views as laid out.
				Toast.makeText(this, "list.size()==0",Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void viewInited(){
		top_back=(ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center=(TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("详细信息");
		
		textView_title=(TextView) findViewById(R.id.textView_title);
		textView_date=(TextView) findViewById(R.id.textView_date);
		textView_jianjie=(TextView) findViewById(R.id.textView_jianjie);
		textView_contents=(TextView) findViewById(R.id.textView_contents);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		}
	}

}
