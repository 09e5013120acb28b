/*
 * Adds a separate update(Graphics) step to the redraw callback.
 */
package primitives.machines;

import java.awt.Graphics;

public interface MachineUpdate extends MachineListener {
    public void update(Graphics g);
}
