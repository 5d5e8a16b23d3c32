package com.dorvevia.egg.Base;

import java.io.Serializable;

/**
 * A dictionary entry from the server: id is the code ("1".."4"), desc its display text.
 */
public class ResUtilDictBean implements Serializable {
    public String id;
    public String desc;
}
