package com.telveza.hdj.model.home;

/**
 * A home area entry: icon and name.
 */
public class HomeArea {
    private String iconUrl;
    private String iconName;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconName() {
        return iconName;
    }
}
