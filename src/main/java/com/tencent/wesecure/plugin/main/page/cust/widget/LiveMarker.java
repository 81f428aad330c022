/*
 * Declares no members, so implementing it adds only the type.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

public interface LiveMarker {
}
