package com.velrodex.easy.weiliao.entities;

/** The referrer found for a mobile (getrefer). */
public class RequestRefereeEntity {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private int id;

        public int getId() {
            return id;
        }
    }
}
