/*
 * A panel whose border layout gives its single canvas area the whole centre region.
 */
package primitives.frames;

import java.awt.BorderLayout;
import java.awt.Panel;

public class DrawFrame extends Panel {

    public CanvasArea drawArea;

    public DrawFrame() {
        setLayout(new BorderLayout());
        drawArea = new CanvasArea();
        add("Center",drawArea);
        };
};
