package com.selvaza.communservice;

/**
 * 办事服务(MainUIActivity的标签页),即我要办页面
 */
public class BanShiService_Activity extends WoYaoBan_Activity {
}
