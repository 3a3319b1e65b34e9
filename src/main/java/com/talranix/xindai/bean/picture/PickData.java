package com.talranix.xindai.bean.picture;

import java.io.Serializable;

/**
 * The settings a caller may hand to the picture picker ("intent_pick_Data"), kept by
 * PickPreferences between runs. The picker reads no setting of it yet: its grid and the number of
 * pictures come from the screen itself ("sizedata").
 */
public class PickData implements Serializable {

    private static final long serialVersionUID = 1L;
}
