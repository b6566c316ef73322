/*
 * Supplies the server, shop and storage locations used for requests and files, and assembles full
 * URLs from them. The static URL fields are joined from the fixed IP and port once, at class load.
 * getPicUrl instead rebuilds its base on each call from the host, port and platform saved through
 * SharePferenceUtil, so the two can name different servers.
 */
package com.controller.webservice;

import android.content.Context;
import android.os.Environment;

public class Constants {
	public static final String SERVER_IP1 = "192.168.1.119"; // *这里写上服务器的IP
	public static final String SERVER_PORT = "8080"; // * 这里写上服务器的端口
	public static final String WS_SERVICE_NS = "http://webservice.ydzw/"; // * 这里是webservice的命名空间*
	public static final String WS_SERVICE_URL = "http://" + SERVER_IP1 + ":"
			+ SERVER_PORT + "/zwdt/WebService/";// 这里是webService地址
	/**
	 * The external storage paths are resolved once, when this class first loads.
	 */
	public final static String SDPATH = Environment.getExternalStorageDirectory() + "/zwpt_bszn/";  
	public static final String sdPath = Environment.getExternalStorageDirectory() .getPath()+"/zfzwfw/icon/";
    public static final String sdPathShop = Environment.getExternalStorageDirectory() .getPath()+"/zffw/icon/";
    public static final String MATERIALS_PATH = Environment.getExternalStorageDirectory() +"/zffw/Materials/";
    public static final String WS_SERVICE_URL_IMAGES = "http://" + SERVER_IP1 + ":"
			+ SERVER_PORT + "/zwdt/";// 获取图片的URL
	public static final String SHOPTYPE="http://shop.example/ws/getGoodsClass.htm";//商品分类信息
	public static final String GOODSLIST="http://shop.example/ws/goodsBuyerList.htm?goodName=&goodsClassId=";//商品列表
	public static final String GOODSLIST_2="&refreshId=&refreshFlag=0&resultsize=100";//获取多少
	public static final String SHOPINFO="http://shop.example/ws/goodsDetails.htm?id=";//获取商品详情
	public static final String SHOPIP="http://shop.example/ws/";

	/**
	 * Places the class id between the two fixed query fragments, so id "7" yields a URL ending in
	 * goodsClassId=7&refreshId=&refreshFlag=0&resultsize=100, and a null id becomes the text
	 * "null".
	 */
	public static String getGoodsListUrl(String goosClassId){
		String url=GOODSLIST+goosClassId+GOODSLIST_2;
		return url;
	}

	public static String getPicUrl(Context context){
		String SERVER_IP1=SharePferenceUtil.get_IP(context);//* 这里写上服务器的IP
		String  SERVER_PORT = SharePferenceUtil.get_PORT(context); //* 服务器的端口
		String Platform = SharePferenceUtil.get_Platform(context);
		String WS_SERVICE_URL = "http://"+SERVER_IP1+":"+SERVER_PORT+"/"+Platform;
		return WS_SERVICE_URL;
	}
}
