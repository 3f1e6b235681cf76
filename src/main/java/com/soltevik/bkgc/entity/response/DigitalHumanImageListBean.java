/*
 * Nests a page object inside the response, and the records list inside that page; each record
 * holds only an id and a cover URL. Callers must step through getPageData() and then getRecords(),
 * and either step may yield null if the JSON lacks it.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * A page of digital-human images: pageData holds the records, each with its cover.
 */
public class DigitalHumanImageListBean {
    private PageDataBean pageData;

    public PageDataBean getPageData() {
        return pageData;
    }

    public static class PageDataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private Long id;
            private String platformCoverUrl;

            /**
             * The no-argument constructor is what JSON parsing uses; the two-argument one lets
             * code build a record directly.
             */
            public RecordsBean() {
            }

            public RecordsBean(Long id, String platformCoverUrl) {
                this.id = id;
                this.platformCoverUrl = platformCoverUrl;
            }

            public Long getId() {
                return id;
            }

            public String getPlatformCoverUrl() {
                return platformCoverUrl;
            }
        }
    }
}
