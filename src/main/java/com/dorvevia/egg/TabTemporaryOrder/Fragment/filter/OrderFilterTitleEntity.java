/*
 * Holds the text of one section heading in the order filter list, built through the nested
 * Builder. The adapter draws it with the title layout and stretches it across the full grid width.
 */
package com.dorvevia.egg.TabTemporaryOrder.Fragment.filter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderFilterTitleEntity implements MultiItemEntity {
    public int id;
    public String title;

    public OrderFilterTitleEntity() {

    }

    public OrderFilterTitleEntity(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
    }

    @Override
    public int getItemType() {
        // Constant, so every heading maps to the title layout.
        return OrderListFilterAdapter.TYPE_TITLE_VIEW;
    }

    public static class Builder {
        private int id;
        private String title;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OrderFilterTitleEntity build(){
            return new OrderFilterTitleEntity(this);
        }
    }
}
