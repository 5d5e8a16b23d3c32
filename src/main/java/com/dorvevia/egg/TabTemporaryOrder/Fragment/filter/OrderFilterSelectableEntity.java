/*
 * Holds one picker row of the order filter list, assembled through the nested Builder. It keeps a
 * filter category code in type, the prompt text in selectName and the chosen value in companyName.
 * The adapter shows the value and a delete icon only while companyName is non-empty, and its
 * delete tap empties it again.
 */
package com.dorvevia.egg.TabTemporaryOrder.Fragment.filter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderFilterSelectableEntity implements MultiItemEntity {
    public int id;
    public int type;
    public String companyName;
    public String selectName;

    public OrderFilterSelectableEntity() {

    }

    public OrderFilterSelectableEntity(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.companyName = builder.companyName;
        this.selectName = builder.selectName;
    }

    @Override
    public int getItemType() {
        // Fixed for every instance, so each one is drawn with the selectable layout whatever its
        // own type field holds.
        return OrderListFilterAdapter.TYPE_SELECTABLE_VIEW;
    }

    public static class Builder {
        private int id;
        private int type;
        private String companyName;
        private String selectName;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder setSelectName(String selectName) {
            this.selectName = selectName;
            return this;
        }

        public OrderFilterSelectableEntity build() {
            return new OrderFilterSelectableEntity(this);
        }
    }
}
