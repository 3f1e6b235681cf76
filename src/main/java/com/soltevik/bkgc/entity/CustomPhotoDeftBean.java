package com.soltevik.bkgc.entity;

import java.util.List;

/**
 * The default photos offered on the custom-photo screen.
 */
public class CustomPhotoDeftBean {
    private List<CustomPhotoInfoBean> list;

    public List<CustomPhotoInfoBean> getList() {
        return list;
    }

    public static class CustomPhotoInfoBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
