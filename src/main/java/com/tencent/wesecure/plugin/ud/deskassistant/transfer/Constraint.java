/*
 * Base type for a step that updates state in place each time apply runs.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.transfer;

public abstract class Constraint {
	public abstract void apply();
}
