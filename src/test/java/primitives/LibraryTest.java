/*
 * Exercises the library classes without any window: NarmsMachine's reach limits and its
 * all-or-nothing moves, CircleSpace's angle stepping and drawing, and the Geomtry helpers.
 * Expected numbers are worked out in the assertions from the same sizes passed to the
 * constructors.
 */
package primitives;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.Test;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;
import primitives.machines.MachineException;
import primitives.machines.NarmsMachine;
import primitives.spaces.CircleSpace;

public class LibraryTest {

    /**
     * A 400 by 400 machine with four arms; moves and rotations out of reach must throw and leave
     * the centre and joint 2 exactly where they were.
     */
    @Test public void narmsMachineMovesWithinReachOnly() throws Exception {
        NarmsMachine machine = new NarmsMachine(new Dimension(400, 400), 4, 1.3);
        Coordinate centre = new Coordinate(machine.getJointEx(-1));
        Coordinate joint = new Coordinate(machine.getJointEx(2));
        try {
            machine.moveCenter(100, 0);
            fail("moved beyond reach");
        } catch (MachineException e) {
            // The refused move reports 2 in the exception's e field.
            assertEquals(2, e.e);
        }
        assertEquals(0, Geomtry.distance(centre, machine.getJointEx(-1)), 0);
        assertEquals(0, Geomtry.distance(joint, machine.getJointEx(2)), 0);
        try {
            machine.rotateCenter(0, Math.PI);
            fail("rotated beyond reach");
        } catch (MachineException e) {}
        assertEquals(0, Geomtry.distance(centre, machine.getJointEx(-1)), 0);
        assertEquals(0, Geomtry.distance(joint, machine.getJointEx(2)), 0);

        // A small move is accepted and shifts the centre by exactly its offset.
        machine.moveCenter(5, 5);
        assertEquals(centre.x + 5, machine.getJointEx(-1).x, 1e-9);

        machine.moveCenter(-5, -5);
        Coordinate max = machine.getMaxPoint(0);
        // Offsets are taken from machine.origin; a move ending 2 short of arm 0's max point gives
        // -1, and the next move of 4 in x gives 2.
        assertEquals(-1, machine.moveCenterEx(max.x - 2 - machine.origin.x, max.y - machine.origin.y));
        assertEquals(2, machine.moveCenterEx(4, 0));
    }

    @Test public void circleSpaceAdvancesByItsRateAndFollowsAnother() {
        Dimension d = new Dimension(200, 100);
        // The radius is half the smaller side less 2, here 100 / 2 - 2 = 48.
        int r = 100 / 2 - 2;
        CircleSpace whole = new CircleSpace(d, 0, 2 * Math.PI);
        // A space following itself advances 0.1 per step; one spanning PI while following the full
        // circle advances half as fast.
        whole.setMachine(whole);
        CircleSpace half = new CircleSpace(d, 0, Math.PI);
        half.setMachine(whole);
        for (int i = 0; i < 3; i++) {
            whole.changeState();
            half.changeState();
        }
        assertEquals(0.3, whole.getCurrentAngle(), 1e-9);
        // After three steps the angle is 0.3, so the state is (100 + rint(48 * 0.955), 50 +
        // rint(48 * 0.296)) = (146, 64).
        assertEquals(new Point(100 + (int) Math.rint(r * Math.cos(0.3)), 50 + (int) Math.rint(r * Math.sin(0.3))), whole.getState());
        assertEquals(0.15, half.getCurrentAngle(), 1e-9);
        assertEquals(new Point(100 + (int) Math.rint(r * Math.cos(0.15)), 50 + (int) Math.rint(r * Math.sin(0.15))), half.getState());

        // update draws before changeState, so the arc already on the image must reach the next
        // state; at least one black pixel is expected in the 3 by 3 block around it.
        CircleSpace quarter = new CircleSpace(d, Math.PI / 2, Math.PI);
        quarter.setMachine(whole);
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.white);
        quarter.update(g);
        quarter.changeState();
        Point state = quarter.getState();
        int drawn = 0;
        for (int i = -1; i <= 1; i++)
            for (int j = -1; j <= 1; j++)
                drawn += image.getRGB(state.x + i, state.y + j) == Color.black.getRGB() ? 1 : 0;
        assertTrue("arc off the path of the state", drawn > 0);
    }

    @Test public void geomtryRules() {
        // The points are 55.9 apart, between 40 - 30 and 40 + 30, so both circles meet and every
        // returned point must lie on both.
        Coordinate a = new Coordinate(10, 20), c = new Coordinate(60, -5);
        for (Coordinate p : Geomtry.getTriPoint(a, 40, c, 30)) {
            assertEquals(40, Geomtry.distance(a, p), 1e-6);
            assertEquals(30, Geomtry.distance(c, p), 1e-6);
        }
        try {
            // x*x + 1 has discriminant 0 - 4 = -4, which must raise ArithmeticException.
            Geomtry.squareFormula(1, 0, 1);
            fail("x*x + 1 = 0 solved");
        } catch (ArithmeticException e) {}

        // Vectors of length 5 in all four quadrants and straight up and down; the angle's cosine
        // and sine must equal the unit vector, so getAngle must pick the right quadrant even where
        // the x difference is zero.
        double[][] directions = { {3, 4}, {-3, 4}, {-3, -4}, {3, -4}, {0, 5}, {0, -5} };
        for (double[] v : directions) {
            double angle = Geomtry.getAngle(a, new Coordinate(a.x + v[0], a.y + v[1]));
            assertEquals(v[0] / 5, Math.cos(angle), 1e-9);
            assertEquals(v[1] / 5, Math.sin(angle), 1e-9);
        }
    }
}
