/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance passes through an Intent or Bundle carrying no data. CREATOR is the
 * factory Android calls to rebuild instances and arrays.
 */
package com.dorvevia.egg.ui.WorkOrderDetail.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkOrderDetailParam implements Parcelable {

    protected WorkOrderDetailParam(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<WorkOrderDetailParam> CREATOR = new Creator<WorkOrderDetailParam>() {
        @Override
        public WorkOrderDetailParam createFromParcel(Parcel in) {
            return new WorkOrderDetailParam(in);
        }

        @Override
        public WorkOrderDetailParam[] newArray(int size) {
            return new WorkOrderDetailParam[size];
        }
    };
}
