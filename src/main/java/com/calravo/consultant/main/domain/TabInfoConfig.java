/*
 * Wraps the bottom-tab skin: three colour strings that MainPresenter.initTabs parses for unchecked
 * text, checked text and the bar's background.
 */
package com.calravo.consultant.main.domain;

public class TabInfoConfig {
    private BottomTabSkin bottomTabSkin;

    public BottomTabSkin getBottomTabSkin() {
        return bottomTabSkin;
    }

    /** Colors as "#RRGGBB". */
    public static class BottomTabSkin {
        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot read.
         */
        private String textColor;
        private String checkedTextColor;
        private String backgroundColor;

        public String getTextColor() {
            return textColor;
        }

        public String getCheckedTextColor() {
            return checkedTextColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }
}
