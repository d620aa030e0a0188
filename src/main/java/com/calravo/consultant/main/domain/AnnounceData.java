/*
 * The announcement payload: a list of items, each with a title and a creation time, an end link
 * with a title and a url, and a description.
 */
package com.calravo.consultant.main.domain;

import java.util.List;

public class AnnounceData {
    private List<AnnItemData> message_list;
    private EndLink endLink;
    private String desc;

    public List<AnnItemData> getMessage_list() {
        return message_list;
    }

    public EndLink getEndLink() {
        return endLink;
    }

    public String getDesc() {
        return desc;
    }

    public static class AnnItemData {
        private String title;
        /**
         * Kept as a String and shown as given; nothing here parses it.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    public static class EndLink {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
