/*
 * Steps TriPoint particles through time, treating ctrl1X/ctrl1Y as velocity and ctrl2X/ctrl2Y as
 * acceleration. simulate clamps the frame time and splits it into substeps. Each substep
 * recomputes acceleration from damping and the constraints, moves positions, then updates velocity
 * in two halves around a second acceleration pass. The lists are stored as passed in, so TriPoint
 * fields are changed in place.
 */
package com.tencent.wesecure.plugin.ud.deskassistant.transfer;

import java.util.List;

import app.filesafe.TriPoint;

public class ParticleSimulation {
    private final List<TriPoint> particles;
    private final List<SpringConstraint> constraints;
    private float damping;

    public ParticleSimulation(List<TriPoint> particles, List<SpringConstraint> constraints, float damping) {
        this.particles = particles;
        this.constraints = constraints;
        this.damping = damping;
    }

    /**
     * Resets each particle's acceleration to a drag opposite its velocity (damping 0.5 with
     * velocity 4 gives -2), then applies every constraint. Acceleration must be rebuilt this way
     * before each integration step.
     */
    private void dampVelocities() {
        // slow down the particle motion, then apply the constraints
        int len = this.particles.size();
        for (int i = 0; i < len; i++) {
            TriPoint p = this.particles.get(i);
            p.ctrl2X = -this.damping * p.ctrl1X;
            p.ctrl2Y = -this.damping * p.ctrl1Y;
        }

        len = this.constraints.size();
        for (int i = 0; i < len; i++) {
            Constraint c = (Constraint) this.constraints.get(i);
            c.apply();
        }
    }

    private void integratePositions(float dt) {
        // update the particle position
        int len = this.particles.size();
        for (int i = 0; i < len; i++) {
            TriPoint p = this.particles.get(i);
            // Uses the acceleration from the last damping pass; e.g. v 2, a -2, dt 0.02 moves by
            // 0.04 - 0.0004 = 0.0396.
            p.x += p.ctrl1X * dt + 0.5f * p.ctrl2X * dt * dt;
            p.y += p.ctrl1Y * dt + 0.5f * p.ctrl2Y * dt * dt;
        }
    }

    private void integrateVelocities(float dt) {
        // update the particle's velocity
        int len = this.particles.size();
        for (int i = 0; i < len; i++) {
            TriPoint p = this.particles.get(i);
            p.ctrl1X += p.ctrl2X * dt;
            p.ctrl1Y += p.ctrl2Y * dt;
        }
    }

    /**
     * Returns true while any velocity component is at least 10 or any acceleration component is at
     * least 100, so false means the particles have settled. A dt of zero or less skips the loop
     * and only runs this check.
     */
    public boolean simulate(float dt) {
        // up to 100ms
        if (dt > 0.1f) {
            dt = 0.1f;
        }
        // up to 20ms
        while (dt > 0) {
            // A dt of 0.3 is clamped to 0.1 and run as five 0.02 steps; a dt of 0.05 runs as 0.02,
            // 0.02, then the remainder of about 0.01.
            float h = Math.min(dt, 0.02f);
            dt -= h;
            this.dampVelocities();
            this.integratePositions(h);
            // Velocity advances in two half steps, with acceleration recomputed from the new
            // positions in between; without the middle dampVelocities both halves would use stale
            // acceleration.
            this.integrateVelocities(0.5f * h);
            this.dampVelocities();
            this.integrateVelocities(0.5f * h);
        }
        // stable check
        float maxAcc = 0;
        float maxVel = 0;
        int len = this.particles.size();
        for (int i = 0; i < len; i++) {
            TriPoint p = this.particles.get(i);
            if (Math.abs(p.ctrl2X) > maxAcc) {
                maxAcc = Math.abs(p.ctrl2X);
            }
            if (Math.abs(p.ctrl2Y) > maxAcc) {
                maxAcc = Math.abs(p.ctrl2Y);
            }
            if (Math.abs(p.ctrl1X) > maxVel) {
                maxVel = Math.abs(p.ctrl1X);
            }
            if (Math.abs(p.ctrl1Y) > maxVel) {
                maxVel = Math.abs(p.ctrl1Y);
            }
        }
        return maxAcc >= 100 || maxVel >= 10;
    }
}
