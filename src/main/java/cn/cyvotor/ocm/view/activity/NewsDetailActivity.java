/*
 * Displays a news page in a WebView. initViewsAndEvents takes the screen title from the launching
 * intent's "title" extra and the page address from its "url" extra, then loads the page. A
 * presenter is created because the base class requires one, but this class never calls it. The
 * loading and toast callbacks only forward to the base class helpers.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.NewsDetailContract;
import cn.cyvotor.ocm.presenter.NewsDetailPresenter;

/**
 * 描述：新闻详情，用 WebView 打开 "url"，标题取 "title"
 */

public class NewsDetailActivity extends BaseMvpActivity<NewsDetailContract.View, NewsDetailPresenter> implements NewsDetailContract.View {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void initViewsAndEvents() {
        // If the "title" extra is absent, setTitleName receives null.
        setTitleName(getIntent().getStringExtra("title"));
        setBackView();
        // 页面内的链接仍在本 WebView 中打开
        webView.setWebViewClient(new WebViewClient());
        // The client is set before loading, so the first page already goes through it.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public NewsDetailPresenter initPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    /**
     * This screen sends no request, so there is no error to show.
     */
    @Override
    public void receiveError() {

    }

    @Override
    public void showLoading(String message) {
        baseShowLoading(message);
    }

    @Override
    public void hideLoading() {
        baseHideLoading();
    }

    @Override
    public void showToast(String message) {
        baseShowToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
