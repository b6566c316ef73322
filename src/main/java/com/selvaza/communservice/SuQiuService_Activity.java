package com.selvaza.communservice;

/**
 * 诉求服务(MainUIActivity的标签页),即我要问页面
 */
public class SuQiuService_Activity extends WoYaoWen_Activity {
}
