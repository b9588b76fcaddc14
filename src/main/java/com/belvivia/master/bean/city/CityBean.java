/*
 * A Serializable city with public id and name strings.
 */
package com.belvivia.master.bean.city;

import java.io.Serializable;

/**
 * 城市
 */
public class CityBean implements Serializable {
    public String id;
    public String name;
}
