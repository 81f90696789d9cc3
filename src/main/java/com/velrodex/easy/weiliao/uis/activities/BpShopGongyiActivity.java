/*
 * Shows one of two look-alike promotion screens and opens the matching web page. onCreate reads
 * the int extra "which": 1 fills the title, captions, QR and header images, button drawable, panel
 * colour and url with the shop set. Any other value, including a missing extra that defaults to 0,
 * uses the charity set. The centre button hands url to an external viewer, and getTitleText makes
 * the same choice again from the same extra.
 */
package com.velrodex.easy.weiliao.uis.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class BpShopGongyiActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.text_qr_code)
    TextView textQrCode;
    @BindView(R.id.text_details)
    TextView textDetails;
    @BindView(R.id.qr_code)
    ImageView ivCode;
    @BindView(R.id.top_image)
    ImageView topImage;
    @BindView(R.id.ll_bp)
    LinearLayout llBp;
    @BindView(R.id.center_img)
    Button centerImg;

    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_shop_gongyi);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        // Only 1 is special; for example 2 and an absent extra both fall to the else branch.
        int which = getIntent().getIntExtra("which", 0);
        if (which ==1) {
            preTvTitle.setText("霸屏商城");
            textQrCode.setText("霸屏商城");
            textDetails.setText("霸屏商城，轻松购物每一刻！");
            ivCode.setImageResource(R.drawable.bp_shop_erweima);
            topImage.setImageResource(R.drawable.bp_shop_top);
            centerImg.setBackground(getResources().getDrawable(R.drawable.bg_orange30_btn));
            llBp.setBackgroundColor(getResources().getColor(R.color.bp_shop_btn_bg));
            url="http://mall.example/index";
        } else {
            preTvTitle.setText("霸屏公益");
            textQrCode.setText("霸屏公益");
            textDetails.setText("霸屏公益，全民参与！");
            ivCode.setImageResource(R.drawable.bp_gongyi_erweima);
            topImage.setImageResource(R.drawable.bp_gongyi_top);
            centerImg.setBackground(getResources().getDrawable(R.drawable.bg_green30_btn));
            llBp.setBackgroundColor(getResources().getColor(R.color.bp_gongyi_btn_bg));
            url="http://charity.example/index";
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bp_shop_gongyi;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.pre_v_back, R.id.center_img})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.center_img:
                // Both onCreate branches assign url, so it is set before the button can be
                // clicked.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                // Tagging the intent with this package name lets a browser that honours the extra
                // reuse one window for repeated launches from this app.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID,getPackageName());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected String getTitleText() {
        // Reads the extra again instead of a stored field, so the title follows the same rule as
        // onCreate: 1 is the shop, anything else the charity.
        int which = getIntent().getIntExtra("which", 0);
        if (which ==1) {
            return "霸屏商城";
        } else {
            return "霸屏公益";
        }
    }
}
