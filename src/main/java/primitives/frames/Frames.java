/*
 * Applet base class that sets up labelled drawing areas and drives their animation from one
 * background thread. init builds frameNumber DrawFrame and label pairs from parameters, and a
 * subclass's start calls startThread. run then calls changeFrames on every Frames applet in the
 * page whose run flag is set, sleeping waitFor milliseconds between rounds. Clicking a drawing
 * area toggles run, pausing or resuming that applet.
 */
package primitives.frames;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

abstract public class Frames extends Applet implements Runnable,MouseListener {

    public Label[] labels;
    public DrawFrame[] frames;

    public int frameNumber = 1;
    protected int index;
    protected int waitFor;
    public boolean run = false;

    int ccount;

    /**
     * Static, so it is shared by all Frames applets. Starting a new thread makes any older loop
     * exit at its next check, and stop on any applet nulls it, ending the loop for all of them.
     */
    protected static Thread runner = null;
    public boolean threadSuspended = false;

    protected void startThread() {
        waitFor = getParam("waitFor",60);
        runner = new Thread(this);
        runner.start();};

    
    public void run () {

        Thread current = Thread.currentThread();
        
        while (runner == current ) {
            try {
                for (Enumeration e = getAppletContext().getApplets(); e.hasMoreElements();) {
                    try {
                        Applet applet = (Applet) e.nextElement(); 
                    
                        if ( (applet instanceof Frames) &&
                              ( ((Frames)applet).run) ) 
                            try {
                                ((Frames)applet).changeFrames();} 
                            catch (RuntimeException er) {};
                        }
                    catch (Throwable t) {};
                    };

                // ccount counts slept milliseconds. With waitFor 60 it passes 3000 on the 51st
                // round, which triggers a garbage collection and restarts the count.
                ccount += waitFor;
                if (ccount > 3000) { ccount = 0; System.gc(); }
                Thread.sleep(waitFor);
                } catch (Throwable th) {};
            }
        };
    

    public void init () {
        frameNumber = getParam("frames",1);
        labels = new Label[frameNumber]; frames = new DrawFrame[frameNumber];
        for (int i =0; i< frameNumber; i++) {
            frames[i] = new DrawFrame();
            labels[i] = new Label(""); };
        
        setLayout(new BorderLayout());
        add("Center",new ExPanel(frames)); add("South",new ExPanel(labels));
        validate();
        for (int i=0;i<frameNumber; i++) {
            labels[i].setText(getParameter("label-" + i)); }
        for (int i =0; i< frameNumber; i++) {
            frames[i].drawArea.addMouseListener(this);
        };
    };
    
    protected void changeFrames() {};

    protected int getParam(String name, int def){
        int x;
        try {
          // getParameter returns null for an absent parameter, and parseInt(null) throws
          // NumberFormatException, so missing and malformed values both yield def.
          x = Integer.parseInt(getParameter(name));    
        } catch (NumberFormatException e) {x=def;}
        return x;
    }

     public void start() {
        for (int i=0; i < frames.length; i++) {
            frames[i].drawArea.repaint();
        }
    }

    public void stop () { 
        runner = null;
        run = false;

        for (int i =0; i<frames.length; i++) 
            frames[i].drawArea.freeBuffers();
    };

    public void destroy() {
        for (int i =0; i< frames.length; i++) 
            frames[i].drawArea.removeMouseListener(this);

        removeAll();
        labels = null; frames = null;
        };
        
    public void mouseClicked(MouseEvent e) {
        run = !run;
    };

    public void mousePressed(MouseEvent e) {};
    public void mouseReleased(MouseEvent e) {};
        
    public void mouseEntered(MouseEvent e) {};
        
    public void mouseExited(MouseEvent e) {};
};
