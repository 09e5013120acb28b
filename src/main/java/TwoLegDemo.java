/*
 * Drives a TwolegsMachine each tick. Joint 0 turns steadily by 0.1, and joint 1 swings by
 * -0.4·sin(phase) as phase advances 0.05. When the legs parameter (default 2) exceeds 2, joint 2
 * also turns by 0.2.
 */
import primitives.frames.Frames;
import primitives.machines.TwolegsMachine;

public class TwoLegDemo extends Frames {

    private double phase = Math.PI/2.0;
    private TwolegsMachine machine;
    
    
    public void start() { 
        run = true;
        machine = new TwolegsMachine(frames[0].drawArea.getSize(),getParam("legs",2));
        frames[0].drawArea.setCurrentObject(machine);
        startThread();
        }
        
    public void changeFrames() { 
        if (machine.legs > 2 ) machine.rotateJoint(2,0.2);
        
        machine.rotateJoint(1,-0.4*Math.sin(phase));
        phase += 0.05;
        machine.rotateJoint(0,0.1);
        frames[0].drawArea.repaint();
    	    };
    
    public void stop() {
        super.stop();
        machine = null;
        };
};
