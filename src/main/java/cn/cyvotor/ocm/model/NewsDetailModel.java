package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.NewsDetailContract;

/**
 * 新闻详情不请求接口，契约为空
 */
public class NewsDetailModel implements NewsDetailContract.Model {

}
