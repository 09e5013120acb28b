/*
 * Single callback through which a machine paints itself onto a Graphics.
 */
package primitives.machines;

import java.awt.Graphics;

public interface MachineListener {
    public void redraw(Graphics g);
}
