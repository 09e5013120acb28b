/*
 * Lays the given components side by side in one row of equal-width cells, in array order.
 */
package primitives.frames;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Panel;

public class ExPanel extends Panel {

    public ExPanel(Component[] parts) {
        setLayout(new GridLayout(1,parts.length));
        for (int i =0; i< parts.length; i++)
            add(parts[i]);
        };
};
