/*
 * Serializable holder for a public list of directory name strings.
 */
package com.talranix.xindai.bean.picture;

import java.io.Serializable;
import java.util.List;

public class DirImage implements Serializable {
    public List<String> dirName;//目录名
}
