/*
 * Gson target for one page of favourites: a list of ListBean entries whose category code says how
 * to read content.
 */
package com.velrodex.easy.weiliao.entities;

import java.util.List;

/** A page of favourites (getcolaction). */
public class ColactionEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ColactionEntity{list=" + list + "}";
    }

    /** One favourite: category 1 text (MsgEntity JSON), 2 image, 3 video, 4 file. */
    public static class ListBean {
        private String id;
        /**
         * Held as text, so compare it with "1" and not with 1.
         */
        private String category;
        private String content;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
