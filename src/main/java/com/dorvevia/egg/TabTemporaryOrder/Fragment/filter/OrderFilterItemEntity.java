package com.dorvevia.egg.TabTemporaryOrder.Fragment.filter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One choice of a single-choice option group. Options with the same `type` form the group; `value`
 * is what the list request would send and `selected` marks the chosen option.
 */
public class OrderFilterItemEntity implements MultiItemEntity {
    public int type;
    public String title;
    public String value;
    public boolean selected;

    private OrderFilterItemEntity(Builder builder) {
        this.type = builder.type;
        this.title = builder.title;
        this.value = builder.value;
        this.selected = builder.selected;
    }

    @Override
    public int getItemType() {
        // Always the option view type; `type` only tells the listener which group fired.
        return OrderListFilterAdapter.TYPE_ITEM_VIEW;
    }

    public static class Builder {
        private int type;
        private String title;
        private String value;
        private boolean selected;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public OrderFilterItemEntity build() {
            return new OrderFilterItemEntity(this);
        }
    }
}
