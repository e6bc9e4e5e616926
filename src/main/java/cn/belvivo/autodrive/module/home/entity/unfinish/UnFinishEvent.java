/*
 * Empty Serializable marker type kept by @Keep; it carries no data, so only its type tells it
 * apart.
 */
package cn.belvivo.autodrive.module.home.entity.unfinish;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UnFinishEvent implements Serializable {
}
