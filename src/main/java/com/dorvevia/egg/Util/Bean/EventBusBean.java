/*
 * Event message pairing an integer tag, such as the constants below, with an optional payload; the
 * one-argument constructor leaves the payload null.
 */
package com.dorvevia.egg.Util.Bean;

import java.io.Serializable;

public class EventBusBean implements Serializable {
    public int tag;
    public Object sendBean;
    public static final int GET_MESSAGE = 0;
    public static final int TAG_OF_NEED_TO_UPDATE_MAIN_LIST = 1;

    public EventBusBean(int tag, Object sendBean) {
        this.tag = tag;
        this.sendBean = sendBean;
    }

    public EventBusBean(int tag) {
        this.tag = tag;
        sendBean = null;
    }
}
