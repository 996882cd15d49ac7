/*
 * Holds an address split into province, city, district and street, plus a numeric code, and
 * defines value equality over province, city and district only.
 */
package com.ralvano.lago.app.bean;

/* 地址类*/
public final class RegionAddress {
    private String province = "";//省份名称
    private String city = "";//市级的名称
    private String district  = "";//区名称
    private String street = "";
    /**
     * Defaults to 0 and takes no part in equals or hashCode.
     */
    private int code;//地址编码，可能是区编码，所以叫 CODE

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * Two addresses are equal when their classes match and province, city and district match, with
     * two nulls counting as a match. Street and code are ignored, so the same district with
     * different streets compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RegionAddress other = (RegionAddress) obj;
        if (province == null) {
            if (other.province != null)
                return false;
        } else if (!province.equals(other.province))
            return false;
        if (city == null) {
            if (other.city != null)
                return false;
        } else if (!city.equals(other.city))
            return false;
        if (district == null) {
            if (other.district != null)
                return false;
        } else if (!district.equals(other.district))
            return false;
        return true;
    }

    /**
     * Mixes the same three fields as equals using the usual multiplier of 31, with a null counting
     * as 0, so equal addresses always get equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((province == null) ? 0 : province.hashCode());
        result = prime * result + ((city == null) ? 0 : city.hashCode());
        result = prime * result + ((district == null) ? 0 : district.hashCode());
        return result;
    }
}
