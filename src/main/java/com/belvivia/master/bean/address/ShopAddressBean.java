/*
 * A Serializable shop location whose public fields hold an id, name, address and coordinates as
 * strings.
 */
package com.belvivia.master.bean.address;

import java.io.Serializable;

/**
 * 门店地址
 */
public class ShopAddressBean implements Serializable {
    public String id;
    public String name;
    public String address;
    public String latitude;
    public String longitude;
}
