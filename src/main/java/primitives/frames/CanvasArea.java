/*
 * Double-buffered canvas that paints a MachineListener: each paint draws into an offscreen image
 * sized to the canvas, then copies it to the screen with one drawImage. update is routed straight
 * to paint, so AWT's default background clear is skipped and frames do not flicker.
 */
package primitives.frames;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import primitives.machines.MachineListener;
import primitives.machines.MachineUpdate;

public class CanvasArea extends Canvas {
   
    Image backBuffer;
    public Graphics backBufferG;
    public MachineListener machine;
    
    public void finalize() throws Throwable {  
        freeBuffers();
       };
      
    void freeBuffers() {
        machine = null;
        if (backBufferG!=null) { backBufferG.dispose(); backBufferG = null; };
        if (backBuffer != null) { 
            backBuffer.flush(); 
            backBuffer = null;
            };
    };
    
    public synchronized void update(Graphics g) {
        paint(g);
    }
        
    public synchronized void paint(Graphics g) {
        
        Dimension d = getSize();
                                    
        // Rebuilt on first paint, after freeBuffers, and whenever the canvas size changes.
        if (backBuffer == null ||
            backBuffer.getWidth(this) != d.width ||
            backBuffer.getHeight(this) != d.height) {
              backBuffer = createImage(d.width,d.height);
              backBufferG = backBuffer.getGraphics();
         };
        backBufferG.setColor(getBackground());
    
        // An object implementing MachineUpdate prepares the background itself; anything else gets
        // the buffer cleared to the background color first.
        if (machine != null && machine instanceof MachineUpdate)
            ((MachineUpdate)machine).update(backBufferG);
        else {
            backBufferG.clearRect(0,0,d.width,d.height);
            backBufferG.setColor(getForeground());
            }
        
        if (machine != null) machine.redraw(backBufferG);         
       
        g.drawImage(backBuffer,0,0,this);
    }
    
   public void setCurrentObject(MachineListener mach) {
        machine = mach;
    };

};
