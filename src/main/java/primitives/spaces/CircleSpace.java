/*
 * Moves a point around a circle centred in a Dimension-sized area and draws it with AWT. The point
 * either advances by its own step (when its machine is itself) or follows another CircularMotion
 * machine. setMachine must run before changeState, because it sets the machine and rescales dalpha
 * so this circle's angle range is covered in the same number of steps the machine takes over its
 * own range. update clears the area and draws the background; redraw then draws the point on top.
 */
package primitives.spaces;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;
import primitives.machines.CircularMotion;
import primitives.machines.MachineUpdate;

public class CircleSpace implements CircularMotion,MachineUpdate
{
    protected CircularMotion machine;
    protected Point state;
    protected double currentAngle;
    protected Dimension d;
    protected Point center;
    protected Coordinate dcenter;
    protected double dalpha;
    protected double startAngle;
    protected double endAngle;
    protected int r;
    protected int a, b; // a=b=r

    public Point getState()
    {
        return state;
    }

    public CircleSpace(Dimension d, double a, double b)
    {
        dalpha = 0.1;
        startAngle = 0;
        endAngle = 2 * Math.PI;
        this.d = d;
        // The constructor arguments replace the default full-turn range set just above.
        startAngle = a;
        endAngle = b;
        // The radius fits the smaller side with a 2-pixel margin, e.g. 200x150 gives 150/2-2 = 73.
        r = Math.min(d.width, d.height) / 2- 2;
        center = new Point(d.width / 2, d.height / 2);
        // The point starts at the top of the circle until the first changeState places it from
        // currentAngle.
        state = new Point(d.width / 2, d.height / 2 - r);
        dcenter = new Coordinate(d.width / 2, d.height / 2);
        this.a = r; // a=b=r
        this.b = r;
    }

    public double getTotalChange()
    {
        return Math.abs(startAngle - endAngle);
    }

    public double getChangeRate()
    {
        return dalpha;
    }

    public double getCurrentAngle()
    {
        return Math.abs(startAngle - currentAngle);
    }

    public double setChangeRate()
    {
        if (machine != null)
        {
            // The rate is scaled so both finish together, e.g. a range of π with a machine rate of
            // 0.1 over 2π gives π*0.1/2π = 0.05.
            return Math.abs(startAngle - endAngle)
                    * machine.getChangeRate() / machine.getTotalChange();
        }
        else
        {
            return 0.1;
        }
    }

    public void setMachine(CircularMotion movable)
    {
        machine = movable;
        dalpha = setChangeRate();
    }

    public void changeState()
    {
        if (machine != this)
        {
            // The machine's progress divided by its rate counts its steps, e.g. 1.0/0.1 = 10, and
            // with dalpha 0.05 that puts this angle at startAngle+0.5.
            currentAngle = dalpha * machine.getCurrentAngle()
                    / machine.getChangeRate() + startAngle;
        }
        else
        {
            currentAngle += dalpha;
        }
        // set the new State
        state = (new Coordinate(dcenter.x + r * Math.cos(currentAngle), dcenter.y + r
                * Math.sin(currentAngle))).toPoint();
    }

    public void changeState(double angle) // the angle offsets only the placed state, not currentAngle
    {
        if (machine != this)
        {
            currentAngle = dalpha * machine.getCurrentAngle()
                    / machine.getChangeRate() + startAngle;
        }
        else
        {
            currentAngle += dalpha;
        }
        // Set the new State
        state = (new Coordinate(dcenter.x + r
                * Math.cos(currentAngle + angle), dcenter.y + r
                * Math.sin(currentAngle + angle))).toPoint();
    }

    public void update(Graphics currentGraphic)
    {
        currentGraphic.clearRect(0, 0, d.width, d.height);
        currentGraphic.setColor(Color.black);
        if (machine == this)
        {
            /*
             * Draw anchor
             */
            currentGraphic.setColor(Color.red);
            Geomtry.drawAnchor(currentGraphic, center);
        }
        else
        {
            // A span of a full turn or more draws the whole circle, with a and b both equal to r.
            if (Math.abs(startAngle - endAngle) >= 2 * Math.PI)
            {
                currentGraphic.drawOval(d.width / 2 - a, d.height / 2 - b, 2 * a,
                        2 * b);
            }
            else
            {
                // AWT arcs use degrees measured counterclockwise, while the y-down screen turns
                // these angles clockwise. So the start is negated, and start 0 with end π/2 gives
                // start 0° and sweep -90°.
                currentGraphic.drawArc(d.width / 2 - r, d.height / 2 - r, 2 * r, 2 * r,
                        (int) (-180 * startAngle / Math.PI), (int) (180
                        * (startAngle - endAngle) / Math.PI));
            }
        }

    }

    public void redraw(Graphics currentGraphics)
    {
        if (machine == this)
        {
            currentGraphics.setColor(Color.black);
            // The radius line to the point is drawn only when the circle drives itself.
            currentGraphics.drawLine(d.width / 2, d.height / 2, state.x, state.y);
        }
        currentGraphics.setColor(Color.green);
        // A 6-pixel dot is centred on the state point.
        currentGraphics.fillOval(state.x - 3, state.y - 3, 6, 6);
    }

    @Override
    public void finalize() throws Throwable
    {
        machine = null;
        state = null;
        d = null;
        dcenter = null;
        center = null;
    }
}
