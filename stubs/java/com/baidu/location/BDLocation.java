// Stand-in for the Baidu location SDK (com.baidu.location), written for this app from its
// callers, with only the members the app calls. No location service here: a fix comes only from
// LocationClient.setTestLocation, for tests.
package com.baidu.location;

/** One location result: its type (how it was found) and place. Setters are for tests. */
public class BDLocation {

    /** No result. */
    public static final int TypeNone = 0;
    /** Found through the network. */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeNone;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
