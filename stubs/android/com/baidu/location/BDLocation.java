// Stand-in for the Baidu location SDK's BDLocation (not served by any registry): a fix as the run
// sets it up (locType 61 = GPS, 161 = network), with the city and district that the app shows.
package com.baidu.location;

public class BDLocation {

    private int locType;
    private String city;
    private String district;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
