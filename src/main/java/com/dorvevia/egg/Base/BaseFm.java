package com.dorvevia.egg.Base;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab fragments. onCreateView is not overridden, so it returns null and each Xxx_
 * class inflates its own layout, binds the views and then calls init().
 */
public class BaseFm extends Fragment {

    protected void init() {
    }
}
