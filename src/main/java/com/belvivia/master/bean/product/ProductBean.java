/*
 * A Serializable product entry with id, typeId, brand and price strings, each settable.
 */
package com.belvivia.master.bean.product;

import java.io.Serializable;

/**
 * One product of a category; typeId and price are numbers sent as strings.
 */
public class ProductBean implements Serializable {
    private String id;
    /**
     * Compare type ids as numbers: as strings, "10" sorts before "9".
     */
    private String typeId;
    private String brand;
    /**
     * Parse a price before doing arithmetic: "12" + "3" as strings gives "123".
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
