/*
 * Animates a StraightLineMachine by sweeping its drive angle back and forth, starting at 5π/8 and
 * moving down by 0.008 radians per tick. A MachineException reverses the sweep, and each crossing
 * of π/2 hands leadership to the other joint once. When isDemo is 1 (the default), the canvas
 * draws this object, which labels the anchor, joint and bar and then delegates to the machine.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import primitives.frames.Frames;
import primitives.geomtry.Geomtry;
import primitives.machines.MachineException;
import primitives.machines.MachineListener;
import primitives.machines.StraightLineMachine;

public class StraightLineDemo extends Frames implements MachineListener {

    int ellapsedTime;
    final double dalpha = 0.008 ;
    int direction;
    double alpha;

    boolean switched;
    
    public StraightLineMachine machine;
    boolean demo;    

    public void init() {
        // super.init creates the frames, so frames[0] exists only after this call. The font is
        // then enlarged by 3 points for the labels.
        super.init();
        Font font = frames[0].drawArea.getFont();
        frames[0].drawArea.setFont(new Font(font.getName(),font.getStyle(),
                         font.getSize()+3));
        }
                    

    public void start() { 
        run = true;
        ellapsedTime = 0; direction = -1;
        
        alpha = Math.PI*5/8;
        switched = false;
        
        demo = (getParam("isDemo",1)==1);
        
        machine = new StraightLineMachine(frames[0].drawArea.getSize(),demo);
    	    machine.switchLeader();
              
        if (demo )
            frames[0].drawArea.setCurrentObject(this);
        else
            frames[0].drawArea.setCurrentObject(machine);
        startThread();  }
        
    
    protected void changeFrames() { 
        try {
            alpha  += dalpha*direction; 
            machine.moveMachine(alpha);
            frames[0].drawArea.repaint(); 
            if ((direction==1) && (alpha > Math.PI/2) && !switched)  {
                switched = true;
                // switchLeader returns the angle to continue from, so alpha is replaced rather
                // than kept. The switched flag stops this branch from firing again until the sweep
                // comes back below π/2.
                alpha = machine.switchLeader(); 
            } else if ((direction==-1) && (alpha < Math.PI/2) && switched) {
                switched = false;
                alpha = machine.switchLeader();
            }
    	    } catch (MachineException e) { alpha -= dalpha*direction; direction *= -1;};
    	    };
    
  
    FontMetrics fm;
    
    static final String lJoint = "<<-- Joint";
    static final String lAnchor  = "<<-- Anchor";
    static final String lBar = "<<-- Rigid Bar";
    
    static final String joint = " Joint ";
    static final String bar = " Rigid Bar ";
    static final String right = "-->>  ";
    
    public void redraw(Graphics g) {
         if (fm == null) fm = g.getFontMetrics();

        if (machine != null) {
            
            g.setColor(Color.red);
            int ascent = fm.getMaxAscent();
            
            int fixAnchor=0;
            // Pushes the anchor label down when the anchor is nearer the top than the font ascent.
            // With ascent 14 and y 5, the label drops by 9 and its baseline sits at 14.
            if (machine.bigCenter.y<ascent) {
                fixAnchor = ascent - machine.bigCenter.y;
            }
            
            g.drawString(lAnchor,machine.bigCenter.x + 20,
                machine.bigCenter.y + fixAnchor );
    
            
            g.setColor(Color.green.darker().darker()); 
            
            // Weight 0.2 on the joint puts the bar label one fifth of the way from the anchor
            // toward the first radial joint.
            Point barLabel = Geomtry.getMidPoint(machine.radialJoints[0].toCoordinate(),
                machine.bigCenter.toCoordinate(),0.2).toPoint();
                 
            if (machine.leaderJoint == 1) {
                g.drawString(lJoint,machine.radialJoints[0].x+10,machine.radialJoints[0].y+5);
                g.setColor(Color.black);
                g.drawString(lBar,barLabel.x+15,barLabel.y);
            } else {
                // Right-aligns the text so it ends at the joint, with the arrow pointing right at
                // it.
                int txtWidth = fm.stringWidth(joint + right);
                g.drawString(joint + right,machine.radialJoints[0].x - txtWidth,
                          machine.radialJoints[0].y+5); 
                g.setColor(Color.black);
                
                txtWidth = fm.stringWidth(bar + right);
               
                g.drawString(bar + right,barLabel.x - txtWidth,barLabel.y);
                };
            
            machine.redraw(g);
            }
        }
    
    public void stop() {
        super.stop();
        machine = null;
        fm = null;
        }
};
