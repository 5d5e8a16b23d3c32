/*
 * Holds the start and end text of one time-range row in the order filter list, together with a
 * filter category code in type. Instances are built through the nested Builder or rebuilt from a
 * Parcel. The Builder is itself Parcelable, so a partly filled range can travel the same way. The
 * adapter shows both strings and reports taps on either end with part 1 or 2.
 */
package com.dorvevia.egg.TabTemporaryOrder.Fragment.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderFilterTimePartEntity implements MultiItemEntity, Parcelable {
    public static final Creator<OrderFilterTimePartEntity> CREATOR = new Creator<OrderFilterTimePartEntity>() {
        @Override
        public OrderFilterTimePartEntity createFromParcel(Parcel parcel) {
            return new OrderFilterTimePartEntity(parcel);
        }

        @Override
        public OrderFilterTimePartEntity[] newArray(int size) {
            return new OrderFilterTimePartEntity[size];
        }
    };
    public int id;
    public int type;
    public String startTime;
    public String endTime;

    public OrderFilterTimePartEntity() {

    }

    public OrderFilterTimePartEntity(Builder builder){
        this.id = builder.id;
        this.type = builder.type;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
    }


    @Override
    public int getItemType() {
        // Constant for every instance; the type field is a separate category code handed to the
        // listener, not the row's view type.
        return OrderListFilterAdapter.TYPE_TIME_PART;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is id, type, startTime, endTime, and the Parcel constructor below reads in
        // exactly this order. Changing one without the other shifts every later field.
        parcel.writeInt(this.id);
        parcel.writeInt(this.type);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
    }

    protected OrderFilterTimePartEntity(Parcel parcel) {
        this.id = parcel.readInt();
        this.type = parcel.readInt();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
    }

    public static class Builder implements Parcelable {
        private int id;
        private int type;
        private String startTime;
        private String endTime;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public OrderFilterTimePartEntity build(){
            return new OrderFilterTimePartEntity(this);
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Uses the same field order as the entity's writeToParcel and as the Builder's Parcel
            // constructor, so both classes share one parcel layout.
            parcel.writeInt(this.id);
            parcel.writeInt(this.type);
            parcel.writeString(this.startTime);
            parcel.writeString(this.endTime);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel parcel) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Declared explicitly because adding the Parcel constructor removes the implicit
         * no-argument one.
         */
        public Builder() {

        }

        protected Builder(Parcel parcel) {
            this.id = parcel.readInt();
            this.type = parcel.readInt();
            this.startTime = parcel.readString();
            this.endTime = parcel.readString();
        }
    }
}
