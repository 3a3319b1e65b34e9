// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves:
// a web page to share, with its title and description.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        super(url);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
