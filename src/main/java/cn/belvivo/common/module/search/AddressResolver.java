/*
 * Contract that maps one AddressInfo to another, resolved AddressInfo.
 */
package cn.belvivo.common.module.search;

import cn.belvivo.common.sqlDTO.AddressInfo;

public interface AddressResolver {

    AddressInfo resolveAddress(AddressInfo info);
}
