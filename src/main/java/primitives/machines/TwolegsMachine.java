/*
 * Models a chain of n bars hanging from one anchor at the window centre, with the joints first
 * stacked straight down at multiples of barLength. rotateJoint(i, angle) turns joint i, and every
 * joint after it, rigidly about the preceding point; the angles and distances arrays are scratch
 * space for that. redraw links consecutive joints and the anchor to joint 0, then calls the base
 * drawing.
 */
package primitives.machines;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;

public class TwolegsMachine extends Machine {
    public int legs;
    double[] angles, distances;

    public TwolegsMachine(Dimension windowSize, int n) {
        super(n, 1, windowSize);
        legs = n;
        // For a 600x400 window and n=4: 400/8-4=46, so the whole chain spans 184 pixels.
        barLength = Math.min(windowSize.width, windowSize.height) / (2 * n) - 4;
        dAnchors[0] = new Coordinate(windowSize.width / 2,
        		windowSize.height / 2);
        updatePoints(dAnchors, anchors);
        integrizeAnchors();
        for (int i = 0; i < legs; i++) {
            // Built from the integer anchor, so each joint starts on whole coordinates.
            dJoints[i] = new Coordinate(anchors[0].x, anchors[0].y
                    + barLength * (i + 1));
        }
        angles = new double[legs];
        distances = new double[legs];
    }

    @Override
    public void redraw(Graphics g) {
        updatePoints(dJoints, joints);
        g.setColor(Color.black);
        for (int i = 0; i < legs - 1; i++) {
            drawLine(g, joints[i], joints[i + 1]);
        }
        drawLine(g, anchors[0], joints[0]);
        super.redraw(g);
    }

    public void rotateJoint(int i, double angle) {
        Coordinate p1, p2;
        switch (i) {
        case 0:
            p1 = dAnchors[0];
            p2 = dJoints[0];
            // The anchor is the pivot and super.rotateJoint moves joint 0, so the recomputation
            // below starts at joint 1.
            i++;
            break;
        default:
            p1 = dJoints[i - 1];
            p2 = dJoints[i];
        }
        // Each remaining joint's angle and distance from the pivot are recorded before anything
        // moves.
        for (int j = i; j < legs; j++) {
            angles[j] = Geomtry.getAngle(p1, dJoints[j]);
            distances[j] = Geomtry.distance(p1, dJoints[j]);
        }
        super.rotateJoint(p1, p2, angle);
        // Adds the same angle to every recorded angle. A joint at (0,10) from the pivot, rotated
        // by π/2, goes from angle π/2 to π and ends at (-10,0).
        for (int j = i; j < legs; j++) {
            dJoints[j] = new Coordinate(p1.x + Math.cos(angle + angles[j])
                    * distances[j], p1.y + Math.sin(angle + angles[j])
                    * distances[j]);
        }
    }
}
