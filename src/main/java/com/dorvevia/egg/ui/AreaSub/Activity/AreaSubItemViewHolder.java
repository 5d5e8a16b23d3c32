/*
 * Row holder for one area. update shows cName and aName joined by a hyphen, and checks the box
 * when imgFlag is 1; AreaSubAc binds it and handles the checkbox clicks.
 */
package com.dorvevia.egg.ui.AreaSub.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.egg.R;
import com.dorvevia.egg.ui.AreaSub.Bean.AreaSubItemBean;

class AreaSubItemViewHolder
		extends RecyclerView.ViewHolder {
	private final TextView tv_area_sub_aname;
	private CheckBox chk_area_sub_checkbox;

	AreaSubItemViewHolder(View itemView) {
		super(itemView);
		tv_area_sub_aname = itemView.findViewById(R.id.tv_area_sub_aname);
		chk_area_sub_checkbox = itemView.findViewById(R.id.chk_area_sub_checkbox);
	}

	void update(AreaSubItemBean subItemBean) {
		// Example: cName "A" and aName "B" show "A-B"; a null part prints as "null".
		tv_area_sub_aname.setText(subItemBean.cName + "-" +subItemBean.aName);
		// Any imgFlag other than 1 leaves the box unchecked.
		chk_area_sub_checkbox.setChecked(subItemBean.imgFlag == 1);
	}
}
