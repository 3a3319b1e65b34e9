/*
 * Serializable holder whose public map ties each string key to a list of image strings.
 */
package com.talranix.xindai.bean.picture;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class GroupImage implements Serializable {
    public HashMap<String, List<String>> mGroupMap;//图片List<str>
}
