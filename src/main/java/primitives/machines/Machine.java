/*
 * Abstract base for planar linkages that keeps each joint and anchor twice: as a double-precision
 * Coordinate, which subclasses move, and as an integer ExtPoint used for painting. The constructor
 * sizes every array once but fills only tempJoints, so subclasses must fill dJoints and dAnchors.
 * Before a tentative move a subclass snapshots its joints with savePoints, and it rolls back with
 * restorePoints if the move fails. redraw first copies the double joints into the integer array
 * through updatePoints, then paints the joints green and the anchors red.
 */
package primitives.machines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import primitives.geomtry.Coordinate;
import primitives.geomtry.ExtPoint;
import primitives.geomtry.Geomtry;

public abstract class Machine implements MachineListener {
    /* the double precision triangulate points */
    protected Coordinate[] dJoints;
    protected Coordinate[] dAnchors;
    // holds the temporarily los points, usually from a previous step;
    protected Coordinate[] tempJoints;
    /**
     * Integer copies of dAnchors and dJoints, kept in step only through updatePoints.
     */
    public ExtPoint[] anchors, joints;
    /**
     * Not assigned here; each subclass sets it from the window size.
     */
    public int barLength;
    // for bending direction of arms
    public int[] bendStates;
    protected Dimension d;

    public Machine(int nJoints, int nAnchors, Dimension windowSize) {
        dJoints = new Coordinate[nJoints];
        dAnchors = new Coordinate[nAnchors];
        tempJoints = new Coordinate[nJoints];
        // Preallocated so that savePoints can copy values in place with move.
        for (int i = 0; i < nJoints; i++)
            tempJoints[i] = new Coordinate();
        anchors = new ExtPoint[nAnchors];
        joints = new ExtPoint[nJoints];
        bendStates = new int[nJoints];
        d = windowSize;
    }

    public void finalize() throws Throwable {
        dJoints = null;
        tempJoints = null;
        joints = null;
        dAnchors = null;
        d = null;
        anchors = null;
        bendStates = null;
    }

    /**
     * Snaps each anchor to whole numbers with Math.rint, which rounds halves to even: 2.5 becomes
     * 2.0 and 3.5 becomes 4.0.
     */
    protected void integrizeAnchors() {
        for (int i = 0; i < dAnchors.length; i++)
            if (dAnchors[i] != null)
                dAnchors[i].move(Math.rint(dAnchors[i].x), Math
                        .rint(dAnchors[i].y));
    }

    /**
     * Copies values rather than references, so later moves on dJoints leave the snapshot intact;
     * null joints are skipped.
     */
    protected void savePoints() {
        for (int i = 0; i < dJoints.length; i++)
            if (dJoints[i] != null)
                tempJoints[i].move(dJoints[i].x, dJoints[i].y);
    }

    protected void restorePoints() {
        for (int i = 0; i < dJoints.length; i++)
            if (dJoints[i] != null)
                dJoints[i].move(tempJoints[i].x, tempJoints[i].y);
    }

    protected void drawAnchors(Graphics g) {
        Color c = g.getColor();
        g.setColor(Color.red);
        for (int i = 0; i < anchors.length; i++)
            if (anchors[i] != null)
                Geomtry.drawAnchor(g, anchors[i]);
        g.setColor(c);
    }

    @Override
    public void redraw(Graphics g) {
        updatePoints(dJoints, joints);
        drawJoints(g);
        g.setColor(Color.red);
        drawAnchors(g);
    }

    /**
     * Rotates p2 about p1 by d radians at an unchanged distance, moving p2 in place, and returns
     * p2's new absolute angle as seen from p1.
     */
    protected double rotateJoint(Coordinate p1, Coordinate p2, double d) {
        double a0 = Geomtry.getAngle(p1, p2), l = Geomtry.distance(p1, p2);
        a0 += d;
        Coordinate p = new Coordinate(p1.x + Math.cos(a0) * l, p1.y
                + Math.sin(a0) * l);
        p2.move(p.x, p.y);
        return a0;
    }

    /**
     * A missing target gets a new point and an existing one is moved to the rounded source. A null
     * source leaves a placeholder at (1,1). t must be at least as long as s.
     */
    protected static void updatePoints(Coordinate[] s, ExtPoint[] t) {
        for (int i = 0; i < s.length; i++)
            if (s[i] != null)
                if (t[i] == null)
                    t[i] = s[i].toPoint();
                else
                    t[i].move((int) Math.rint(s[i].x),
                            (int) Math.rint(s[i].y));
            else
                t[i] = new ExtPoint(1, 1);
    }

    protected void drawJoints(Graphics g) {
        Color oColor = g.getColor();
        g.setColor(Color.green);
        for (int i = 0; i < joints.length; i++) {
            if (joints[i] != null) {
                Point px = joints[i];
                // Draws a 6-pixel disc centred on the joint.
                g.fillOval(px.x - 3, px.y - 3, 6, 6);
            }
        }
        g.setColor(oColor);
    }

    public static void drawLine(Graphics g, Point px, Point py) {
        if (px != null && py != null)
            g.drawLine(px.x, px.y, py.x, py.y);
        else
            g.drawLine(1, 1, 10, 10);

    }

    /**
     * Asks getTriPoint for two candidates that use pm's current distances to px and py, and
     * returns the candidate farther from pm. A failure there reaches the caller as
     * ArithmeticException.
     */
    protected static Coordinate switchBend(Coordinate px, Coordinate py,
            Coordinate pm) throws ArithmeticException {
        Coordinate[] p = Geomtry.getTriPoint(px, Geomtry.distance(px, pm), py,
                Geomtry.distance(py, pm));
        if (Geomtry.distance(p[0], pm) < Geomtry.distance(p[1], pm))
            return p[1];
        else
            return p[0];
    }
}
