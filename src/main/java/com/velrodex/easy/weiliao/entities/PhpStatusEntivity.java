/*
 * Gson target for authcheck, where the whole data object maps in, so status is read from
 * data.info.status.
 */
package com.velrodex.easy.weiliao.entities;

/** Real-name check state (authcheck). */
public class PhpStatusEntivity {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
