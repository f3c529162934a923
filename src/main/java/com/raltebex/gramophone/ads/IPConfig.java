/*
 * Serializable data holder for the IP lookup result. WelcomeActivity receives it as a response
 * body and hands it to DeviceUtil.setIpinfo. It carries the address in text and numeric form,
 * country fields, coordinates, a time zone, network owner fields and a nested user agent. Each
 * field has a plain getter and setter with no validation.
 */
package com.raltebex.gramophone.ads;

import java.io.Serializable;

public class IPConfig implements Serializable {

    /**
     * Until set, the primitive fields read as 0, 0.0 or false, and the object fields read as null.
     */
    private long ip_decimal;
    private String country;
    private String country_iso;
    private boolean country_eu;
    private double latitude;
    private double longitude;
    private String time_zone;
    private String asn;
    private String asn_org;

    /**
     * Must itself be Serializable. Java serialization of IPConfig writes this field too, and
     * otherwise fails with NotSerializableException.
     */
    private UserAgentBean user_agent;

    private String ip;

    public String getAsn() {
        return asn;
    }

    public String getAsn_org() {
        return asn_org;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_iso() {
        return country_iso;
    }

    public String getIp() {
        return ip;
    }

    public long getIp_decimal() {
        return ip_decimal;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public UserAgentBean getUser_agent() {
        return user_agent;
    }

    public boolean isCountry_eu() {
        return country_eu;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setAsn_org(String asn_org) {
        this.asn_org = asn_org;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_eu(boolean country_eu) {
        this.country_eu = country_eu;
    }

    public void setCountry_iso(String country_iso) {
        this.country_iso = country_iso;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIp_decimal(long ip_decimal) {
        this.ip_decimal = ip_decimal;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setUser_agent(UserAgentBean user_agent) {
        this.user_agent = user_agent;
    }

    /**
     * Holds the user agent as separate product, version and comment strings plus raw_value. Each
     * is null until set.
     */
    public static class UserAgentBean implements Serializable {

        private String product;
        private String version;
        private String comment;
        private String raw_value;

        public String getComment() {
            return comment;
        }

        public String getProduct() {
            return product;
        }

        public String getRaw_value() {
            return raw_value;
        }

        public String getVersion() {
            return version;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setRaw_value(String raw_value) {
            this.raw_value = raw_value;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
