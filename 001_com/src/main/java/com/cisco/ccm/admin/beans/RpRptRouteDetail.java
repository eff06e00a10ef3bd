/*
 * Holds the data for one route-detail row of the route plan report: a nesting level, a detail
 * type, a name, an image and a url. It has plain getters and setters with no checks, so level
 * starts at 0 and every String starts as null until set.
 */
package com.cisco.ccm.admin.beans;

/**
 * This Class is used to populate the data of Route Detail in the Route Plan
 * Report Page.
 */

public class RpRptRouteDetail {
    private int level;

    private String detailType;
        
    private String name;

    private String image;

    private String url;


    public String getImage() {
        return image;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String string) {
        image = string;
    }

    public void setLevel(int i) {
        level = i;
    }

    public void setName(String string) {
        name = string;
    }

    public void setDetailType(String string) {
        detailType = string;
    }

    public void setUrl(String string) {
        url = string;
    }


}
