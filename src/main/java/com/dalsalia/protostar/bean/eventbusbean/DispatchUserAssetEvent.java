/*
 * Marker class without fields or methods; receivers can rely only on its type.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class DispatchUserAssetEvent {
}
