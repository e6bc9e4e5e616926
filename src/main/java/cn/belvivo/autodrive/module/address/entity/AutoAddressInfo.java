package cn.belvivo.autodrive.module.address.entity;

import java.io.Serializable;

/**
 * Answer of poi-center/queryKeyWordsPoint (the robotaxi keyword search).
 */
public class AutoAddressInfo implements Serializable {
}
