/*
 * Collects an applicant's details for an online declaration, fills the form from values stored
 * through SharePferenceUtil, checks them on submit, and sends them with WSClient on a worker
 * thread. Each network method runs on its own thread and reports back only through the shared
 * handler, using message codes 0–1 for the declaration, 2–3 for the material list and 4–5 for a
 * material upload. Rows in the material list can take a camera photo, named by material id under
 * saveDir, and can show or upload files. The fields file and base64 are shared state, written by
 * more than one path, so the last writer wins.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.MaterialContent;
import com.eldarix.communservice.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线申报--申请人信息及材料
 */
public class OnlineShenBao_Activity extends Activity implements View.OnClickListener
{
	private Button bt_camera;
	private ImageView top_back = null;
	private TextView  txt_title = null ;
	private TextView  tijiao_shenqing = null ;
	private EditText edit_name = null;
	private EditText edit_cardId = null;
	private EditText edit_adress = null;
	private EditText edit_telNum = null;
	private EditText edit_email = null;
	private EditText edit_projectName = null;
	private WSClient wsClient = null;
	private ProgressDialog dialog = null;
	private ProgressDialog dialog2 = null;
	private ProgressDialog dialog_upload = null;
	private MyApp myapp = null;
	
    private Button shenqingshu_img = null;
    private Button shenqingshu_img_kan = null;
	/**
	 * Target of the most recent capture or view request; both takePic and the row "view" button
	 * assign it, and onActivityResult reads it.
	 */
	private File file;
	/**
	 * Released by destoryImage before each capture and when the Activity is destroyed.
	 */
	private Bitmap photo;
	/**
	 * Worked out when the Activity instance is created; photos go here as "<name>.jpg", so a
	 * material id of "12" is stored as temp_image/12.jpg.
	 */
	private String saveDir = Environment.getExternalStorageDirectory().getPath()+"/temp_image";
	/**
	 * Fixed path under saveDir; every row's upload button sends this one file with the suffix
	 * "doc".
	 */
	private String docwenjian = saveDir+"/test.doc";
	/**
	 * Taken from the "GuideId" extra; stays null when that extra is absent and is then sent as
	 * null for serviceId and guideId.
	 */
	private String serviceId = null;
	private ArrayList<MaterialContent> materialContents = null;
	private MaterialContent test_one = null ;
	private byte[] materialDataFlow = null;
	private String img_path = null;
	/**
	 * Written by upload_CaiLiao and getBitMap; upload_CaiLiao_File declares a local of the same
	 * name and leaves this field unchanged.
	 */
	private String base64 = null;
	private ListView listView_data = null;
	private CaiLiaoData_Adapter caiLiaoData_Adapter = null;
	/**
	 * Sent as "attaIds" with the declaration; stays null unless both GuideId and cailiao_attaIds
	 * were supplied.
	 */
	private String cailiao_attaIds = null;
	private String userid = null;
	/**
	 * Set to true only when GuideId is present and the "materials" key is absent.
	 */
	private  boolean ishavecailiao = false;
	
	/**
	 * Set back to true on each submit and cleared by the first required field found empty.
	 */
	private boolean flag = true;
	/**
	 * Read again from preferences on each submit; it is a stored flag, not a live connectivity
	 * check.
	 */
	private boolean net_flag = false;   //标记是否连接网络
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_layout_onlineshenbao);
		
		// The other extras are read only when "GuideId" is present; otherwise cailiao_attaIds and
		// ishavecailiao keep their defaults.
		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
			if(extras.containsKey("GuideId"))
			{
				serviceId = extras.getString("GuideId");
				if(extras.containsKey("cailiao_attaIds"))
				{
					cailiao_attaIds = extras.getString("cailiao_attaIds");
				}
				// Only the presence of the "materials" key matters here; its value is never read.
				if(extras.containsKey("materials"))
				{
					ishavecailiao = false ;
				}
				else
				{
					ishavecailiao = true;
				}
			}
		}
		
		myapp = new MyApp(this);
		wsClient = new WSClient(this);
		viewInited();
	}
	
	private void viewInited()
	{
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		txt_title.setText("在线申报");
		tijiao_shenqing = (TextView) findViewById(R.id.tijiao_shenqing);
		
		top_back.setOnClickListener(this);
		tijiao_shenqing.setOnClickListener(this);
		
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_cardId = (EditText) findViewById(R.id.edit_cardId);
		edit_adress= (EditText) findViewById(R.id.edit_adress);
		edit_telNum= (EditText) findViewById(R.id.edit_telNum);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_projectName= (EditText) findViewById(R.id.edit_projectName);
		
		shenqingshu_img = (Button) findViewById(R.id.shenqingshu_img);
		shenqingshu_img_kan = (Button) findViewById(R.id.shenqingshu_img_kan);
		shenqingshu_img.setOnClickListener(this);
		shenqingshu_img_kan.setOnClickListener(this);
		listView_data = (ListView) findViewById(R.id.listView_data);
		
		/**
		 * 进来之前判断是否登录，未登录获取不到参数，需要手动填写，
		 */
		String TrueName = SharePferenceUtil.getTrueName(this);
		if (TrueName != null && !TrueName.equals("") && !TrueName.equals("null")) 
		{
			edit_name.setText(TrueName);
		}
		
		String address = SharePferenceUtil.getaddress(this);
		if (address != null && !address.equals("") && !address.equals("null")) 
		{
			edit_adress.setText(address);
		}
		
		String telnum = SharePferenceUtil.gettelnum(this);
		if (telnum != null && !telnum.equals("") && !telnum.equals("null")) 
		{
			edit_telNum.setText(telnum);
		}
		
		String email = SharePferenceUtil.getemail(this);
		if (email != null && !email.equals("") && !email.equals("null")) 
		{
			edit_email.setText(email);
		}
		
		String idCard = SharePferenceUtil.getidCard(this);
		if (idCard != null && !idCard.equals("") && !idCard.equals("null")) 
		{
			edit_cardId.setText(idCard);
		}
	}

	
	/**
	 * Decodes the image at half size (inSampleSize 2 turns 4000×3000 into 2000×1500), re-encodes
	 * it as JPEG at quality 100 and stores the Base64 text in the base64 field, then hands it to
	 * postMaterial. Only a null user id counts as logged out here, so an empty id still goes
	 * ahead.
	 */
	private void upload_CaiLiao(MaterialContent materialContent ,String imgpath, String suffix)
	{
		
		String userid = SharePferenceUtil.getuserid(this);
		if (userid != null) 
		{
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(imgpath, option);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ByteArrayOutputStream os1 = new ByteArrayOutputStream();
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] buffer = baos.toByteArray();
				LogUtils.ShowMN("buffer", buffer.length+"");
				// Base64.DEFAULT breaks the output into lines of 76 characters, and those line
				// breaks are sent as part of materialDataFlow.
				base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
				LogUtils.ShowMN("base64", base64.length()+"");
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
				if (bitmap.isRecycled() == true) {
					bitmap.recycle();
				}
			}
			String  guideId = serviceId;
			
			// With no material there is nothing to attach the upload to, so only a toast is shown.
			if(materialContent != null)
			{
				postMaterial(guideId, userid, materialContent.getMaterialId(), materialContent.getMaterialName(), suffix, base64);
			}
			else
			{
				Toast.makeText(this, "test_one==null", Toast.LENGTH_SHORT).show();
			}
			
		}
		else
		{
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sends the file's raw bytes without re-encoding, so a .doc goes through unchanged. A read
	 * failure such as a missing file is caught and only printed, with no message to the user.
	 */
	private void upload_CaiLiao_File(MaterialContent materialContent ,String imgpath, String suffix)
	{
		
		String userid = SharePferenceUtil.getuserid(this);
		if (userid != null) 
		{
			
			try {
				String base64 = Base64.encodeToString(readStream(imgpath), Base64.DEFAULT);
				String  guideId = serviceId;
				
				if(materialContent != null)
				{
					postMaterial(guideId, userid, materialContent.getMaterialId(), materialContent.getMaterialName(), suffix, base64);
				}
				else
				{
					Toast.makeText(this, "test_one==null", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
		}
		else
		{
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	
	// 将Drawable转化为Bitmap
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap
				.createBitmap(
						width,
						height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Drawables paint into their bounds, so without this call nothing would land on the
		// canvas.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
	
	/**
	 * Returns the ASCII bytes of the Base64 text, not the JPEG bytes, so every 3 JPEG bytes become
	 * 4 bytes. It also overwrites the shared base64 field.
	 */
	private  byte[] getBitMap(String imgpath)
	{
		BitmapFactory.Options option = new BitmapFactory.Options(); 
		option.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(imgpath, option);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayOutputStream os1 = new ByteArrayOutputStream();
		try
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] buffer = baos.toByteArray();
			LogUtils.ShowMN("buffer", buffer.length+"");
			base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
			
			LogUtils.ShowMN("base64", base64.length()+"");
			
			baos.flush();
			baos.close();
		} catch (IOException e)
		{
			e.printStackTrace();
			if (bitmap.isRecycled() == true)
			{
				bitmap.recycle();
			}
		}
		return base64.getBytes();
	}
	
	/**
	 * Copies the file in 1024-byte chunks; returns null when the file is missing or a read fails.
	 */
	public byte[] image2byte(String path)
	{
		byte[] data = null;
		FileInputStream input = null;
		try
		{
			input = new FileInputStream(new File(path));
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int numBytesRead = 0;
			while ((numBytesRead = input.read(buf)) != -1)
			{
				output.write(buf, 0, numBytesRead);
			}
			data = output.toByteArray();
			output.close();
			input.close();
		} catch (FileNotFoundException ex1)
		{
			ex1.printStackTrace();
		} catch (IOException ex1)
		{
			ex1.printStackTrace();
		}

		return data;
	}
	
	/**
	 * Asks for confirmation, and only the positive button finishes the Activity; the negative
	 * button just closes the dialog.
	 */
	private void Back()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(OnlineShenBao_Activity.this);
		builder.setTitle("确认取消申报？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1)
			{
				arg0.dismiss();
				OnlineShenBao_Activity.this.finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1)
			{
				arg0.dismiss();
			}
		});
		builder.create().show();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.top_back:
			Back();
			break;
		case R.id.tijiao_shenqing:
			
			// The fade animation runs before any checks, so it plays even when submission is
			// refused.
			tijiao_shenqing.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			String name = edit_name.getText().toString().trim();
			String cardId = edit_cardId.getText().toString().trim();
			String address = edit_adress.getText().toString().trim();
			String telNum = edit_telNum.getText().toString().trim();
			String email = edit_email.getText().toString().trim();
			
		     net_flag = SharePferenceUtil.get_WSisOK(this);
			
	        if(net_flag)
	        {
	         // Only one format is checked: a non-empty phone number is checked and the email is
	         // then skipped. For example, phone "123" fails, while with an empty phone a malformed
	         // email "a@" is caught.
	         boolean	first_flag = true;	
			 if( telNum != null && !telNum.equals("") )
			   {
				first_flag =    SharePferenceUtil.isCellphone(telNum);
				if(! first_flag)
				{
					Toast.makeText(OnlineShenBao_Activity.this, "抱歉，手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}
				  
			   }
			   else if( email != null && !email.equals("")  )
				{
					first_flag =    SharePferenceUtil.isEmail(email);
					if(! first_flag)
					{
						Toast.makeText(OnlineShenBao_Activity.this, "抱歉，邮箱格式不正确", Toast.LENGTH_SHORT).show();
					}
				   
				}
			// The required fields are tested in the order name, ID card, phone, and only the first
			// empty one gets a toast. An empty phone skips the format check above but fails here.
			flag = true;	
			if( name == null|| name.equals(""))
		      {
			   flag = false;
			   Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		      }
			else if(cardId == null || cardId.equals(""))
			{
				flag = false;
				Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
			}
			else if((telNum == null||telNum.equals("")))
			{
				flag = false;
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}
      		// Both checks must pass; with no stored user id nothing is sent and no message
      		// appears.
      		if(flag && first_flag)
		     {
				userid = SharePferenceUtil.getuserid(this);
				if (userid != null && !userid.equals("")) 
				{
					onlineDeclare(userid, serviceId, name, cardId, address, telNum, email, cailiao_attaIds);
				}
		   }
	        }
	        else
			{
				Toast.makeText(this, this.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
			break;
		// Captures the application form as shenqingshu.jpg. Clicks on shenqingshu_img_kan have no
		// case and fall through to default.
		case R.id.shenqingshu_img:
			String pic_name = "shenqingshu";
			
			takePic(pic_name);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Uses request code 1, which onActivityResult matches. An existing file is reused, and the
	 * camera writes over it through EXTRA_OUTPUT.
	 */
	private void takePic(String pic_name)
	{
		destoryImage();
		// Photos go to external storage, so capture is refused when it is not mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) 
		{
			file = new File(saveDir,pic_name + ".jpg");
			if (!file.exists()) 
			{
				try 
				{
					file.getParentFile().mkdirs();
					file.createNewFile();
				} catch (IOException e) 
				{
					e.printStackTrace();
					Toast.makeText(this, "照片创建失败!", Toast.LENGTH_LONG)
							.show();
					return;
				}
			}
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, 1);
		} else 
		{
			Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	/**
	 * Shows the progress dialog and reads the project name on the UI thread before the worker
	 * starts, so the worker never touches views.
	 */
	public void onlineDeclare( final String netUserId ,final String serviceId , final String name ,final String cardId ,
			final String address ,final String telNum , final String email ,final String attaIds) 
	{
		dialog_upload = myapp.dialog(this, "正在申报...");
		final String projectName = edit_projectName.getText().toString().trim();
		new Thread(new Runnable()
		{
			@SuppressWarnings( "unchecked" )
			@Override
			public void run()
			{
				// Gives the worker thread a Looper, which Android requires before a Handler or
				// Toast is created on that thread.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				// Sent as an empty map; the declaration carries text fields only.
				Map<String, byte[]> params_byte = new HashMap<String, byte[]>();
				params.put("netUserId", netUserId);
				params.put("serviceId", serviceId);
				params.put("name", name);
				params.put("cardId", cardId);
				params.put("address", address);
				params.put("telNum", telNum);
				params.put("email", email);
				params.put("attaIds", attaIds);
				params.put("projectName", projectName);
				
				try
				{
					// Submission runs on a worker thread; results reach the UI only through
					// handler, using what 0 for state 0 and 1 for state 1. Any other state sends
					// nothing, so the "正在申报..." dialog stays open; a JSONException closes it.
					BaseEntity baseEntity = wsClient.onlineDeclare( "serviceBaseService" ,params, params_byte );
					int state = baseEntity.getState(); 
					   if(state== 0 )
					   {
						 
						   Message msg = Message.obtain();
						   msg.obj = baseEntity ;
						   msg.what = 0 ;
						   handler.sendMessage(msg);
					   }
					   else if(state == 1 )
					   {
						   Message msg = Message.obtain();
						   msg.what = 1;
						   msg.obj = baseEntity;
						   handler.sendMessage(msg);
					   }
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					handler.post(new Runnable()
					{
						public void run()
						{
							myapp.close(dialog_upload);
						}
					});
				}
			}
		}).start();
	}
	/**
	 * 获取材料列表
	 * @param guideId
	 */
	public void getServiceMaterials( final String guideId )
	{
		dialog2 = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable()
		{
			@SuppressWarnings( "unchecked" )
			@Override
			public void run()
			{
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				
				params.put("serviceId", guideId);
				
				try
				{
					BaseEntity baseEntity = wsClient.getServiceMaterials( "serviceBaseService" ,params, params_int );
					int state = baseEntity.getState(); 
					   if(state== 0 )
					   {
						   Message msg = Message.obtain();
						   msg.obj = baseEntity ;
						   msg.what = 2 ;
						   handler.sendMessage(msg);
					   }
					   else if(state == 1 )
					   {
						   Message msg = Message.obtain();
						   msg.what = 3;
						   msg.obj = baseEntity;
						   handler.sendMessage(msg);
					   }
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Shows no progress dialog; state 0 or 1 only produces a toast through codes 4 or 5.
	 * materialDataFlow holds Base64 text, not raw bytes.
	 */
	public void postMaterial( final String guideId ,final String userid , final String materialIdStr ,
			final String materialName ,final String suffix ,final String materialDataFlow) 
	{
		new Thread(new Runnable()
		{
			@SuppressWarnings( "unchecked" )
			@Override
			public void run()
			{
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, byte[]> params_int = new HashMap<String, byte[]>();
				params.put("guideId", guideId);
				params.put("userid", userid);
				params.put("materialIdStr", materialIdStr);
				params.put("materialName", materialName);
				params.put("suffix", suffix);
				params.put("materialDataFlow", materialDataFlow);
				
				try
				{
					BaseEntity baseEntity = wsClient.postMaterial2( "serviceBaseService" ,params, params_int );
					int state = baseEntity.getState(); 
					   if(state== 0 )
					   {
						 
						   Message msg = Message.obtain();
						   msg.obj = baseEntity ;
						   msg.what = 4 ;
						   handler.sendMessage(msg);
					   }
					   else if(state == 1 )
					   {
						   Message msg = Message.obtain();
						   msg.what = 5;
						   msg.obj = baseEntity;
						   handler.sendMessage(msg);
					   }
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Created with the Activity on the main thread, so handleMessage runs on the UI thread, where
	 * the dialogs and views can be touched.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case 0:
				myapp.close(dialog_upload);
				BaseEntity baseEntity0 = (BaseEntity) msg.obj;
				String msg_0 = baseEntity0.getMsg();
				Toast.makeText(OnlineShenBao_Activity.this, msg_0, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				myapp.close(dialog_upload);
				// Stores a flag through SharePferenceUtil and then finishes, so the form closes
				// only after a state-1 reply.
				SharePferenceUtil.setStateDaiban(OnlineShenBao_Activity.this, true);
				Toast.makeText(OnlineShenBao_Activity.this, "办件申报成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2:
				myapp.close(dialog2);
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				String msg_2 = baseEntity2.getMsg();
				Toast.makeText(OnlineShenBao_Activity.this, msg_2, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				myapp.close(dialog2);
				Toast.makeText(OnlineShenBao_Activity.this, "获取数据成功", Toast.LENGTH_SHORT).show();
				BaseEntity baseEntity3 = (BaseEntity) msg.obj;
				// The content is expected to be a JSON array of objects with materialId and
				// materialName, for example [{"materialId":"a","materialName":"b"}], which gives
				// one row. A missing key throws, and then no adapter is set.
				String content3 = baseEntity3.getContent();
				if( content3 != null )
				{
					materialContents = new ArrayList<MaterialContent>();
					JSONArray jsonArray;
					try
					{
						jsonArray = new JSONArray( content3 );
						int length = jsonArray.length();
						for(int i= 0; i< length ; i++)
						{
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							MaterialContent materialContent = new MaterialContent();
						
							materialContent.setMaterialId(jsonObject.getString("materialId"));
							materialContent.setMaterialName(jsonObject.getString("materialName"));
						
							if(i ==0)
							{
								// Remembers the first material parsed.
								test_one = materialContent ;
							}
							materialContents.add(materialContent);
						}
						
						// Each successful load replaces the adapter with a new one over a new
						// list.
						caiLiaoData_Adapter = new CaiLiaoData_Adapter(OnlineShenBao_Activity.this, materialContents);
						listView_data.setAdapter(caiLiaoData_Adapter);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					
				}
				break;
			case 4:
				BaseEntity baseEntity4 = (BaseEntity) msg.obj;
				String msg_4 = baseEntity4.getMsg();
				Toast.makeText(OnlineShenBao_Activity.this, msg_4, Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(OnlineShenBao_Activity.this, "上传材料数据成功", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only records the path; a cancelled capture leaves img_path as it was.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) 
		{
			if (file != null && file.exists()) 
			{
				img_path = file.getPath();
			}
		}
	}
	
	
	@Override
	protected void onDestroy()
	{
		destoryImage();
		super.onDestroy();
	}
	
	private void destoryImage()
	{
		if (photo != null)
		{
			photo.recycle();
			photo = null;
		}
	}
	
	/** 
     * 读取一个文件转化成字节数组 
     * @param imagepath 
     * @return 
     * @throws Exception 
     */  
	public static byte[] readStream(String imagepath) throws Exception{
	    FileInputStream fs = new FileInputStream(imagepath);
	    ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
	    byte[] buffer = new byte[1024];  
	    int len = -1;  
	    while( (len=fs.read(buffer)) != -1){  
	        outStream.write(buffer,0,len);  
	    }  
	    
	    outStream.close();  
	    fs.close();  
	    return outStream.toByteArray();  
	}  
	
	/**
	 * Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the full JPEG
	 * after close.
	 */
	public byte[] getBitmapByte(Bitmap bitmap)
	   {
	      ByteArrayOutputStream out = new ByteArrayOutputStream();
	      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	      try
	      {
	         out.flush();
	         out.close();
	      }
	      catch (IOException e)
	      {
	         e.printStackTrace();
	      }
	      return out.toByteArray();
	   }
	 
	/**
	 * An inner, non-static class, so its row buttons call the Activity's takePic and
	 * upload_CaiLiao_File and assign its file field directly. It keeps the same list object it was
	 * given.
	 */
	public  class CaiLiaoData_Adapter extends BaseAdapter
	{
		private Context context = null;
		private LayoutInflater inflater = null ;
		private ArrayList<MaterialContent> materialContents = null;
		public CaiLiaoData_Adapter(Context context,ArrayList<MaterialContent> materialContents)
		{
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.materialContents = materialContents ;
		}
		@Override
		public int getCount()
		{
			return materialContents.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return materialContents.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			// The row position doubles as the item id.
			return arg0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2)
		{
			ViewHolder viewHolder ;
			// Inflates and looks up the child views only when there is no recycled row; a recycled
			// row reuses the holder stored in its tag.
			if ( view == null )
			{
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.zf_listview_item_materialcontent, null);
				viewHolder.layout = (LinearLayout) view.findViewById(R.id.layout);
				viewHolder.txt_cailiaoname = (TextView) view.findViewById(R.id.txt_cailiaoname);
				viewHolder.button_add = (Button) view.findViewById(R.id.button_add);
				viewHolder.button_kan = (Button) view.findViewById(R.id.button_kan);
				viewHolder.button_state = (Button) view.findViewById(R.id.button_state);
				viewHolder.button_upload = (Button) view.findViewById(R.id.button_upload);
				
				view.setTag(viewHolder);
			}else 
			{
				viewHolder = (ViewHolder) view.getTag();
			}
			
			final MaterialContent materialContent = materialContents.get(arg0);
			
			viewHolder.txt_cailiaoname.setText(materialContent.getMaterialName());
			
			// Listeners are attached again on every call because a recycled row may now show a
			// different material; each one captures this position's materialContent.
			viewHolder.button_upload.setOnClickListener(
					new View.OnClickListener()
					{
						
						@Override
						public void onClick(View view)
						{
							Toast.makeText(OnlineShenBao_Activity.this, materialContent.getMaterialId(), Toast.LENGTH_SHORT).show();
							// docwenjian is assigned when the Activity is created, so this test
							// passes and each row uploads the same test.doc under its own material
							// id and name.
							if(docwenjian != null )
							{
								String suffix = "doc" ;
								upload_CaiLiao_File(materialContent,docwenjian,suffix);
							}
						}
					}
					);
			viewHolder.button_add.setOnClickListener(
					new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							Toast.makeText(OnlineShenBao_Activity.this, materialContent.getMaterialId(), Toast.LENGTH_SHORT).show();
							// The material id becomes the photo file name, and the view button
							// looks up the same "<id>.jpg".
							String pic_name = materialContent.getMaterialId();
							takePic(pic_name);
						}
					}
					
					);
			viewHolder.button_kan.setOnClickListener(
					new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							String currentpic = materialContent.getMaterialId();
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) 
							{
								// Overwrites the shared file field, which onActivityResult also
								// reads.
								file = new File(saveDir,currentpic + ".jpg");
								if(file.exists())
								{
									// PhotoShow_Activity receives the full path and the bare
									// material id.
									Intent intent = new Intent(OnlineShenBao_Activity.this,PhotoShow_Activity.class);
									String img_path = file.getPath();
									intent.putExtra("img_path", img_path);
									intent.putExtra("currentpic_name", currentpic);
									LogUtils.ShowMN("getPath==", img_path);
									startActivity(intent);
								}
								else
								{
									Toast.makeText(OnlineShenBao_Activity.this, "材料不存在",Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
					);
			return view;
		}
		
		/**
		 * Holds the row's child views so that findViewById runs once per inflated row.
		 */
		class ViewHolder{
			TextView txt_cailiaoname = null;
			Button button_add = null ;
			Button button_kan = null ;
			Button button_state =null ;
			Button button_upload =null ;
			LinearLayout layout = null ;
		}
		
	}
}
