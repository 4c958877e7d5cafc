/*
 * Plain data holder for a city, with a numeric id, a code and a name.
 */
package cn.net.solvafen.study.units.user_address.model;

public class City {
    public int id;
    public String code;
    public String name;
}
