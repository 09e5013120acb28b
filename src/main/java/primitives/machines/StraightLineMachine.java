/*
 * Models a linkage with two fixed pivots. A crank of length r joins smallCenter to centralJoint.
 * Two radial joints each sit y from bigCenter and x from centralJoint, and an output joint sits x
 * from both radial joints. The constructor solves a starting pose. moveMachine(a) then drives
 * radial joint 0 around bigCenter and solves the central joint, the other radial joint and the
 * output joint in that order, rolling back when a step has no solution. Each moving joint is kept
 * as a private Coordinate and copied to a public ExtPoint that redraw paints.
 */
package primitives.machines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import primitives.geomtry.Coordinate;
import primitives.geomtry.ExtPoint;
import primitives.geomtry.Geomtry;

public class StraightLineMachine implements MachineListener {
    public ExtPoint bigCenter, smallCenter;
    public ExtPoint[] radialJoints;
    private Coordinate[] dradialJoints;
    public ExtPoint outputJoint;
    private Coordinate doutputJoint;
    public ExtPoint centralJoint;
    private Coordinate dcentralJoint;
    /**
     * y is the radial bar length from bigCenter and x the length of the other bars; both hold
     * whole numbers because they come from integer division.
     */
    public double y, x;
    public int r;
    public double alpha;
    /**
     * Pixel row of the output joint at start-up, drawn as a guide line.
     */
    public int line;
    public Coordinate leader;
    private Dimension size;
    private boolean demo;
    /**
     * Toggled between 1 and 0 by switchLeader.
     */
    public int leaderJoint = 1;
    private Coordinate[] tempPoints;
    private Coordinate temp = new Coordinate();
    final static String reachedEnd = "reached end";
    final static String jointsMeet = "p";

    public void finalize() throws Throwable {
        tempPoints = null;
        centralJoint = null;
        outputJoint = null;
        radialJoints = null;
        smallCenter = null;
        bigCenter = null;
        dradialJoints = null;
        doutputJoint = null;
        leader = null;
        size = null;
        temp = null;
    }

    public StraightLineMachine(Dimension size0, boolean isDemo) {
        int minSize = Math.min(size0.width, size0.height);
        size = size0;
        demo = isDemo;
        bigCenter = new ExtPoint(size.width / 2, 5);
        // For a 600x400 window: minSize=400, y=800/3=266, x=133, r=80, and bigCenter=(300,5).
        y = minSize * 2 / 3;
        x = minSize / 3;
        r = minSize / 5;
        alpha = 0;
        // Because cos(π/2) is about 6e-17, smallCenter sits r straight below bigCenter, at
        // (300,85) in the example, and centralJoint sits another r below, at (300,165).
        smallCenter = new Coordinate(bigCenter.toCoordinate().x
                + Math.cos(Math.PI / 2) * r, bigCenter
                .toCoordinate().y
                + Math.sin(Math.PI / 2) * r).toPoint();
        dcentralJoint = new Coordinate(smallCenter.toCoordinate().x
                + Math.cos(Math.PI / 2) * r, smallCenter
                .toCoordinate().y
                + Math.sin(Math.PI / 2) * r);
        // The two candidates that lie y from bigCenter and x from centralJoint become the radial
        // joints.
        dradialJoints = Geomtry.getTriPoint(bigCenter.toCoordinate(),
                y, dcentralJoint, x);
        // Solves the output joint x from both radial joints, passing a point at height minSize on
        // the window's vertical centre line as the reference.
        doutputJoint = Geomtry.getTriPointEx(dradialJoints[0], x,
                dradialJoints[1], x, new Coordinate(size.width / 2,
                        minSize), null);
        line = (int) doutputJoint.y;
        centralJoint = dcentralJoint.toPoint();
        radialJoints = new ExtPoint[2];
        radialJoints[0] = dradialJoints[0].toPoint();
        radialJoints[1] = dradialJoints[1].toPoint();
        outputJoint = doutputJoint.toPoint();
        tempPoints = new Coordinate[4];
        leader = new Coordinate(dradialJoints[0].x, dradialJoints[0].y);
    }

    /**
     * Keeps references, not copies. Rollback depends on moveMachine assigning new objects to these
     * slots rather than moving the saved ones in place.
     */
    private void savePoints() {
        tempPoints[0] = dradialJoints[0];
        tempPoints[1] = dradialJoints[1];
        tempPoints[2] = dcentralJoint;
        tempPoints[3] = doutputJoint;
    }

    private void restorePoints() {
        dradialJoints[0] = tempPoints[0];
        dradialJoints[1] = tempPoints[1];
        dcentralJoint = tempPoints[2];
        doutputJoint = tempPoints[3];
    }

    /**
     * Swaps the two radial joints' coordinates in place and toggles leaderJoint. It returns the
     * angle from bigCenter to the new joint 0, which can be passed to moveMachine to continue from
     * there. The integer copies are refreshed only by the next moveMachine.
     */
    public double switchLeader() {
        temp.move(dradialJoints[0].x, dradialJoints[0].y);
        dradialJoints[0].move(dradialJoints[1].x, dradialJoints[1].y);
        dradialJoints[1].move(temp.x, temp.y);
        if (leaderJoint == 1)
            leaderJoint = 0;
        else
            leaderJoint = 1;
        temp.move(bigCenter.x, bigCenter.y);
        return Geomtry.getAngle(temp, dradialJoints[0]);
    }

    public void moveMachine(double a) throws MachineException {
        savePoints();
        temp.move(bigCenter.x, bigCenter.y);
        // The driven joint: radius y about bigCenter at angle a.
        dradialJoints[0] = new Coordinate(temp.x + Math.cos(a) * y,
                temp.y + Math.sin(a) * y);
       
            try {
                temp.move(smallCenter.x, smallCenter.y);
                // centralJoint must lie r from smallCenter and x from radial joint 0; its previous
                // position is passed as the reference.
                dcentralJoint = Geomtry.getTriPointEx(temp, r,
                        dradialJoints[0], x, dcentralJoint,
                        dcentralJoint);
                temp.move(bigCenter.x, bigCenter.y);
                // The second radial joint lies x from centralJoint and y from bigCenter.
                dradialJoints[1] = Geomtry.getTriPointEx(dcentralJoint,
                        x, temp, y, dradialJoints[1],
                        dradialJoints[1]);
                doutputJoint = Geomtry.getTriPointEx(dradialJoints[0],
                        x, dradialJoints[1], x, doutputJoint,
                        doutputJoint);
            } catch (ArithmeticException e) {
                restorePoints();
                throw new MachineException(reachedEnd);
            }

        // Integer copies are refreshed only after every step has succeeded.
        centralJoint = dcentralJoint.toPoint();
        radialJoints[0] = dradialJoints[0].toPoint();
        radialJoints[1] = dradialJoints[1].toPoint();
        outputJoint = doutputJoint.toPoint();
        // This exception is thrown after the new pose has been committed, so it only signals that
        // both radial joints landed on the same pixel.
        if (radialJoints[0].x == radialJoints[1].x
                && radialJoints[0].y == radialJoints[1].y)
            throw new MachineException(jointsMeet);
    }

    private void drawLine(Graphics g, Point px, Point py) {
        g.drawLine(px.x, px.y, py.x, py.y);
    }

    public void redraw(Graphics g) {
        g.setColor(Color.red);
        Geomtry.drawAnchor(g, smallCenter);
        Geomtry.drawAnchor(g, bigCenter);
        // Demo mode hides the guide line and the two path circles.
        if (!demo) {
            g.setColor(Color.black);
            g.drawLine(0, line, size.width, line);
            g.setColor(Color.blue);
            // The bounding box starts at bigCenter.y, so this is a circle of radius r around
            // (bigCenter.x, bigCenter.y + r), the crank's path around smallCenter.
            g.drawOval(bigCenter.x - r, bigCenter.y,
                    2 * r, 2 * r);
            // Circle of radius y around bigCenter, the path of both radial joints.
            g.drawOval((int) (bigCenter.x - y), (int) (bigCenter.y
                    - y), (int) (2 * y),
                    (int) (2 * y));
        }
        g.setColor(Color.black);
        g.drawLine(smallCenter.x, smallCenter.y, centralJoint.x, centralJoint.y);
        // Each radial joint has three bars, to bigCenter, centralJoint and outputJoint.
        for (int i = 0; i < 2; i++) {
            g.setColor(Color.black);
            g.drawLine(bigCenter.x, bigCenter.y, radialJoints[i].x,
                    radialJoints[i].y);
            g.drawLine(centralJoint.x, centralJoint.y, radialJoints[i].x,
                    radialJoints[i].y);
            g.drawLine(outputJoint.x, outputJoint.y, radialJoints[i].x,
                    radialJoints[i].y);
            g.setColor(Color.green);
            g.fillOval(radialJoints[i].x - 3, radialJoints[i].y - 3, 6, 6);
        }
        g.fillOval(centralJoint.x - 3, centralJoint.y - 3, 6, 6);
        g.fillOval(outputJoint.x - 3, outputJoint.y - 3, 6, 6);
    }
}
