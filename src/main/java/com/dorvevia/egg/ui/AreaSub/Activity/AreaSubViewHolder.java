/*
 * Group header holder for AreaSubAc's list; update writes the group's pName into the title view
 * each time a group position is bound.
 */
package com.dorvevia.egg.ui.AreaSub.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.egg.R;
import com.dorvevia.egg.ui.AreaSub.Bean.AreaSubBean;

class AreaSubViewHolder
		extends RecyclerView.ViewHolder {
	private final TextView tv_area_sub_pname;

	AreaSubViewHolder(View itemView) {
		super(itemView);
		tv_area_sub_pname = itemView.findViewById(R.id.tv_area_sub_pname);
	}

	void update(AreaSubBean.SubListBean subListBean) {
		tv_area_sub_pname.setText(subListBean.pName);
	}
}
