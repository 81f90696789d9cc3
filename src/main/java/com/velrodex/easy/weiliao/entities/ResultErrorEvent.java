/*
 * Immutable event: the constructor sets both fields, and there are no setters.
 */
package com.velrodex.easy.weiliao.entities;

/** Event: a refused login; event = the server code, errorInfo = the refusal body. */
public class ResultErrorEvent {
    private String event;
    private ErrorInfo errorInfo;

    public String getEvent() {
        return event;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public ResultErrorEvent(String event, ErrorInfo errorInfo) {
        this.event = event;
        this.errorInfo = errorInfo;
    }

    /** {"data":{"info":"text"}} */
    public static class ErrorInfo {
        /**
         * Gson target for the refusal body; getData().getInfo() gives the text, and either step
         * returns null when the body lacks that member.
         */
        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private String info;

            public String getInfo() {
                return info;
            }
        }
    }
}
