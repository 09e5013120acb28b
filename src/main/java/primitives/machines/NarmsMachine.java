package primitives.machines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

import primitives.geomtry.Coordinate;
import primitives.geomtry.ExtPoint;
import primitives.geomtry.Geomtry;

/**
 * Center held by n two-bar arms, each running from a ring anchor through a joint. bendStates
 * chooses which side each joint folds to.
 */
public class NarmsMachine extends Machine {
    // for the double precision centre
    protected Coordinate dCenter;
    public ExtPoint center;
    public Coordinate tempCenter;
    public int arms;
    public Coordinate origin;
    private Coordinate in = new Coordinate();

    public NarmsMachine(Dimension windowSize, int n, double ratio) {
        super(n, n, windowSize);
        arms = n;
        dCenter = new Coordinate(windowSize.width / 2, windowSize.height / 2);
        tempCenter = new Coordinate(windowSize.width / 2, windowSize.height / 2);
        // Anchors sit at radius 2*size. A 400x300 window gives size 300/4-4 = 71 and radius 142.
        // barLength is size scaled by ratio.
        int size = Math.min(windowSize.height, windowSize.width) / 4 - 4;
        barLength = (int) (size * ratio);
        for (int i = 0; i < n; i++) {
            dAnchors[i] = new Coordinate(dCenter.x + Math.cos(2 * Math.PI * i
                    / n)
                    * size * 2, dCenter.y + Math.sin(2 * Math.PI * i / n)
                    * size * 2);
            // Re-rounds all anchors on every pass. Anchors not yet created are null and are
            // skipped.
            integrizeAnchors();
            // Joint i needs anchor i-1 as its bend hint, so joint 0 waits until anchor n-1 exists
            // after the loop.
            if (i > 0) {
                dJoints[i] = Geomtry.getTriPointEx(dCenter, barLength,
                        dAnchors[i], barLength, dAnchors[i - 1], null);
            }
            // Bend -1 makes the later solves use the previous anchor, (i-1+n)%n, as hint.
            bendStates[i] = -1;
        }
        dJoints[0] = Geomtry.getTriPointEx(dCenter, barLength, dAnchors[0],
                barLength, dAnchors[n - 1], null);
        updatePoints(dAnchors, anchors);
        // origin keeps the starting center. The max-point search and the constraints are measured
        // from it.
        origin = new Coordinate(dCenter.x, dCenter.y);
        center = dCenter.toPoint();
    }

    public double getCurrentAngle() {
        return Geomtry.getAngle(origin, dCenter);
    }

    /**
     * Gives 1 when the center lies at the reach limit in direction a.
     */
    public double getRatioDistance(double a) {
        return Geomtry.distance(dCenter, origin) / getMaxDistance(a);
    }

    public double getMaxDistance(double a) {
        return Geomtry.distance(getMaxPoint(a), origin);
    }

    /**
     * Starting from origin, find the max point in the indicated direction.
     * 
     * @param a
     *            The direction (radians) to search for.
     * @return p The point (in double precision) we searched for.
     */
    public Coordinate getMaxPoint(double a) {
        // Bisects between a reachable inner point, starting at origin, and an outer point one bar
        // length away, until they are within half a unit. Probing moves the center and the joints,
        // so both are saved first and restored afterwards. If the outer point is reachable, the
        // result approaches it.
        savePoints();
        Coordinate p0, p1;
        boolean res = false;
        p0 = new Coordinate(origin.x + Math.cos(a) * barLength, origin.y
                + Math.sin(a) * barLength);
        in.move(origin.x, origin.y);
        p1 = Geomtry.getMidPoint(in, p0, .5);
        while (Geomtry.distance(p0, in) > .5) {
            dCenter.move(p1.x, p1.y);
            // A probe counts as reachable only when every arm closes without stretching.
            res = (moveCenterEx(0, 0) < 0);
            if (res) {
                in.move(p1.x, p1.y);
            } else {
                // reduce max point
                p0.move(p1.x, p1.y);

            }
            p1 = Geomtry.getMidPoint(in, p0, .5);
        }
        restorePoints();
        return p1;
    }

    /**
     * move machine center to maximum situation in the direction of p.
     * 
     * @param p
     *            The direction to search maximum.
     * @return res -1 if nothing's wrong, otherwise the num of arm that failed.
     */
    public int moveToMaxCoordinate(Coordinate p) {
        double a = Geomtry.getAngle(origin, p);
        // The returned Coordinate becomes the center object itself, not a copy, and the arms are
        // then re-solved around it.
        dCenter = getMaxPoint(a);
        return moveCenterEx(0, 0);
    }

    /**
     * @return The contraints of the machine.
     */
    public Polygon findConstraints() {
        // Each vertex is where arms i and i+1, both fully stretched to 2*barLength, meet on the
        // side chosen by origin. An ArithmeticException from that solve is not caught here.
        Polygon p = new Polygon();
        for (int i = 0; i < arms; i++) {
            Coordinate p0 = Geomtry.getTriPointEx(dAnchors[i], 2 * barLength,
                    dAnchors[(i + 1) % arms], 2 * barLength, origin, null);
            p.addPoint(p0.toPoint().x, p0.toPoint().y);
        }
        return p;
    }

    /**
     * @return max points around origin.
     */
    public Coordinate[] findConstraintsEx() {
        Coordinate[] s = new Coordinate[arms];
        for (int i = 0; i < arms; i++) {
            s[i] = Geomtry.getTriPointEx(dAnchors[i], 2 * barLength,
                    dAnchors[(i + 1) % arms], 2 * barLength, origin, null);
        }
        return s;
    }

    public Coordinate[] findConstraintAngles() {
        return findConstraintsEx();
    }

    @Override
    public void redraw(Graphics g) {
        g.setColor(Color.black);
        center = dCenter.toPoint();
        updatePoints(dJoints, joints);
        for (int i = 0; i < arms; i++) {
            drawLine(g, center, joints[i]);
            drawLine(g, anchors[i], joints[i]);
        }
        super.redraw(g);
        g.setColor(Color.green);
        g.fillOval(center.x - 3, center.y - 3, 6, 6);
    }

    protected void savePoints() {
        super.savePoints();
        tempCenter.move(dCenter.x, dCenter.y);
    }

    protected void restorePoints() {
        super.restorePoints();
        dCenter.move(tempCenter.x, tempCenter.y);
    }

    /**
     * try to move joints of arms, assuming the arms must be streched.
     * 
     */
    private int[] moveJointsA() {
        // Unlike moveJointsEx, this records each arm's outcome: 0 if solved, 1 if stretched.
        int[] res = new int[arms];
        for (int i = 0; i < arms; i++)
            try {
                // The previous joint and the neighbour anchor chosen by bendStates steer which
                // solution is taken. Adding arms keeps the index non-negative when arm 0 has bend
                // -1.
                dJoints[i] = Geomtry.getTriPointEx(dCenter, barLength,
                        dAnchors[i], barLength, dJoints[i],
                        dAnchors[(i + bendStates[i] + arms) % arms]);
                res[i] = 0;
            } catch (ArithmeticException e) {
                res[i] = 1;
                // An arm that cannot reach is laid straight, with its joint halfway between center
                // and anchor.
                dJoints[i] = Geomtry.getMidPoint(dCenter, dAnchors[i], .5);
            }
        return res;
    }

    /**
     * @param i
     *            index of a joint. Use -1 to obtain the centre
     * @return the joint(-1 for centre) as a point in Java integer
     *         representation.
     */
    public Point getJoint(int i) {
        if (i < 0)
            return dCenter.toPoint();
        else
            return dJoints[i].toPoint();
    }

    /**
     * @param i
     *            index of a joint. Use -1 to obtain the centre
     * @return the joint(-1 for centre) as a coordinate in double precision.
     */
    public Coordinate getJointEx(int i) {
        // Returns the live object, so a caller's changes move the machine.
        if (i < 0)
            return dCenter;
        else
            return dJoints[i];
    }

    /**
     * rotate center around the indicated vertice by angle a. This method diff
     * from rotateCenterEx in its return val. Since the moveJoint methods treat
     * the arm that holds the center as the very first one, we are able to
     * conveniently return the bending states of all the arms after the rotation
     * as an int array bjs.
     * 
     * @param i
     *            index of the arm used as the rotate axis.
     * @param a
     *            the radian of the angle to rotate.
     * @return An int bjs. bjs[j] representes the bending status of joint[j], 0
     *         for normal and 1 for unnormal(streched).This method will not
     *         check the point of the centre for overstretching.
     */
    public int[] rotateCenterA(int i, double a) {
        rotateJoint(dAnchors[i], dCenter, a);
        return moveJointsA();
    }

    /**
     * try to move joints of arms; arms that cannot reach are streched.
     * 
     * @return -1 if every arm could be moved, otherwise the index of the last
     *         arm that failed.
     */
    private int moveJointsEx() {
        // All arms are still updated after a failure. Only the highest failing index is reported.
        int r = -1;
        for (int k = 0; k < arms; k++)
            try {
                dJoints[k] = Geomtry.getTriPointEx(dCenter, barLength,
                        dAnchors[k], barLength, dJoints[k],
                        dAnchors[(k + bendStates[k] + arms) % arms]);
            } catch (ArithmeticException e) {
                dJoints[k] = Geomtry.getMidPoint(dCenter, dAnchors[k], .5);
                r = k;
            }
        return r;
    }

    /**
     * Moves machine center according to a given vector.
     * 
     * @param x
     *            The x-component of the displacement vector.
     * @param y
     *            The y-component of the displacement vector.
     * @return int -1 means success, otherwise the method lets
     *         you know which arm failed.
     */
    public int moveCenterEx(double x, double y) {
        // No rollback here: the center stays moved even if arms fail.
        dCenter.translate(x, y);
        return moveJointsEx();
    }

    /**
     * Moves machine center according to a given vector.
     * 
     * @param x
     *            The x-component of the displacement vector.
     * @param y
     *            The y-component of the displacement vector.
     */
    public void moveCenter(double x, double y) throws MachineException {
        // Saved first so that a failed move restores center and joints before the exception
        // leaves.
        savePoints();
        int res = moveCenterEx(x, y);
            if (res > -1) {
                restorePoints();
                throw new MachineException(res);
            }
    }

    /**
     * Rotates the machine center around the indicated vertice for the given
     * angle.
     * 
     * @param i
     *            The index of the vertice to be axis.
     * @param a
     *            The angle to rotate
     * @return information leading to the next action.
     */
    public int rotateCenterEx(int i, double a) {
        rotateJoint(dAnchors[i], dCenter, a);
        return moveJointsEx();
    }

    public void rotateCenter(int i, double a) throws MachineException {
        savePoints();
            int res = rotateCenterEx(i, a);
            if (res > -1) {
                restorePoints();
                throw new MachineException(res);
            }
    }

    /**
     * The bend state flips even when no mirror position exists. In that case the arm is left
     * stretched.
     */
    public void switchBend(int i) {
        try {
            dJoints[i] = switchBend(dCenter, dAnchors[i], dJoints[i]);
        } catch (ArithmeticException e) {
            dJoints[i] = Geomtry.getMidPoint(dCenter, dAnchors[i], .5);
        } finally {
            bendStates[i] = -1 * bendStates[i];
        }
    } // switch arm bendstate
    /**
     * Strech one arm.
     * 
     * @param i
     *            the index of arm to strech.
     */

    public void strechArm(int i) {
        dJoints[i] = Geomtry.getMidPoint(dCenter, dAnchors[i], .5);
    } // set arm to streched

    public boolean armStreched(int arm) {
        // True when the center is at or beyond the two-bar reach from the anchor.
        return 2 * barLength <= Geomtry.distance(dAnchors[arm], dCenter);
    }

    public void finalize() throws Throwable {
        dCenter = null;
        center = null;
        tempCenter = null;
        origin = null;
        super.finalize();
    }
}
