/*
 * Lists the current user's saved guide records from the local T_BSFW_Guide table and lets the user
 * open one, delete one, or delete all of them. onCreate queries the rows whose userid matches the
 * id from SharePferenceUtil and hands that same List to the inner adapter, so the activity and the
 * adapter share one list object. Each deletion first runs through the DAO, then changes the shared
 * list and calls notifyDataSetChanged so the ListView redraws from it. Tapping a row starts
 * NetDongThing_DetailsActivity with the guide's id and title, and the row's delete icon goes
 * through dialogById.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.db.dao.impl.BSFW_GuideDaoImpl;
import com.selvaza.db.model.BSFW_Guide;
import com.eldarix.communservice.R;

import java.util.List;

public class ShouCang_Listview_Activity extends Activity implements View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView clear_all = null;
	private ListView listView = null;
	/**
	 * This is the same list instance the adapter reads, so removing items from it here is what
	 * changes the rows shown.
	 */
	private List<BSFW_Guide> list = null;

	private BSFW_GuideDaoImpl bsfw_GuideDao = null;
	private BSFW_Guide_Adapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_wodexiaoxi_main_listview_layout);
		viewInited();
		bsfw_GuideDao = new BSFW_GuideDaoImpl(this);
		// The userid is bound to the single ? parameter, so the in (?) clause matches exactly one
		// value.
		list = bsfw_GuideDao.rawQuery("select * from T_BSFW_Guide where userid in (?) ",
				new String[] { SharePferenceUtil.getuserid(this) });

		// No adapter is set when nothing is found, so listView.getAdapter() stays null in that
		// case.
		if (list != null && list.size() > 0) {
			adapter = new BSFW_Guide_Adapter(this, list);
			listView.setAdapter(adapter);
		} else {
			Toast.makeText(this, "暂时没有收藏信息", 0).show();
		}

	}

	private void viewInited() {

		top_back = (ImageView) findViewById(R.id.top_back);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("我的收藏");
		listView = (ListView) findViewById(R.id.listView_data);
		top_back.setOnClickListener(this);
		clear_all = (TextView) findViewById(R.id.clear_all);
		clear_all.setOnClickListener(this);
		clear_all.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.clear_all:
			Animation animation = new AnimationUtil(ShouCang_Listview_Activity.this).getAlphaAnimation(
					ShouCang_Listview_Activity.this, 1);
			clear_all.startAnimation(animation);
			// Confirmation is asked only when there are rows; a null or empty list shows the toast
			// instead.
			if (list != null) {
				if (list.size() > 0) {
					dialog();
				} else {
					Toast.makeText(ShouCang_Listview_Activity.this, "收藏信息已删除", 0).show();
				}
			} else {
				Toast.makeText(ShouCang_Listview_Activity.this, "收藏信息已删除", 0).show();
			}

			break;
		default:
			break;
		}
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认删除全部收藏信息？");
		builder.setTitle("确认删除全部收藏信息");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removes every saved row for the current user in one statement, and then the
				// in-memory list is emptied to match.
				String sql = "delete from T_BSFW_Guide where userid in (?) ";
				bsfw_GuideDao.execSql(sql, new String[] { SharePferenceUtil.getuserid(ShouCang_Listview_Activity.this) });
				if (list != null && list.size() > 0) {
					list.clear();
				}
				// The adapter holds the same list object, so clearing it and notifying leaves the
				// ListView with zero rows.
				BSFW_Guide_Adapter adapter = (BSFW_Guide_Adapter) listView.getAdapter();
				adapter.notifyDataSetChanged();

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	protected void dialogById(final int id, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认删除？");
		builder.setTitle("确认删除");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes by the record's own id, then drops the row at the position that was
				// captured when the row view was bound.
				bsfw_GuideDao.delete(id);
				list.remove(position);

				BSFW_Guide_Adapter adapter = (BSFW_Guide_Adapter) listView.getAdapter();
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Keeps a reference to the list passed in rather than a copy, so changes the activity makes
	 * show up after notifyDataSetChanged.
	 */
	class BSFW_Guide_Adapter extends BaseAdapter {
		public Context context = null;
		private LayoutInflater inflater = null;
		private List<BSFW_Guide> list = null;

		public BSFW_Guide_Adapter(Context context, List<BSFW_Guide> list) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id, while deletion reads the record's own id through
			// getId().
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Child views are inflated and cached in a ViewHolder only when no recycled view is
			// supplied; a recycled row reuses the holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_shoucang_listview_item, null);
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txt_contents = (TextView) convertView.findViewById(R.id.txt_contents);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.image_delece_item = (ImageView) convertView.findViewById(R.id.image_delece_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BSFW_Guide bsfw_Guide = list.get(position);
			holder.txt_name.setText(bsfw_Guide.getTitle_content());
			holder.txt_contents.setText(bsfw_Guide.getChargeName());
			// The listeners are set again on every bind so they capture this call's position and
			// holder, replacing the ones from the row's previous use.
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Animation animation = new AnimationUtil(ShouCang_Listview_Activity.this).getAlphaAnimation(
							ShouCang_Listview_Activity.this, 1);
					holder.layout.startAnimation(animation);
					Intent intent = new Intent(ShouCang_Listview_Activity.this, NetDongThing_DetailsActivity.class);
					// The title goes out under both the theme and title_content keys, next to
					// GuideId.
					intent.putExtra("GuideId", list.get(position).getGuideId());
					intent.putExtra("theme", list.get(position).getTitle_content());
					intent.putExtra("title_content", list.get(position).getTitle_content());
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});

			holder.image_delece_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int id = list.get(position).getId();
					dialogById(id, position);
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView txt_name = null;
			TextView txt_contents = null;
			ImageView image_delece_item = null;
			LinearLayout layout;
		}
	}
}
