package cn.belvivo.autodrive.module.share.entity;

import java.io.Serializable;

/**
 * Answer of robotaxi-profile/queryShareMessage.
 */
public class ShareEntity implements Serializable {
}
