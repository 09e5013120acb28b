/*
 * Opens each applet by class name through AppletViewer with name=value parameters, lets its
 * animation run for a while, then halts it through its public run flag, a click or a window close
 * and checks the machine's geometry. The tests read the applets' public fields directly, so each
 * assertion depends on the animation thread having stopped, which is why every stop is followed by
 * a short sleep.
 */
import static org.junit.Assert.*;

import java.applet.Applet;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import org.junit.Test;

import primitives.frames.CanvasArea;
import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;
import primitives.machines.TwolegsMachine;

/* Each applet is opened through the stand-in viewer, as a user starts it; needs a display (Xvfb). */
public class AppletsTest {

    /**
     * The viewer adds the applet straight into its Frame, so the parent is the window;
     * invokeAndWait makes the viewer's listener (stop, destroy, dispose) finish before the caller
     * goes on.
     */
    private static void close(Applet applet) throws Exception {
        Window window = (Window) applet.getParent();
        EventQueue.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
    }

    /**
     * A single click at (5,5), dispatched synchronously so the area's listeners have run when this
     * returns.
     */
    private static void click(CanvasArea area) {
        area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
    }

    /**
     * The first click on frame 0 clears run and the second sets it again; the centre must stay
     * exactly still while paused and move once resumed.
     */
    @Test public void framesShellShowsFramesAndLabelsAndPausesOnClick() throws Exception {
        NarmsAutoPilot applet = (NarmsAutoPilot) AppletViewer.open("NarmsAutoPilot", "frames=2", "label-1=second", "waitFor=10");
        assertEquals(2, applet.frames.length);
        assertTrue(applet.frames[1].drawArea.isShowing() && applet.frames[1].drawArea.getWidth() > 0);
        assertEquals("second", applet.labels[1].getText());

        CanvasArea area = applet.frames[0].drawArea;
        click(area);
        assertFalse(applet.run);
        // Lets the animation thread finish any step it was in before the reference position is
        // taken.
        Thread.sleep(100);
        Coordinate still = new Coordinate(applet.machine.getJointEx(-1));
        Thread.sleep(300);
        assertEquals(0, Geomtry.distance(still, applet.machine.getJointEx(-1)), 0);
        click(area);
        assertTrue(applet.run);
        Thread.sleep(500);
        assertNotEquals(0, Geomtry.distance(still, applet.machine.getJointEx(-1)), 0);

        close(applet);
        // Closing must clear run and leave the canvas with no mouse listeners.
        assertFalse(applet.run);
        assertEquals(0, area.getMouseListeners().length);
    }

    /**
     * After three seconds with four arms, the centre must have left the canvas middle yet stay
     * within 1.1 bar lengths of the origin, and every arm joint must sit as far from the centre as
     * from its anchor, within one pixel.
     */
    @Test public void narmsAutoPilotWalksItsCentreWithArmsJoined() throws Exception {
        NarmsAutoPilot applet = (NarmsAutoPilot) AppletViewer.open("NarmsAutoPilot", "arms=4", "waitFor=20");
        Thread.sleep(3000);
        applet.run = false;
        Thread.sleep(100);
        Coordinate centre = applet.machine.getJointEx(-1);
        Coordinate middle = new Coordinate(applet.frames[0].drawArea.getWidth() / 2, applet.frames[0].drawArea.getHeight() / 2);
        assertTrue(Geomtry.distance(centre, middle) > 1);
        assertTrue(Geomtry.distance(centre, applet.machine.origin) <= 1.1 * applet.machine.barLength);
        for (int i = 0; i < 4; i++) {
            Coordinate joint = applet.machine.getJointEx(i);
            assertEquals(Geomtry.distance(centre, joint), Geomtry.distance(joint, applet.machine.anchors[i].toCoordinate()), 1);
        }
        close(applet);
    }

    /**
     * With three legs, the first joint must have swung away from the point one bar length straight
     * below the anchor (AWT y grows downward) while staying one bar length from the anchor, with
     * consecutive joints one bar length apart.
     */
    @Test public void twoLegDemoSwingsItsLegsAboutTheAnchor() throws Exception {
        TwoLegDemo applet = (TwoLegDemo) AppletViewer.open("TwoLegDemo", "legs=3", "waitFor=10");
        CanvasArea area = applet.frames[0].drawArea;
        TwolegsMachine machine = (TwolegsMachine) area.machine;
        Coordinate anchor = machine.anchors[0].toCoordinate();
        Coordinate hanging = new Coordinate(anchor.x, anchor.y + machine.barLength);
        Thread.sleep(500);
        applet.run = false;
        Thread.sleep(100);
        area.paint(area.getGraphics());
        assertTrue(Geomtry.distance(hanging, machine.joints[0].toCoordinate()) > 1);
        assertEquals(machine.barLength, Geomtry.distance(anchor, machine.joints[0].toCoordinate()), 1);
        for (int i = 0; i < 2; i++)
            assertEquals(machine.barLength, Geomtry.distance(machine.joints[i].toCoordinate(), machine.joints[i + 1].toCoordinate()), 1);
        close(applet);
    }

    @Test public void straightLineDemoKeepsItsOutputOnTheLine() throws Exception {
        // The run flag is cleared at once so that the test, not the animation thread, drives
        // changeFrames for 600 steps.
        StraightLineDemo applet = (StraightLineDemo) AppletViewer.open("StraightLineDemo", "isDemo=0");
        applet.run = false;
        Thread.sleep(100);
        int turns = 0, minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        for (int i = 0; i < 600; i++) {
            int direction = applet.direction;
            applet.changeFrames();
            // A step that flips direction is counted as a turn and left out of the line check.
            if (applet.direction != direction) {
                turns++;
                continue;
            }
            assertEquals(applet.machine.line, applet.machine.outputJoint.y, 1);
            minX = Math.min(minX, applet.machine.outputJoint.x);
            maxX = Math.max(maxX, applet.machine.outputJoint.x);
        }
        assertTrue(turns > 0);
        // Requiring a turn and an x span wider than r shows the output travelled along the line
        // and came back.
        assertTrue(maxX - minX > applet.machine.r);
        close(applet);
    }
}
