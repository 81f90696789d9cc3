/*
 * Gson target for a page of notices, decoded from data.info of the getTongzhi reply.
 */
package com.velrodex.easy.weiliao.entities;

import java.util.List;

/** A page of notices (getTongzhi). */
public class NewsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "NewsBean{list=" + list + "}";
    }

    /** One notice; createTime is epoch millis as text. */
    public static class ListBean {
        private String id;
        private String title;
        private String previewImg;
        /**
         * Text, not a number: parse it with Long.parseLong before use, so that "60000" means one
         * minute after the epoch.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPreviewImg() {
            return previewImg;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
