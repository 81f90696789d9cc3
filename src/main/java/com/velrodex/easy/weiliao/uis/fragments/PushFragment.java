package com.velrodex.easy.weiliao.uis.fragments;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.ImageView;

import com.velrodex.easy.weiliao.R;
import com.yuyh.library.uis.fragments.BaseFragment;

/** Video page (binding committed): the video surface and a switch whose click toggles its selected state. */
public class PushFragment extends BaseFragment {
    GLSurfaceView myVideoView;
    ImageView tbSwitch;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_push;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    void onViewClicked() {
        tbSwitch.setSelected(!tbSwitch.isSelected());
    }
}
