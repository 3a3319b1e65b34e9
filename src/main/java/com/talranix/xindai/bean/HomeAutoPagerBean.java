package com.talranix.xindai.bean;

import java.util.List;

/**
 * Banners: advertisementApi/list.do.
 */
public class HomeAutoPagerBean extends BaseBean {
    private List<HomeAutoPagerBeanList> returnData;

    public List<HomeAutoPagerBeanList> getReturnData() {
        return returnData;
    }

    /**
     * One banner: its image (a full URL), the page it links to, and its name.
     */
    public static class HomeAutoPagerBeanList {
        private String imgPath;
        private String imgUrl;
        private String name;

        public String getImgPath() {
            return imgPath;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }
    }
}
