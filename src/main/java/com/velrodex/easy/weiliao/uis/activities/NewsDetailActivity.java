/*
 * Displays one notice in a WebView, loaded from the server's showNotice page for the id in the
 * starting intent, with the intent's title shown above it. initViews reads the extras, builds the
 * menu popup, configures and loads the WebView, and hides the loading text when a page finishes.
 * The menu shows only a share entry, which sends the same notice URL as plain text through the
 * system chooser. Back presses step through the WebView's history before leaving, and the WebView
 * is paused, resumed and destroyed along with the activity.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.velrodex.easy.weiliao.constant.Constant;
import com.velrodex.easy.weiliao.view.GraidentTextView;
import com.velrodex.easy.weiliao.view.MyWebView;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ScreenUtil;

public class NewsDetailActivity extends BaseSwipeBackActivity {
  private static final String TAG = "NewsDetailActivity";
  @BindView(R.id.pre_v_back) ImageView preVBack;
  @BindView(R.id.pre_tv_title) TextView preTvTitle;
  @BindView(R.id.right) ImageView right;

  @Override
  public int getContentViewId() {
    return R.layout.activity_news_detail;
  }

  @Override
  protected String getTitleText() {
    return "新闻详情";
  }

  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.webview) MyWebView webview;
  @BindView(R.id.isloading) GraidentTextView tvLoading;
  @BindView(R.id.edittext) EditText edittext;
  @BindView(R.id.ok) TextView ok;

  private PopupWindow popupWindow;

  /**
   * Inflates the shared popup layout and hides every entry except share. The share link reads id
   * only when the entry is tapped.
   */
  public void initMenu() {
    // The listener is set before popupWindow is created. This works because the field is read only
    // on a tap, which comes after initMenu has returned.
    right.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // Shows the popup below the menu icon, shifted 100 dp to the left and 12 dp down.
        popupWindow.showAsDropDown(right, -ScreenUtil.dp2px(100), ScreenUtil.dp2px(12));
      }
    });

    // 加载布局文件
    View popupView = getLayoutInflater().inflate(R.layout.main_pup_layout, null);
    // 创建PopupWindow实例
    popupWindow = new PopupWindow(popupView, ScreenUtil.dp2px(140), WindowManager.LayoutParams.WRAP_CONTENT, true);
    // 点击其他地方消失
    popupWindow.setTouchable(true);
    // Touches outside the popup dismiss it. A background drawable is what lets the outside-touch
    // setting take effect on older platform versions.
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    TextView tv_add = popupView.findViewById(R.id.tb_addcontact);
    TextView tv_share = popupView.findViewById(R.id.tb_share);
    TextView tv_creat = popupView.findViewById(R.id.tb_creatgroup);
    TextView tv_group = popupView.findViewById(R.id.tb_group);
    TextView tv_saoyisao = popupView.findViewById(R.id.tb_saoyisao);
    tv_add.setVisibility(View.GONE);
    tv_creat.setVisibility(View.GONE);
    tv_group.setVisibility(View.GONE);
    tv_saoyisao.setVisibility(View.GONE);
    tv_share.setVisibility(View.VISIBLE);

    tv_share.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        popupWindow.dismiss();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // If the intent carried no id, string concatenation puts the text null into the link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.BASE_URL + "wmsMobile/admin/showNotice?id=" + id);
        startActivity(Intent.createChooser(shareIntent, "分享"));
      }
    });
  }


  private String id;

  @Override
  protected void initViews(Bundle savedInstanceState) {
    right.setImageResource(R.mipmap.more_max);
    right.setVisibility(View.VISIBLE);
    // Both extras come from NewsActivity's item click; id drives both the page URL and the share
    // link.
    id = getIntent().getStringExtra("id");

    String title = getIntent().getStringExtra("title");
    initMenu();
    tvTitle.setText(title);
    tvLoading.setVisibility(View.VISIBLE);
    tvLoading.start();
    // Declared final so that the SSL error callback below can use it.
    final WebSettings webSettings = webview.getSettings();
    webview.setLayerType(View.LAYER_TYPE_NONE, null);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    // The cache mode is set twice, and the later LOAD_NO_CACHE call is the one in force, so the
    // page is always fetched from the network.
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webSettings.setAllowFileAccess(false);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setMediaPlaybackRequiresUserGesture(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // The layer type is also set twice; hardware is the setting that stays.
    webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    webview.setInitialScale(100);
    webview.loadUrl(Constant.BASE_URL + "wmsMobile/admin/showNotice?id=" + id);
    // Download requests are only logged; no file is fetched.
    webview.setDownloadListener(new DownloadListener() {
      @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.i(TAG, "onDownloadStart: 开始下载");
      }
    });
    webview.setWebViewClient(new WebViewClient() {
      // Links load inside this WebView instead of an outside browser, so they join the history
      // that onKeyDown walks back through.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (finishedPages == 0) {

        }
      }

      // finishedPages never goes above 1 and marks that at least one page has loaded. The loading
      // text is hidden after every finished page.
      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (finishedPages == 0) {
          finishedPages++;
        }
        tvLoading.stop();
        tvLoading.setVisibility(View.GONE);
      }

      // Cancelling the handler stops the load over the unverified connection. The mixed-content
      // mode set afterwards affects only later loads, on API 21 and up.
      @Override public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        // Refuse pages whose certificate cannot be verified
        handler.cancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
      }
    });
  }

  int finishedPages = 0;

  @OnClick(R.id.pre_v_back) public void onViewClicked() {
  }

  @Override protected void onResume() {
    super.onResume();
    webview.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    webview.onPause();
  }

  /**
   * The WebView is torn down after super.onDestroy and the field is nulled, so any later use of
   * webview hits null.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    webview.removeAllViews();
    webview.destroy();
    webview = null;
  }

  /**
   * While the WebView has history, Back goes to the previous page. Only on the first page does it
   * fall through to the base handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
      webview.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
