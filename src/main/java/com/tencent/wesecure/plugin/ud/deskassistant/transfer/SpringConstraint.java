/*
 * Pulls target toward anchor plus the rest offset, scaled by stiffness, through the points' ctrl2
 * fields. An invisible point is held fixed and the other gets the full correction.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.transfer;

import app.filesafe.TriPoint;

public class SpringConstraint extends Constraint {
	public float stiffness;
	public float restX;
	public float restY;
	public TriPoint anchor;
	public TriPoint target;

	@Override
	public void apply() {
		float dx = -stiffness * (this.target.x - this.anchor.x - restX);
		float dy = -stiffness * (this.target.y - this.anchor.y - restY);

		if (!this.anchor.visible) {
			this.target.ctrl2X += dx;
			this.target.ctrl2Y += dy;
		} else if (!this.target.visible) {
			this.anchor.ctrl2X -= dx;
			this.anchor.ctrl2Y -= dy;
		} else {
			// Both visible: the correction is split. With stiffness 0.5, anchor x 0, target x 10
			// and restX 4, dx is -3, so target.ctrl2X gets -1.5 and anchor.ctrl2X gets +1.5.
			this.anchor.ctrl2X -= dx / 2.0F;
			this.anchor.ctrl2Y -= dy / 2.0F;

			this.target.ctrl2X += dx / 2.0F;
			this.target.ctrl2Y += dy / 2.0F;
		}
	}
}
