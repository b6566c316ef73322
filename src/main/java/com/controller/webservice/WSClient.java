/*
 * Acts as the app's SOAP client over ksoap2. Each request method builds a SOAP 1.1 request object,
 * posts it to a URL made from stored host, port and platform settings plus a service name, and
 * returns the first property of the response as JSON text. Most wrapper methods pass one fixed
 * remote method name to requestDataParams or requestDataParams_Byte, read state and msg from the
 * reply, and copy a state 0 or 1 reply into a BaseEntity. That content is either one named field
 * or the whole raw reply. Transport failures come back as JSON carrying resultCode and
 * resuleMessage instead of state, so wrappers that call getInt("state") on them throw
 * JSONException unless they catch it. myAllMessageList additionally replaces the local message
 * table with a list fetched from the server.
 */
package com.controller.webservice;

import android.content.Context;

import com.selvaza.controller.utils.LogUtils;
import com.selvaza.db.dao.impl.My_MessageDaoImpl;
import com.selvaza.db.model.My_Message;
import com.selvaza.model.BaseEntity;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @ClassName: WSClient
 * @Description: webservice客戶端
 */
public class WSClient {
	
	/**
	 * Namespace for every SoapObject built in this class; requestDataParams_AD reassigns it before
	 * use, to the same text it starts with.
	 */
	private String SERVICE_NS = "http://webservice.ydzw/";
	/**
	 * Used on every request to read the server settings and the app version through
	 * SharePferenceUtil, and by get_DataByJson to open the message DAO.
	 */
	private Context context;

	/**
	 * Only stores the context; nothing is read from it until a request runs, so settings saved
	 * later still reach the next call.
	 */
	public WSClient(Context context) {
		super();
		this.context = context;
	}
	
	
	/**
	 * Cache filled by getInstence; as an instance field, each WSClient object holds its own copy.
	 */
	public WSClient wsClient=null;
	
	/**
	 * 单例
	 * @param context
	 * @return
	 */
	public WSClient getInstence(Context context){
		
		// Creates a client on the first call only; later calls return the stored one and their
		// context argument is not used.
		if(wsClient==null){
			wsClient = new WSClient(context);
		}
		return wsClient;
	}


	/**
	 * 封装的方法
	 *
	 * @param methodName
	 * @param params
	 * @return
	 */
	public String requestDataParams(String webServiceMN, String methodName,
			Map<String, String> params,Map<String, Integer> params_int) {
		
		
		// Host, port and platform segment are read afresh on each call, so a change to the stored
		// settings applies to the very next request without a new client.
		String SERVER_IP1=SharePferenceUtil.get_IP(context);
		String SERVER_PORT=SharePferenceUtil.get_PORT(context);
		String Platform=SharePferenceUtil.get_Platform(context);
		
		String WS_SERVICE_URL="http://"+SERVER_IP1+":"+SERVER_PORT+"/"+Platform+"/WebService/";
		
		LogUtils.ShowMN("=WS_SERVICE_URL=", WS_SERVICE_URL);

		// One transport per call; nothing is reused between requests, so concurrent calls do not
		// share connection state here.
		HttpTransportSE ht = new HttpTransportSE(WS_SERVICE_URL +webServiceMN);
		
		// Debug mode makes ksoap2 keep the raw request and response text on the transport object,
		// which exists only for this call.
		ht.debug = true;

		// 获得序列化对象
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// 指定request对象,命名空间和调用的方法名
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		/*
		 * 参数map
		 */

		for (Map.Entry<String, String> entry : params.entrySet()) {

			// String parameters are added in the map's own iteration order; for a HashMap that
			// order is not defined, so the server must match properties by name, not position.
			request.addProperty(entry.getKey(), entry.getValue());
			
			LogUtils.ShowMN("params添加参数==",entry.getKey());
		}
		
		/*
		 * 参数map
		 */

		for (Map.Entry<String, Integer> entry : params_int.entrySet()) {

			// Integer values go in as Integer objects, so ksoap2 writes them as typed integers
			// rather than strings; each key and value is passed to ShowMN.
			request.addProperty(entry.getKey(), entry.getValue());
			
			LogUtils.ShowMN("params添加参数==",entry.getKey()+","+entry.getValue());
		}
		
		/*
		 * 版本号
		 */
		String apkVersionNumber=SharePferenceUtil.getApkVersion(context);
		
		// Every request through this method carries apkVersionNumber after the caller's
		// parameters, whatever the remote method is.
		request.addProperty("apkVersionNumber", apkVersionNumber);

		// The request must be placed in bodyOut before call; call serialises whatever bodyOut
		// holds at that moment.
		envelope.bodyOut = request;

		try {
			// The SOAPAction argument is null, so only the endpoint URL and the method name inside
			// the body select the remote operation.
			ht.call(null, envelope);
			// When the body has no response the else branch only logs, and control falls through
			// to the final return null.
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				
				// The first property of the response body is taken as the whole reply; wrappers
				// treat this text as a JSON object.
				String result1 = result.getProperty(0).toString();
				
				LogUtils.ShowMN("回传的值 result1：","result1"+result1);
				
				return result1;

			} else {
				LogUtils.ShowMN("回传的值 ：","无返回");
			}
		} catch (IOException e) {
			
			e.printStackTrace();

			// String.valueOf turns a null message into the text "null", so the contains tests
			// below never see a null receiver and such a failure ends in the 101 branch.
			String strinfo = String.valueOf(e.getMessage());
			String temp = "BufferedInputStream is closed";
			String jsonStr = null;
			// Any message containing "500" anywhere maps to resultCode 100, checked before the
			// closed-stream case, so a message with both texts gets 100.
			if (strinfo.contains("500")) 
			{
				jsonStr = "{";
				
				jsonStr += "\"resultCode\":\"" + "100" + "\",";

				jsonStr += "\"resuleMessage\":\"" + "HTTP 500" + "\",";

				// Each field is appended with a trailing comma, so this drops the last comma
				// before closing: "{"resultCode":"100","resuleMessage":"HTTP 500"," becomes
				// "{"resultCode":"100","resuleMessage":"HTTP 500"}".
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				LogUtils.ShowMN("访问异常", jsonStr);
				
				return jsonStr;
				
				
			} 
			else if ( strinfo.contains(temp)
					|| strinfo.equals(temp)) 
			{
				
				 // A message naming a closed BufferedInputStream maps to resultCode 200; built
				 // with the same trailing-comma trim as above.
				 jsonStr = "{";
				
				jsonStr += "\"resultCode\":\"" + "200" + "\",";
				
				jsonStr += "\"resuleMessage\":\"" + "BufferedInputStream is closed" + "\",";
				
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				
				LogUtils.ShowMN("访问异常", jsonStr);
				
				return jsonStr;
				
			} 
			else
			{
	
				 // Every other I/O failure, including a null message, becomes resultCode 101 with
				 // the cannot-connect text; this branch does not return itself.
				 jsonStr = "{";
					
				jsonStr += "\"resultCode\":\"" + "101" + "\",";
				
				jsonStr += "\"resuleMessage\":\"" + "无法连接到服务器" + "\",";
				
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				LogUtils.ShowMN("访问异常", jsonStr);
			}
			
			// Returns the 101 text from the last branch; the two branches above have already
			// returned their own JSON.
			return jsonStr;

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			
			LogUtils.ShowMN("XmlPullParserException", e.getMessage());
			
			// An unparsable SOAP reply is reported with the same 101 JSON as an unreachable
			// server, so callers cannot tell the two apart from the result.
			String jsonStr = "{";
			
			jsonStr += "\"resultCode\":\"" + "101" + "\",";
			
			jsonStr += "\"resuleMessage\":\"" + "无法连接到服务器" + "\",";
			
			jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

			jsonStr += "}";
			
			LogUtils.ShowMN("访问异常", jsonStr);
			
			return jsonStr;
		}

		// Reached only when the call succeeded but getResponse was null; wrappers read this null
		// as no reply and log 50.
		return null;
	}

	
	
	/**
	 * 封装的方法
	 *
	 * @param methodName
	 * @param params
	 * @return
	 */
	public String requestDataParams_Byte(String webServiceMN, String methodName,
			Map<String, String> params,Map<String, byte[]> params_int) {
		
		
		// Same flow as requestDataParams, but the third map carries byte arrays for uploads;
		// parameters here are not passed to ShowMN one by one.
		String SERVER_IP1=SharePferenceUtil.get_IP(context);
		String SERVER_PORT=SharePferenceUtil.get_PORT(context);
		String Platform=SharePferenceUtil.get_Platform(context);
		
		String WS_SERVICE_URL="http://"+SERVER_IP1+":"+SERVER_PORT+"/"+Platform+"/WebService/";
		
		LogUtils.ShowMN("=WS_SERVICE_URL=", WS_SERVICE_URL);

		// Endpoint is built exactly as in requestDataParams: stored settings plus the service name
		// the caller gives.
		HttpTransportSE ht = new HttpTransportSE(WS_SERVICE_URL +webServiceMN);
		
		ht.debug = true;

		// 获得序列化对象
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// 指定request对象,命名空间和调用的方法名
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		/*
		 * 参数map
		 */

		for (Map.Entry<String, String> entry : params.entrySet()) {

			// String parameters first, in map iteration order, then the version, then the byte
			// arrays.
			request.addProperty(entry.getKey(), entry.getValue());
		}
		/*
		 * 版本号
		 */
		String apkVersionNumber=SharePferenceUtil.getApkVersion(context);
		
		// The version property is added before the byte properties, so it sits between the two
		// groups in the request body.
		request.addProperty("apkVersionNumber", apkVersionNumber);

		/*
		 * 参数map
		 */

		new MarshalBase64().register(envelope);
		// The MarshalBase64 registration just above lets the envelope serialise byte[] values as
		// base64 text; without it ksoap2 has no marshaller for these properties.
		for (Map.Entry<String, byte[]> entry : params_int.entrySet()) {

			// Each array is added by reference under its key; a large file is held in memory as
			// one property until the call finishes.
			request.addProperty(entry.getKey(), entry.getValue());
		}
		
		

		envelope.bodyOut = request;

		try {
			// Same call and response handling as requestDataParams: first property of the body, or
			// null when there is no response.
			ht.call(null, envelope);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				
				String result1 = result.getProperty(0).toString();
				
				LogUtils.ShowMN("回传的值 result1：",result1);
				
				return result1;

			} else {
				LogUtils.ShowMN("回传的值 ：","无返回");
			}
		} catch (IOException e) {
			
			e.printStackTrace();
			
			// The raw exception message is passed to ShowMN before being classified below.
			LogUtils.ShowMN("IOException", e.getMessage());

			// A null message becomes the text "null", so it falls to the 101 branch.
			String strinfo = String.valueOf(e.getMessage());
			String temp = "BufferedInputStream is closed";
			
			String jsonStr = null;
			// Any "500" substring gives resultCode 100, as in requestDataParams.
			if (strinfo.contains("500")) 
			{
				jsonStr = "{";
				
				jsonStr += "\"resultCode\":\"" + "100" + "\",";

				jsonStr += "\"resuleMessage\":\"" + "HTTP 500" + "\",";

				// Drops the trailing comma of the last field before the closing brace, leaving a
				// valid two-field object.
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				LogUtils.ShowMN("访问异常", jsonStr);
				
				return jsonStr;
				
				
			} 
			else if ( strinfo.contains(temp)
					|| strinfo.equals(temp)) 
			{
				
				 // Closed-stream messages give resultCode 200.
				 jsonStr = "{";
				
				jsonStr += "\"resultCode\":\"" + "200" + "\",";
				
				jsonStr += "\"resuleMessage\":\"" + "BufferedInputStream is closed" + "\",";
				
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				
				LogUtils.ShowMN("访问异常", jsonStr);
				
				return jsonStr;
				
			} 
			else
			{
	
				 // All remaining I/O failures give resultCode 101.
				 jsonStr = "{";
					
				jsonStr += "\"resultCode\":\"" + "101" + "\",";
				
				jsonStr += "\"resuleMessage\":\"" + "无法连接到服务器" + "\",";
				
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				LogUtils.ShowMN("访问异常", jsonStr);
			}
			
			// Returns the 101 JSON; the other I/O branches returned earlier.
			return jsonStr;

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			
			LogUtils.ShowMN("XmlPullParserException", e.getMessage());
			
			
			// XML parse failures also yield resultCode 101.
			String jsonStr = "{";
			
			jsonStr += "\"resultCode\":\"" + "101" + "\",";
			
			jsonStr += "\"resuleMessage\":\"" + "无法连接到服务器" + "\",";
			
			jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

			jsonStr += "}";
			
			LogUtils.ShowMN("访问异常", jsonStr);
			
			return jsonStr;
		}

		// Only reached when the response was empty.
		return null;
	}
	/**
	 * 12.修改头像
	 *
	 */

	public BaseEntity modifyPotraitImg(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_byte)
			throws JSONException {

		// Stays null unless state is exactly 0 or 1; a reply with state 2, for example, passes
		// both tests and the caller receives null.
		BaseEntity baseEntity = null;

		// The integer map travels as typed SOAP properties through requestDataParams, despite its
		// parameter name.
		String result = requestDataParams(webServiceMN,
				"modifyPotraitImg", params, params_byte);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			// A transport failure returns JSON with resultCode but no state key, so getInt throws
			// JSONException here and it leaves the method through the throws clause.
			int resultCode = jsonObject.getInt("state");
			// msg is mandatory on both outcomes; a reply without it throws before any entity is
			// built.
			String msg = jsonObject.getString("msg");

			// State 0 and state 1 build identical entities; only state 1 also passes the code to
			// ShowMN.
			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			// 50 is only a marker passed to ShowMN when the reply is null; it is never stored, and
			// the method returns null.
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		return baseEntity;

	}

	/**
	 * 17.获取办事指南类型
	 *
	 */
	public BaseEntity getGuideTypeByType(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success requires an integer under the capitalised key Count and a string under content;
		// if either is missing, JSONException is thrown even though state was 1.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getGuideTypeByType", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);

				// Reads msg a second time; it gives the same value as msg above.
				baseEntity.setMsg(jsonObject.getString("msg"));
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			} else if (resultCode == 1) {// 成功
				int count = jsonObject.getInt("Count");
				String content = jsonObject.getString("content");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setCount(count);
				baseEntity.setContent(content);

				baseEntity.setMsg(msg);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		return baseEntity;

	}

	

	/**
	 * 获取办事指南列表
	 *
	 */
	public BaseEntity getGuideList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Unlike getGuideTypeByType, the count key here is lowercase count and the list text comes
		// from GuideList; the list stays a raw JSON string in content for the caller to parse.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getGuideList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
			} else if (resultCode == 1) {// 成功
				// Both fields are mandatory on success; a missing one throws and no entity is
				// returned.
				int count = jsonObject.getInt("count");
				String content = jsonObject.getString("GuideList");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setCount(count);
				baseEntity.setContent(content);

				baseEntity.setMsg(msg);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		return baseEntity;

	}
	
	
	/*
	 * 3.登录验证 返回用户信息
	 */
	public Login_Entity loginVerify(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Returns a Login_Entity rather than a BaseEntity and reads resultCode, not state; both 10
		// and 9 keep the whole reply in jsonStr and the code in num.
		Login_Entity login_Entity = null;
		String result = requestDataParams(webServiceMN,
				"login", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			// org.json coerces numeric strings, so the transport-failure JSON's resultCode "101"
			// reads as 101 here; it matches neither 10 nor 9, so a lost connection gives null
			// instead of an exception.
			int resultCode = jsonObject.getInt("resultCode");

			if (resultCode == 10) {// 失败
				login_Entity = new Login_Entity();
				login_Entity.setNum(resultCode);
				login_Entity.setJsonStr(result);
				
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			} else if (resultCode == 9) {// 成功

				login_Entity = new Login_Entity();
				login_Entity.setNum(resultCode);
				login_Entity.setJsonStr(result);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		return login_Entity;

	}
	
	

	/**
	 * 18.查看办事指南的内容
	 *
	 */
	public BaseEntity getGuideCon(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Only state is required up front; msg is read only in the state 0 branch, so a successful
		// reply may omit msg.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getGuideCon", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
		

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setMsg(jsonObject.getString("msg"));
				baseEntity.setState(resultCode);

			} else if (resultCode == 1) {// 成功
		
				// On success the entire reply text, not one field, becomes content, and msg is not
				// set.
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		return baseEntity;

	}
	
	
	/**
	 * 1.用户注册
	 *
	 */
	public BaseEntity userReg(String webServiceMN, Map<String, String> params,
			Map<String, Integer> params_int) throws JSONException {

		// Same state 0 and 1 handling; success additionally needs a userid string.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"userReg", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				// A success reply without userid throws JSONException, so no entity is returned
				// for it.
				String userid = jsonObject.getString("userid");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setUserid(userid);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		return baseEntity;

	}
	
	
	/**
	 * 2.校验登录信息
	 *
	 */

	public BaseEntity checkLogin(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success needs a content string, which is copied as is into the entity's content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"checkLogin", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("content");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		// Logged after the branch, also when result is null, where result + "" produces the text
		// null.
		LogUtils.ShowMN("checkLogin==", result + "");

		return baseEntity;

	}
	

	/**
	 * 2.获取公告列表
	 *
	 */

	public BaseEntity getNoticeList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success reads the noticeList string into content; missing noticeList throws.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getNoticeList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功

				String content = jsonObject.getString("noticeList");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		// Passes the raw reply, or the text null, to ShowMN after parsing.
		LogUtils.ShowMN("getNoticeList=", result + "");

		return baseEntity;

	}
	
	/**
	 * 3.获取详细的公告内容
	 *
	 */

	public BaseEntity getNoticeContent(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply text becomes content together with msg.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getNoticeContent", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		LogUtils.ShowMN("getNoticeContent=", result + "");

		return baseEntity;

	}
	
	
	/**
	 * 返回消息列表
	 *
	 */
	public BaseEntity myMessageList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success needs both MessageList text and an integer count; either missing throws.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"myMessageList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功

				String content = jsonObject.getString("MessageList");
				int count = jsonObject.getInt("count");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				baseEntity.setCount(count);
				
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	//获取已读消息列表并存入本地数据库
	public void myAllMessageList(String userIdStr)
			throws JSONException {

		// Builds its own parameter maps: only userIdStr is sent, with no integer parameters, to
		// the fixed service serviceBaseService.
		Map<String, String> params = new HashMap<String, String>();
		Map<String, Integer> params_int = new HashMap<String, Integer>();
		params.put("userIdStr", userIdStr);
		String result = requestDataParams("serviceBaseService",
				"myReadMessageList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			// The values are discarded; these reads act as checks, since a reply missing state or
			// msg, such as a transport-failure JSON, throws here before the local table is
			// touched.
			jsonObject.getInt("state");
			jsonObject.getString("msg");

			// isNull is true for a missing key or a JSON null, and in both cases the stored
			// messages stay as they were.
			if(!jsonObject.isNull("MessageList")){
				String jsonStr = jsonObject.getString("MessageList");
				
				// The list is passed as text; get_DataByJson parses it and rewrites the table for
				// this user id.
				get_DataByJson(jsonStr, userIdStr);
			}
		}
		// Nothing is returned; callers observe the effect only through the local table.
		return;

	}
	
	/**
	 * Replaces the whole local message table with the rows in jsonstr, each tagged with userid.
	 */
	private void get_DataByJson(String jsonstr,String userid) {
		// 清空本地消息表后写入新的消息列表
		
		My_MessageDaoImpl messageDao = new My_MessageDaoImpl(context);
		
		// The delete runs before parsing, so a jsonstr that is not a JSON array leaves the table
		// empty, and if element i fails to parse, only rows 0 to i-1 remain.
		String sql = "delete from T_My_Message ";
		messageDao.execSql(sql, null);
		
		
		try {
			// Parsed once, then read by index; an empty array leaves the table empty.
			JSONArray jsonArray= new JSONArray(jsonstr);
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				My_Message my_Message = new My_Message();
				
				// Each field is optional; a missing or null key leaves that property unset on the
				// message.
				if(!jsonObject.isNull("Title")){
					my_Message.setTitle(jsonObject.getString("Title"));
				}
				
				if(!jsonObject.isNull("Date")){
					my_Message.setDate(jsonObject.getString("Date"));
				}
				
				// When Introduction is present it is stored twice and also overwrites the title:
				// Title "A" with Introduction "B" saves title "B".
				if(!jsonObject.isNull("Introduction")){
					String Introduction = jsonObject.getString("Introduction");
					
					my_Message.setIntroduction(Introduction);
					
					my_Message.setTitle(Introduction);
				}
				
				if(!jsonObject.isNull("messageId")){
					my_Message.setMessageId(jsonObject.getString("messageId"));
				}
				// The same userid is set on every row, whatever user the server data refers to.
				my_Message.setUserid(userid);
				
				// One insert per element, after all its fields are set.
				messageDao.insert(my_Message);
			
			}
		} catch (JSONException e) {
			// Parse errors are only printed; the method returns normally, and rows already
			// inserted stay.
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 返回消息的详情内容
	 *
	 */
	public BaseEntity getMessage(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply text becomes content along with msg.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getMessage", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功

				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/**
	 * 3.在线申报提交
	 *
	 */

	public BaseEntity onlineDeclare(String webServiceMN,
			Map<String, String> params, Map<String, byte[]> params_byte)
			throws JSONException {

		// Uses requestDataParams_Byte so the byte map is sent base64-encoded; the remote method is
		// onlineDeclare.
		BaseEntity baseEntity = null;

		String result = requestDataParams_Byte(webServiceMN,
				"onlineDeclare", params, params_byte);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				// Success keeps the Declareid string as content; a missing key throws.
				String content = jsonObject.getString("Declareid");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	

	/*
	 * 找回密码
	 */
	public BaseEntity findMyPassword(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply is kept as content; state 0 keeps only state and msg.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"findMyPassword", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(result);

				LogUtils.ShowMN("TAG=a=", resultCode + "");

			}
		} else {

			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/**
	 * 2.获取我的待办
	 */
	public BaseEntity getMyDoList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success needs DoContent text and an integer count, stored as content and count.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getMyDoList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = jsonObject.getString("DoContent");
				int count = jsonObject.getInt("count");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setCount(count);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	

	/**
	 *  获取我的待办的内容
	 */
	public BaseEntity getMyWorkContent(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content; unlike most wrappers nothing is passed to
		// ShowMN on this branch.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getMyWorkContent", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = result;
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);


			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}


	/**
	 * 16.发送验证码
	 *
	 */

	public BaseEntity sendVerificationMsg(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps the DoContent field as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"sendVerificationMsg", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = jsonObject.getString("DoContent");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	

	/**
	 *  常见问题
	 *
	 */

	public BaseEntity getCommonProblemList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps the ProblemList text; any JSON error, including a transport-failure reply
		// without state, propagates.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getCommonProblemList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = jsonObject.getString("ProblemList");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	

	/**
	 *  常见问题(解析异常时返回空实体)
	 *
	 */

	public BaseEntity getCommonProblemList_New(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Starts with a fresh entity instead of null, so the caller always gets an object: a null
		// reply, a state other than 0 or 1, or any JSON error all return this untouched instance.
		BaseEntity baseEntity = new BaseEntity();

		String result = requestDataParams(webServiceMN,
				"getCommonProblemList", params, params_int);
		
		// Passes the raw reply to ShowMN before parsing, including the text null when there was no
		// reply.
		LogUtils.ShowMN("MyTAG","result=="+result);

		if (result != null) {
			try {
				
				JSONObject jsonObject = new JSONObject(result);
				
				int resultCode = jsonObject.getInt("state");
				String msg = jsonObject.getString("msg");

				if (resultCode == 0) {// 失败
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);

				} else if (resultCode == 1) {// 成功
					String DoContent = jsonObject.getString("ProblemList");
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);
					baseEntity.setContent(DoContent);

					LogUtils.ShowMN("TAG=a=", resultCode + "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
			
		}

		return baseEntity;

	}
	
	/**
	 *  常见问题内容
	 *
	 */

	public BaseEntity getProblemContent(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply text becomes content with msg.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getProblemContent", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = result;
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}

	/**
	 *  在线申报材料列表
	 *
	 */
	public BaseEntity getServiceMaterials(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps the materialContent field as content; a missing key throws.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getServiceMaterials", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String materialContent = jsonObject.getString("materialContent");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(materialContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/**
	 *  17.5 上传材料
	 *
	 */

	public BaseEntity postMaterial2(String webServiceMN,
			Map<String, String> params, Map<String, byte[]> params_int)
			throws JSONException {

		// Sends the byte map through requestDataParams_Byte to the remote method postMaterial, not
		// postMaterial2.
		BaseEntity baseEntity = null;

		String result = requestDataParams_Byte(webServiceMN,
				"postMaterial", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				// Success keeps the caseId string as content.
				String DoContent = jsonObject.getString("caseId");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	


	/**
	 *  获取区域对应
	 */
	public BaseEntity getAreaByParentId(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Same caught-error pattern as getCommonProblemList_New: the caller gets the initial empty
		// entity when the reply is null, has an unknown state, or fails to parse.
		BaseEntity baseEntity =new BaseEntity();

		String result = requestDataParams(webServiceMN,
				"getAreaByParentId", params, params_int);
		
		LogUtils.ShowMN("MyTAG","result=="+result);

		if (result != null) {
				
			try{
				JSONObject jsonObject = new JSONObject(result);
				int resultCode = jsonObject.getInt("state");
				String msg = jsonObject.getString("msg");

				if (resultCode == 0) {// 失败
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);

				} else if (resultCode == 1) {// 成功
					// AreaList is kept as raw JSON text for the caller.
					String DoContent = jsonObject.getString("AreaList");
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);
					baseEntity.setContent(DoContent);

					LogUtils.ShowMN("TAG=a=", resultCode + "");
				}
				
			}catch (JSONException e){
				e.printStackTrace();
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
			
		}
		
		// Logs the raw reply after parsing, whatever the outcome.
		LogUtils.ShowMN("TAG=getAreaByParentId=", result + "");

		return baseEntity;

	}
	
	
	/**
	 * Calls getMyLocation on the fixed service serviceBaseService; state and msg are stored for
	 * any state value, content only when state is 1, and JSON errors are caught so the initial
	 * entity is returned.
	 */
	public BaseEntity getMyLocation (Map<String, String> params,
			Map<String, Integer> params_int) throws JSONException{
		
		BaseEntity baseEntity =new BaseEntity();

		String result = requestDataParams("serviceBaseService",
				"getMyLocation", params, params_int);
		
	LogUtils.ShowMN("MyTAG","result=="+result);

	if (result != null) {
			
		try{
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			// Stored before the state test, so a state such as 2 still reaches the caller with its
			// msg.
			baseEntity.setState(resultCode);
			baseEntity.setMsg(msg);
			if (resultCode == 1) {// 成功
				baseEntity.setContent(result);
			} 
			
		}catch (JSONException e){
			e.printStackTrace();
		}
	}
	return baseEntity;
}
	
	
	/**
	 *  30.新闻列表
	 *
	 */
	public BaseEntity getNewsList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps newsList text as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getNewsList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = jsonObject.getString("newsList");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	

	/**
	 *  28.获取新闻的内容
	 *
	 */
	public BaseEntity getNewsContent(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content with msg.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getNewsContent", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = result;
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/**
	 *  21.获取咨询列表
	 *
	 */
	public BaseEntity getConsultList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Returns a fresh entity rather than null when the reply is null, has another state, or
		// fails to parse; ConsultList becomes content on success.
		BaseEntity baseEntity = new BaseEntity();

		String result = requestDataParams(webServiceMN,
				"getConsultList", params, params_int);

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int resultCode = jsonObject.getInt("state");
				String msg = jsonObject.getString("msg");

				if (resultCode == 0) {// 失败
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);

				} else if (resultCode == 1) {// 成功
					String DoContent = jsonObject.getString("ConsultList");
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);
					baseEntity.setContent(DoContent);

					LogUtils.ShowMN("TAG=a=", resultCode + "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}

	/**
	 *  22.查看咨询的内容
	 *
	 */
	public BaseEntity getConsultContent(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getConsultContent", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = result;
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/**
	 *  25.投诉列表
	 *
	 */
	public BaseEntity getComplaintList(String webServiceMN, Map<String, String> params,
			Map<String, Integer> params_int) throws JSONException{
		
		// Same caught-error pattern as getConsultList, with ComplaintList as content.
		BaseEntity baseEntity = new BaseEntity();

		String result = requestDataParams(webServiceMN,
				"getComplaintList", params, params_int);

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int resultCode = jsonObject.getInt("state");
				String msg = jsonObject.getString("msg");

				if (resultCode == 0) {// 失败
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);

				} else if (resultCode == 1) {// 成功
					String DoContent = jsonObject.getString("ComplaintList");
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);
					baseEntity.setContent(DoContent);

					LogUtils.ShowMN("TAG=a=", resultCode + "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/**
	 *   26.查看投诉的内容
	 *
	 */
	public BaseEntity getComplaintContent(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getComplaintContent", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = result;
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/**
	 *   11.热点举报服务
	 *
	 */
	public BaseEntity getHotServerList(String webServiceMN, Map<String, String> params,
			Map<String, Integer> params_int) throws JSONException{
		
		// Success keeps ServerList text as content; errors propagate.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getHotServerList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = jsonObject.getString("ServerList");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(DoContent);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/**
	 *  根据区域获取部门列表
	 *
	 */
	public BaseEntity getDepartmentsByAreaId(String webServiceMN, Map<String, String> params,
			Map<String, Integer> params_int) throws JSONException{
		
		// Caught-error pattern: departmentList becomes content on success, and parse failures give
		// back the initial empty entity.
		BaseEntity baseEntity = new BaseEntity();

		String result = requestDataParams(webServiceMN,
				"getDepartmentsByAreaId", params, params_int);

		if (result != null) {
			
			try{
				JSONObject jsonObject = new JSONObject(result);
				int resultCode = jsonObject.getInt("state");
				String msg = jsonObject.getString("msg");

				if (resultCode == 0) {// 失败
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);

				} else if (resultCode == 1) {// 成功
					String DoContent = jsonObject.getString("departmentList");
					baseEntity = new BaseEntity();
					baseEntity.setState(resultCode);
					baseEntity.setMsg(msg);
					baseEntity.setContent(DoContent);

					LogUtils.ShowMN("TAG=a=", resultCode + "");
				}
			} catch (JSONException e){
				e.printStackTrace();
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}

	/**
	 *  12 咨询提交
	 *
	 */

	public BaseEntity postConsult(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success carries only state and msg; the reply has no content to keep.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"postConsult", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/**
	 *   12  投诉提交
	 *
	 */

	public BaseEntity postComplaint(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Same as postConsult with the remote method postComplaint: state and msg only.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"postComplaint", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/*
	 * 11.进度查询
	 */
	
	public BaseEntity progressQrSelect(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps DoContent as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"progressQrSelect", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = jsonObject.getString("DoContent");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(DoContent);
				baseEntity.setMsg(msg);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	

	/*
	 * 10.进度查询
	 */
	public BaseEntity progressSelect(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Same handling as progressQrSelect but calls the remote method progressSelect.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"progressSelect", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String DoContent = jsonObject.getString("DoContent");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(DoContent);
				baseEntity.setMsg(msg);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	

	/*
	 * 9.获取办件类型列表
	 */

	public BaseEntity getPowerTypeList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps powerTypeList text as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getPowerTypeList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String powerTypeList = jsonObject.getString("powerTypeList");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(powerTypeList);
				baseEntity.setMsg(msg);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/*
	 * 10.根据办件类型获取事项列表
	 */

	public BaseEntity getPowerList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps powerList text as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getPowerList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String powerList = jsonObject.getString("powerList");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(powerList);
				baseEntity.setMsg(msg);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 30.返回 获取办件清单列表
	 */

	public BaseEntity getPowerListByCondition(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Reads the same powerList key as getPowerList but calls getPowerListByCondition, so
		// filters travel in the parameter maps.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getPowerListByCondition", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String powerList = jsonObject.getString("powerList");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(powerList);
				baseEntity.setMsg(msg);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 33.返回 单个办件内容
	 */

	public BaseEntity getPowerContent(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getPowerContent", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(result);
				baseEntity.setMsg(msg);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}

	/*
	 * 10.热点举报
	 */
	public BaseEntity getHotServerContent(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getHotServerContent", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 指南选型
	 */
	public BaseEntity guideSelect(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"guideSelect", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 22.我的咨询列表
	 */
	public BaseEntity getMyConsultList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps ConsultList text as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getMyConsultList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("ConsultList");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	

	/*
	 * 27.我的投诉列表
	 */
	public BaseEntity getMyComplaintList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps ComplaintList text as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getMyComplaintList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("ComplaintList");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}

	/**
	 * 31.办事指南分页列表
	 *
	 */
	public BaseEntity getGuideListByCondition(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success needs GuideList text and a lowercase count integer; either missing throws.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getGuideListByCondition", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("GuideList");
				int count = jsonObject.getInt("count");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setCount(count);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/**
	 * 2.用户绑定手机
	 *
	 */

	public BaseEntity userBindTel(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"userBindTel", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}

	/*
	 * 发送验证码
	 */
	public BaseEntity sendVerificationCode(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"sendVerificationCode", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 按键查询常见问题列表
	 * 
	 */
	public BaseEntity getProblemListByKeyValue(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps ProblemList text as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getProblemListByKeyValue", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("ProblemList");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 负面清单
	 */
	public BaseEntity getFuMianQinDanList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// msg is never read, so a reply without msg still parses; success keeps the fuMian field
		// as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getFuMianQinDanList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("fuMian");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 获取负面清单内容 
	 */
	public BaseEntity getFuMianCon(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// No msg is read; on success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getFuMianCon", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/*
	 * 3.6.1.获取部门职责清单列表
	 * 
	 */
	public BaseEntity getDepartmentResponsibilityList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success keeps ResponsibilityList text as content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getDepartmentResponsibilityList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("ResponsibilityList");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/*
	 * 3.6.2.查看部门职责清单内容
	 * 
	 */
	public BaseEntity getDepartmentResponsibilityCon(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getDepartmentResponsibilityCon", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 
	 * 34.服务大厅数据统计
	 * 
	 */
	public BaseEntity getDoStatistics(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Success reads value with getString, which also turns a numeric value into its text form.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getDoStatistics", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("value");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}

	
	/*
	 * 
	 * 5.获取新的验证码
	 * 
	 */
	public BaseEntity getNewUserValidCode(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getNewUserValidCode", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 
	 * 7.保存新密码
	 * 
	 */
	public BaseEntity saveNewPassword(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"saveNewPassword", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	/*
	 * 
	 * 30.点赞
	 * 
	 */
	public BaseEntity commentNews(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"commentNews", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/*
	 * 
	 * 13.服务过程评价提交
	 * 
	 */
	public BaseEntity postEvaluation(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"postEvaluation", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/*
	 * 
	 * 14.服务过程评价列表
	 * 
	 */
	public BaseEntity queryPjTypeList(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// msg is still required, but on success only state and the pjTypeContent text are stored;
		// the entity's msg stays unset.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"queryPjTypeList", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = jsonObject.getString("pjTypeContent");

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	/**
	 * 1.	是否有收到短信验证验证
	 *
	 */
	
	public BaseEntity doVerification(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"doVerification", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}
	
	
	
	
	/**
	 * 封装的方法(固定服务器地址)
	 *
	 * @param methodName
	 * @param params
	 * @return
	 */
	public String requestDataParams_AD(String webServiceMN, String methodName,
			Map<String, String> params,Map<String, Integer> params_int) {

		// Uses a fixed host, port and platform written in this method instead of the stored
		// settings, so it reaches that one server whatever the user configured.
		String SERVER_IP1="192.168.1.108";
		String SERVER_PORT="8080";
		String Platform="pt";
		
		String WS_SERVICE_URL="http://"+SERVER_IP1+":"+SERVER_PORT+"/"+Platform+"/WebService/";
		
		LogUtils.ShowMN("=WS_SERVICE_URL=", WS_SERVICE_URL);

		HttpTransportSE ht = new HttpTransportSE(WS_SERVICE_URL +webServiceMN);
		ht.debug = true;

		// 获得序列化对象
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// Assigns the namespace field the same text it started with, before the request object is
		// built.
		SERVICE_NS = "http://webservice.ydzw/";
		// 指定request对象,命名空间和调用的方法名
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		/*
		 * 参数map
		 */

		for (Map.Entry<String, String> entry : params.entrySet()) {

			request.addProperty(entry.getKey(), entry.getValue());
			
			LogUtils.ShowMN("params添加参数==",entry.getKey());
		}
		
		/*
		 * 参数map
		 */

		for (Map.Entry<String, Integer> entry : params_int.entrySet()) {

			request.addProperty(entry.getKey(), entry.getValue());
			// Unlike requestDataParams, no apkVersionNumber is appended after the caller's
			// parameters.
			LogUtils.ShowMN("params添加参数==",entry.getKey()+","+entry.getValue());
		}
		

		envelope.bodyOut = request;

		try {
			// Same call, response and error handling as requestDataParams from here on.
			ht.call(null, envelope);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				
				String result1 = result.getProperty(0).toString();
				
				LogUtils.ShowMN("回传的值 result1：",result1);
				
				return result1;

			} else {
				LogUtils.ShowMN("回传的值 ：","无返回");
			}
		} catch (IOException e) {
			
			e.printStackTrace();
			LogUtils.ShowMN("IOException", e.getMessage());

			// A null message becomes "null" and falls to the 101 branch.
			String strinfo = String.valueOf(e.getMessage());
			String temp = "BufferedInputStream is closed";
			
			String jsonStr = null;
			// Any "500" substring gives resultCode 100.
			if (strinfo.contains("500")) 
			{
				jsonStr = "{";
				
				jsonStr += "\"resultCode\":\"" + "100" + "\",";

				jsonStr += "\"resuleMessage\":\"" + "HTTP 500" + "\",";

				// Removes the trailing comma so the closing brace yields valid JSON.
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				LogUtils.ShowMN("访问异常", jsonStr);
				
				return jsonStr;
				
				
			} 
			else if ( strinfo.contains(temp)
					|| strinfo.equals(temp)) 
			{
				
				 jsonStr = "{";
				
				// Closed-stream messages give resultCode 200.
				jsonStr += "\"resultCode\":\"" + "200" + "\",";
				
				jsonStr += "\"resuleMessage\":\"" + "BufferedInputStream is closed" + "\",";
				
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				
				LogUtils.ShowMN("访问异常", jsonStr);
				
				return jsonStr;
				
			} 
			else
			{
	
				 jsonStr = "{";
					
				// Remaining I/O failures give resultCode 101.
				jsonStr += "\"resultCode\":\"" + "101" + "\",";
				
				jsonStr += "\"resuleMessage\":\"" + "无法连接到服务器" + "\",";
				
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

				jsonStr += "}";
				
				LogUtils.ShowMN("访问异常", jsonStr);
			}
			
			// Returns the 101 JSON; the other branches returned already.
			return jsonStr;

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			LogUtils.ShowMN("XmlPullParserException", e.getMessage());
			// XML parse failures also yield resultCode 101.
			String jsonStr = "{";
			
			jsonStr += "\"resultCode\":\"" + "101" + "\",";
			
			jsonStr += "\"resuleMessage\":\"" + "无法连接到服务器" + "\",";
			
			jsonStr = jsonStr.substring(0, jsonStr.length() - 1);

			jsonStr += "}";
			
			LogUtils.ShowMN("访问异常", jsonStr);
			
			return jsonStr;
		}

		// Only reached when the response was empty.
		return null;
	}
	
	/**
	 * 17.获取办事指南类型(固定服务器地址)
	 *
	 */
	public BaseEntity getGuideTypeByType_TT(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Same remote method as getGuideTypeByType but through the fixed address of
		// requestDataParams_AD, and on success keeps the whole reply instead of reading Count and
		// content.
		BaseEntity baseEntity = null;

		String result = requestDataParams_AD(webServiceMN,
				"getGuideTypeByType", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
			
				String content = result;

				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}

		return baseEntity;

	}




	/*
	 * 10.进度查询(包括二维码)
	 */
	public BaseEntity progressQrSelect_EWM(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Same remote call and parsing as progressQrSelect; only the order of setters on the
		// entity differs.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"progressQrSelect", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功

				// DoContent is mandatory on success; a missing key throws.
				String content = jsonObject.getString("DoContent");
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(content);

				LogUtils.ShowMN("TAG=a=", resultCode + "");
			}
		} else {

			LogUtils.ShowMN("TAG=a=", 50 + "");// 50 代表无返回
		}

		return baseEntity;

	}

	
	/**
	 *  1.获取验证码
	 */
	public BaseEntity getValidCode(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content; the raw reply is logged at the end in every
		// case.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getValidCode", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功

			
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(result);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			} 

		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		
		// result + "" prints null when no reply arrived.
		LogUtils.ShowMN("getValidCode=result=", result + "");
		return baseEntity;

	}
	
	/**
	 *  2.修改用户信息
	 */
	public BaseEntity modifyUserInfo(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content; the raw reply is logged afterwards.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"modifyUserInfo", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功

			
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(result);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			} 

		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		
		LogUtils.ShowMN("modifyUserInfo=result=", result + "");
		return baseEntity;

	}
	
	/**
	 *  3.修改密码
	 */
	public BaseEntity modifyPass(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// On success the whole reply becomes content; the raw reply is logged afterwards.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"modifyPass", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("state");
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功

			
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(result);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			} 

		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		
		LogUtils.ShowMN("modifyPass=result=", result + "");
		return baseEntity;

	}

	/**
	 *  自动更新apk版本
	 */
	public BaseEntity getApkVersion(String webServiceMN,
			Map<String, String> params, Map<String, Integer> params_int)
			throws JSONException {

		// Tolerates a missing state, but msg remains mandatory.
		BaseEntity baseEntity = null;

		String result = requestDataParams(webServiceMN,
				"getApkVersion", params, params_int);

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			// Defaults to 0, so a reply without state, or with a JSON null state, is treated as
			// failure instead of throwing at this point.
			int resultCode = 0;
			if(!jsonObject.isNull("state")){
				resultCode = jsonObject.getInt("state");
			}
			
			// A transport-failure JSON has no msg key, so it still throws here even though state
			// was optional.
			String msg = jsonObject.getString("msg");

			if (resultCode == 0) {// 失败
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);

			} else if (resultCode == 1) {// 成功
			
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(result);
				LogUtils.ShowMN("TAG=a=", resultCode + "");
			} 

		} else {
			LogUtils.ShowMN("TAG=a=", 50 + "");
		}
		
		LogUtils.ShowMN("getApkVersion=result=", result + "");
		return baseEntity;

	}


	/**
	 * 封装无byte方法(调用serviceBaseService)
	 * 
	 * @param methodName
	 * @param params
	 * @return
	 */
	public String requestDataParams(
			String methodName, Map<String, String> params) {
		
		// Two-argument overload: always calls serviceBaseService, sends only string parameters,
		// adds no apkVersionNumber, and on any failure returns null rather than an error JSON.
		String SERVER_IP1=SharePferenceUtil.get_IP(context);
		String SERVER_PORT=SharePferenceUtil.get_PORT(context);
		String Platform=SharePferenceUtil.get_Platform(context);
		
		String WS_SERVICE_URL="http://"+SERVER_IP1+":"+SERVER_PORT+"/"+Platform+"/WebService/";
		
		LogUtils.ShowMN("=WS_SERVICE_URL=", WS_SERVICE_URL);
		
		// The service name is fixed here instead of being passed by the caller.
		HttpTransportSE ht = new HttpTransportSE(
				WS_SERVICE_URL + "serviceBaseService");
		ht.debug = true;

		// 获得序列化对象
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// 指定request对象,命名空间和调用的方法名
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		/*
		 * 参数map
		 */
		for (Map.Entry<String, String> entry : params.entrySet()) {

			request.addProperty(entry.getKey(), entry.getValue());
		}

		envelope.bodyOut = request;

		try {
			ht.call(null, envelope);
			// A non-empty response returns its first property as text; an empty one falls through
			// to null.
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				String result1 = result.getProperty(0).toString();
				return result1;

			}
		} catch (IOException e) {
			// Both exception kinds are only printed, so callers cannot tell an error from an empty
			// response.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/*
	 * 调用getMimazh接口
	 */
	public BaseEntity getMimazh(Map<String, String> params)
			 {

		// Uses the two-argument requestDataParams; stays null when the reply is null or fails to
		// parse.
		BaseEntity baseEntity = null;

		String result = requestDataParams(
				"getMimazh", params);

		if (result != null) {
			
			try{
				JSONObject jsonObject = new JSONObject(result);
				int resultCode = jsonObject.getInt("state");
				String msg = jsonObject.getString("msg");

			
				// Built for any state value, not only 0 or 1, and always keeps the whole reply as
				// content.
				baseEntity = new BaseEntity();
				baseEntity.setState(resultCode);
				baseEntity.setMsg(msg);
				baseEntity.setContent(result);
			}catch(JSONException e){
				// If state or msg is missing, the exception is caught before the entity is
				// assigned, so the method returns null.
				e.printStackTrace();
			}
		} 

		return baseEntity;

	}


	/**
	 * Builds a six-character string of decimal digits from SecureRandom, one digit per loop pass,
	 * so values range from 000000 to 999999.
	 */
	public static String getVerificationCode(){
	    String code = "";
	    Random random = new SecureRandom();
	    for(int i = 0; i < 6; i++){
	        // nextInt(10) gives 0 to 9; appending to a String keeps leading zeros, e.g. draws
	        // 0,4,7,1,9,2 give "047192".
	        int nextInt = random.nextInt(10);
	        code += nextInt;
	    }
	    return code;
	}

}
