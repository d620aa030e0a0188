/*
 * The home-page report payload: banners, a floating banner, an alert, three lists of entrances and
 * a LevelInfo. Banner and FloatingBanner each extend ImageLink, and PageAlert extends
 * FloatingBanner. An alert therefore carries an image, a template and query, a width and height,
 * an id and an alertNum. EntranceBean stands apart from that chain and holds text, an image, a
 * jump url, a stat url and a disabled flag.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.LevelInfo;

import java.util.List;

/** Each template is a router key; each query a JSON string such as {"url":"http://..."}. */
public class ReportData {
    private List<Banner> banners;
    private FloatingBanner pageFloating;
    private PageAlert pageAlert;
    private List<EntranceBean> topEntrance;
    private List<EntranceBean> bottomEntrance;
    private List<EntranceBean> entranceItems;
    private LevelInfo level_info;

    public List<Banner> getBanners() {
        return banners;
    }

    public FloatingBanner getPageFloating() {
        return pageFloating;
    }

    public PageAlert getPageAlert() {
        return pageAlert;
    }

    public List<EntranceBean> getTopEntrance() {
        return topEntrance;
    }

    public List<EntranceBean> getBottomEntrance() {
        return bottomEntrance;
    }

    public List<EntranceBean> getEntranceItems() {
        return entranceItems;
    }

    public LevelInfo getLevel_info() {
        return level_info;
    }

    /** An image that opens template with query. */
    public static class ImageLink {
        private String imgUrl;
        private String template;
        private String query;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTemplate() {
            return template;
        }

        public String getQuery() {
            return query;
        }
    }

    /** imgScale is width over height, 0 when unknown. */
    public static class Banner extends ImageLink {
        /**
         * A float, so an image 750 wide and 300 high gives 2.5.
         */
        private float imgScale;

        public float getImgScale() {
            return imgScale;
        }
    }

    public static class FloatingBanner extends ImageLink {
        private int imgWidth;
        private int imgHeight;

        public int getImgWidth() {
            return imgWidth;
        }

        public int getImgHeight() {
            return imgHeight;
        }
    }

    /**
     * Inherits the image, link and size fields, so AlertView can display it from imgUrl alone.
     */
    public static class PageAlert extends FloatingBanner {
        private int id;
        private int alertNum;

        public int getId() {
            return id;
        }

        public int getAlertNum() {
            return alertNum;
        }
    }

    /**
     * Not an ImageLink: an entrance carries its own jumpUrl and statUrl instead of a template and
     * a query.
     */
    public static class EntranceBean {
        private String title;
        private String description;
        private String imgUrl;
        private String jumpUrl;
        private String statUrl;
        private boolean disabled;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getStatUrl() {
            return statUrl;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }
}
