/*
 * Persists login, profile, server and screen state as key-value pairs, and checks phone and email
 * strings with regular expressions. Every accessor reopens the preferences through
 * getSharedPreferences with the same null name and mode, so all keys share one store. A value
 * saved by any setter is therefore seen by every later getter. Setters write with commit(), which
 * finishes writing before it returns. Getters return a fixed default when a key was never saved.
 * Constants.getPicUrl and NetWork_Detection build their server addresses from the IP, port and
 * platform read here.
 */
package com.controller.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能:SharedPreferences工具类
 * 
 */
public class SharePferenceUtil {

	/**
	 * Returns the saved server host, or a built-in default host until set_IP stores one; the key
	 * "IP" must match set_IP exactly.
	 */
	public static String get_IP(Context context){
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String account =preferences.getString("IP","203.0.113.10");
		return account;
	}
	/**
	 * The port is kept as a string so callers can join it straight into URLs; a built-in default
	 * is returned until set_PORT runs.
	 */
	public static String get_PORT(Context context){
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("PORT","10108");
		return pass;
	}
	/**
	 * The platform becomes the first path segment of the server URLs built in Constants and
	 * NetWork_Detection; a fixed default applies until set_Platform runs.
	 */
	public static String get_Platform(Context context){
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("platform", "ptzwfw");
		return pass;
	}
	/**
	 * Passing null to putString removes the key, after which getusername falls back to "".
	 */
	public static void setusername(Context context, String username) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("username", username);
		edit.commit();
	}
	
	public static void setpassword(Context context, String password) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("password", password);
		edit.commit();
	}

	/**
	 * Returns "" when nothing was saved, so an empty result cannot be told apart from an
	 * explicitly saved empty name.
	 */
	public static String getusername(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("username", "");
		return pass;
	}
	
	public static String getpassword(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("password", "");
		return pass;
	}
	
	/**
	 * The key is the capitalised "TrueName"; setter and getter must spell it identically or saved
	 * values are lost.
	 */
	public static void setTrueName(Context context, String TrueName) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("TrueName", TrueName);//truename
		edit.commit();
	}
	
	public static String getTrueName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("TrueName", "");//truename
		return pass;	
	}
	
	/**
	 * The user id is stored as text, not a number, and reads back as "" when absent.
	 */
	public static void setuserid(Context context, String userid) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("userid", userid);//id
		edit.commit();
	}
	
	public static String getuserid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("userid", "");//id
		return pass;	
	}
	
	/**
	 * The key keeps the spelling "potraitImgAdd" in both setter and getter; changing it in only
	 * one would make saved values unreadable.
	 */
	public static void setpotraitImgAdd(Context context, String potraitImgAdd) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("potraitImgAdd", potraitImgAdd);
		edit.commit();
	}
	
	public static String getpotraitImgAdd(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("potraitImgAdd", "");
		return pass;	
	}
	
	/**
	 * Stored under its own "headPath" key, independent of potraitImgAdd.
	 */
	public static void setHeadPath(Context context, String headPath) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("headPath", headPath);
		edit.commit();
	}
	
	public static String getHeadPath(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("headPath", "");
		return pass;	
	}
	
	public static void setConsult(Context context, boolean consult) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("consult", consult);
		edit.commit();
	}
	
	/**
	 * Defaults to true, so this option counts as on until setConsult(false) has been saved.
	 */
	public static boolean getConsult(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  boolean guide = preferences.getBoolean("consult", true);
		return guide;
	}
	
	public static void setComplain(Context context, boolean complain) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("complain", complain);
		edit.commit();
	}
	
	/**
	 * Like getConsult, defaults to true until setComplain(false) is saved.
	 */
	public static boolean getComplain(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  boolean guide = preferences.getBoolean("complain", true);
		return guide;
	}
	
	public static void setStateDaiban(Context context, boolean statedaiban) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("statedaiban", statedaiban);
		edit.commit();
	}
	
	public static boolean getStateDaiban(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  // Unlike consult and complain, this flag defaults to false.
		  boolean guide = preferences.getBoolean("statedaiban", false);
		return guide;
	}
	
	/**
	 * Stores the text as given without parsing it; getuserinfojson returns "" when absent, so code
	 * that parses the result must handle an empty string.
	 */
	public static void setuserinfojson(Context context, String userinfojson) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("userinfojson", userinfojson);
		edit.commit();
	}
	
	public static String getuserinfojson(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String userinfojson =preferences.getString("userinfojson", "");
		return userinfojson;
	}
	
	
	/**
	 * A new host takes effect at the next get_IP call, such as the next IntNet or getPicUrl; the
	 * static URL fields in Constants keep their fixed host.
	 */
	public static void set_IP(Context context, String IP) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("IP", IP);
		edit.commit();
	}
	
	public static void set_PORT(Context context, String PORT) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("PORT", PORT);
		edit.commit();
	}
	
	public static void set_Platform(Context context, String platform) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("platform", platform);
		edit.commit();
	}
	
	//保存区划JSON数据
	public static String get_QuHuaJson(Context context){
		// Returns "" when no region data has been saved yet.
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String QuHuaJson =preferences.getString("QuHuaJson", "");
		return QuHuaJson;
	}
	public static void set_QuHuaJson(Context context, String QuHuaJson) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("QuHuaJson", QuHuaJson);
		edit.commit();
	}
	
	//保存顶级区划JSON数据
	public static String get_QuHuaJson_DingJi(Context context){
		// Uses a separate key from QuHuaJson, so the two region lists are saved and read
		// independently.
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String QuHuaJson_DingJi =preferences.getString("QuHuaJson_DingJi", "");
		return QuHuaJson_DingJi;
	}
	public static void set_QuHuaJson_DingJi(Context context, String QuHuaJson_DingJi) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("QuHuaJson_DingJi", QuHuaJson_DingJi);
		edit.commit();
	}
	
	
	//天气Json
	public static String get_Weather(Context context){
		// Returns the cached weather text, or "" before set_Weather has stored any.
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String Weather =preferences.getString("Weather", "");
		return Weather;
	}
	public static void set_Weather(Context context, String Weather) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("Weather", Weather);
		edit.commit();
	}
	
	
	public static String get_Locationjsoninfo(Context context){
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  // Returns "" until set_Locationjsoninfo has stored a value.
		  String Locationinfo =preferences.getString("Locationjsoninfo", "");
		return Locationinfo;
	}
	public static void set_Locationjsoninfo(Context context, String Locationinfo) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("Locationjsoninfo", Locationinfo);
		edit.commit();
	}
	
	/**
	 * Stored as an int under "versionCode", separate from the string kept under "version" by
	 * setApkVersion.
	 */
	public static void set_Version(Context context,int version) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("versionCode", version);
		edit.commit();
	}
	public static int get_Version(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		// Returns 0 when no version code has been saved.
		int flag =preferences.getInt("versionCode", 0);
		return flag;
	}
	
	public static int get_GR(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		// GR, QY and BM are three independent int values, each defaulting to 0 until its setter
		// runs.
		int flag =preferences.getInt("GR", 0);
		return flag;
	}
	public static void set_GR(Context context,int flag) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("GR", flag);
		edit.commit();
	}
	public static int get_QY(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		int flag =preferences.getInt("QY", 0);
		return flag;
	}
	public static void set_QY(Context context,int flag) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("QY", flag);
		edit.commit();
	}
	
	public static int get_BM(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		int flag =preferences.getInt("BM", 0);
		return flag;
	}
	public static void set_BM(Context context,int flag) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("BM", flag);
		edit.commit();
	}
	
	
	public static boolean get_WSisOK(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		// The key is "net_flag", not the method name, and it defaults to false. This stored value
		// is separate from NetWork_Detection.net_isok and is not updated by it.
		boolean flag =preferences.getBoolean("net_flag", false);
		return flag;
	}
	public static void set_WSisOK(Context context,boolean flag) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("net_flag", flag);
		edit.commit();
	}
	
	//IsDaiBan
	public static boolean get_IsDaiBan(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		// Defaults to false and uses the key "IsDaiBan", distinct from the "statedaiban" key used
		// by setStateDaiban.
		boolean flag =preferences.getBoolean("IsDaiBan", false);
		return flag;
	}
	public static void set_IsDaiBan(Context context,boolean IsDaiBan) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("IsDaiBan", IsDaiBan);
		edit.commit();
	}
	  
//	districtId
	public static void setOldQuHua(Context context, String districtId) {
		// Three region ids are kept under "districtId", "districtId_wen" and "districtId_cha";
		// each setter changes only its own key, and each getter returns "" when unset.
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("districtId", districtId);
		edit.commit();
	}
	
	public static String getOldQuHua(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String districtId =preferences.getString("districtId", "");
		return districtId;
	}
	
//wen
	public static void setOldQuHua_WEN(Context context, String districtId) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("districtId_wen", districtId);
		edit.commit();
	}

	public static String getOldQuHua_WEN(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		String districtId =preferences.getString("districtId_wen", "");
		return districtId;
	}
//cha
	public static void setOldQuHua_CHA(Context context, String districtId) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("districtId_cha", districtId);
		edit.commit();
	}

	public static String getOldQuHua_CHA(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String districtId =preferences.getString("districtId_cha", "");
		return districtId;
	}	  

    public static boolean isCellphone(String str) {
		// matches() requires the whole string to fit, so only exactly 11 digits starting with 1
		// pass. For example, 13800000000 is true, while a 10-digit number or one with a +86 prefix
		// is false. A null argument throws NullPointerException.
		Pattern pattern = Pattern.compile("1[0-9]{10}");

		Matcher matcher = pattern.matcher(str);

		return matcher.matches();
	}
 
    public static boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);

        return m.matches();

    }	  
	
	
	
	/**
	 * The number is saved as given; it is not validated here, so callers must use isCellphone
	 * themselves if they need that check.
	 */
	public static void settelnum(Context context, String telnum) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("telnum", telnum);
		edit.commit();
	}
	
	public static String gettelnum(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("telnum", "");
		return pass;
	}
	
	/**
	 * Saved without validation; isEmail is a separate check.
	 */
	public static void setemail(Context context, String email) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("email", email);
		edit.commit();
	}
	
	public static String getemail(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("email", "");
		return pass;
	}
	
	
	public static void setaddress(Context context, String address) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("address", address);
		edit.commit();
	}
	
	public static String getaddress(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("address", "");
		return pass;
	}
	
	
	/**
	 * The id card number is stored as text and reads back as "" when absent.
	 */
	public static void setidCard(Context context, String idCard) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("idCard", idCard);
		edit.commit();
	}
	
	public static String getidCard(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("idCard", "");
		return pass;
	}
	
	/**
	 * The key keeps the spelling "FristQD" in both setter and getter, and the value reads back as
	 * "" until saved.
	 */
	public static void setFristQD(Context context, String FristQD) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("FristQD", FristQD);
		edit.commit();
	}
	
	public static String getFristQD(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("FristQD", "");
		return pass;
	}
	
	
	public static void setApkVersion(Context context, String version) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("version", version);
		edit.commit();
	}
	
	public static String getApkVersion(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  // Returns the string "2.0" when no value was saved, unlike get_Version, which returns 0
		  // from a separate int key.
		  String pass =preferences.getString("version", "2.0");
		return pass;
	}
	
	
	/**
	 * Stores a class name as plain text under "StopClassName"; getStopClassName returns "" when
	 * none was saved.
	 */
	public static void setStopClassName(Context context, String className) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("StopClassName", className);
		edit.commit();
	}
	
	public static String getStopClassName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(null, Context.MODE_WORLD_READABLE);
		  String pass =preferences.getString("StopClassName", "");
		return pass;
	}
	
	
}
