package cn.addapp.pickers.entity;

/**
 * Stand-in for the addapp pickers library's County: a named area of a city (a fastjson bean: keys
 * areaId, areaName, cityId).
 */
public class County {
    private String areaId;
    private String areaName;
    private String cityId;

    public County() {
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
