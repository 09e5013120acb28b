/*
 * Read-only view of a rotation: its rate, total change and current angle.
 */
package primitives.machines;

public interface CircularMotion {
    public double getChangeRate();

    public double getTotalChange();

    public double getCurrentAngle();
}
