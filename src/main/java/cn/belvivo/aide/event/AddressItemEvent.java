/*
 * Event that carries one address item and an int type code; the field default of 0 is always
 * overwritten by the constructor.
 */
package cn.belvivo.aide.event;

import cn.belvivo.aide.entity.AddressItemEntity;

import java.io.Serializable;

public  class AddressItemEvent implements Serializable {
    public AddressItemEntity entities;
    public int type = 0;

    public AddressItemEvent(AddressItemEntity entities, int type) {
        this.entities = entities;
        this.type = type;
    }

}
