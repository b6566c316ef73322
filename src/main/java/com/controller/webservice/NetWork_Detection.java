/*
 * Checks whether the configured server answers by fetching a service's WSDL on a background
 * thread, and records the outcome in net_isok. IntNet reads the host, port and platform from
 * SharePferenceUtil and sends a GET with 5-second connect and read timeouts. It then posts message
 * 102 (reachable) or 103 (not) to the handler, which sets the flag on the thread that built this
 * object. Because the check is asynchronous, net_isok keeps its previous value until a result
 * arrives, and it is false before the first one.
 */
package com.controller.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvaza.controller.utils.LogUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetWork_Detection {
/**
 * Volatile because the worker thread and the handler's thread both write it while other code reads
 * it.
 */
public volatile boolean net_isok;//连接地址通不通
	
	private Context context = null;
	
	public NetWork_Detection(Context context) {
		super();
		this.context = context;
	}
	//启动网络监测
		public void IntNet(){
			
			new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare(); 
				String	IP = SharePferenceUtil.get_IP(context);//* 服务器的IP
				String	PORT = SharePferenceUtil.get_PORT(context); //* 服务器的端口
				String	platform = SharePferenceUtil.get_Platform(context);
				String httpUrl="http://"+IP+":"+PORT+"/"+platform+"/WebService/serviceBaseService" + "?wsdl";
				LogUtils.ShowMN("httpUrl",httpUrl);
				HttpGet httpRequest;
				HttpClient httpclient=new DefaultHttpClient();
				try {
					httpRequest = new HttpGet(httpUrl);
					HttpParams params=new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(params, 5000);
					HttpConnectionParams.setSoTimeout(params, 5000);
					httpRequest.setParams(params);
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					int num=httpResponse.getStatusLine().getStatusCode();
					LogUtils.ShowMN("num==",num+"");
					// Only status 200 counts as reachable; any other code, such as a redirect or
					// 404, marks the server unreachable.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						LogUtils.ShowMN("请求成功","请求成功");
						net_isok=true;
						Message m=Message.obtain();
						m.what=102;
						handler.sendMessage(m);
					}else{
						LogUtils.ShowMN("请求失败","请求失败");
						net_isok=false;
						Message m=Message.obtain();
						m.what=103;
						handler.sendMessage(m);
					}				
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==", e.getMessage()+"");
					LogUtils.ShowMN("请求失败","请求失败");
					net_isok=false;
					Message m=Message.obtain();
					m.what=103;
					handler.sendMessage(m);
				} catch (IOException e) {
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==", e.getMessage()+"");
					LogUtils.ShowMN("ClientProtocolException==", e.getMessage()+"");
					LogUtils.ShowMN("请求失败","请求失败");
					Message m=Message.obtain();
					m.what=103;
					handler.sendMessage(m);
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread constructing this object, so that
	 * thread needs one; codes other than 102 and 103 are ignored.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 102:
				net_isok=true;
				break;
			case 103:
				net_isok=false;
				break;
			default:
				break;
			}
		}
	};

}
