/*
 * Supplies a custom AMap info window for a marker. getInfoWindow copies the marker's position,
 * snippet and title into fields, then inflates a fresh layout whose message view shows only the
 * title. getInfoContents returns null, so the whole window comes from getInfoWindow. onClick shows
 * a short toast for each of two image ids.
 */
package com.dorvevia.egg.TabPrice.Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.dorvevia.egg.R;

public class MapInfoWinAdapter implements AMap.InfoWindowAdapter, View.OnClickListener {
    private Context mContext;
    private TextView mTvMsg;
    private String mTitle;
    private String mSnippet;
    private LatLng latLng;

    @Override
    public View getInfoWindow(Marker marker) {
        // initData must run first, because initView reads mTitle, which initData takes from this
        // marker.
        initData(marker);
        return initView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public MapInfoWinAdapter(Context context) {
        mContext = context;
    }

    private void initData(Marker marker) {
        latLng = marker.getPosition();
        mSnippet = marker.getSnippet();
        mTitle = marker.getTitle();
    }

    private View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dispatch_view_map_infowindow, null);
        mTvMsg = view.findViewById(R.id.tv_msg);
        mTvMsg.setText(mTitle);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                Toast.makeText(mContext, "我是左边按钮点击事件", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_right:
                Toast.makeText(mContext, "我是右边按钮点击事件", Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
