/*
 * Walks a NarmsMachine across the drawing area in straight legs, each running from the current
 * center toward the machine's max point at a random heading and advancing alpha by 0.05 per frame.
 * When a leg ends, the leg index last reported by moveCenterEx is switched, and the heading turns
 * by 45 to 180 degrees.
 */
import primitives.frames.Frames;
import primitives.geomtry.Coordinate;
import primitives.geomtry.Geomtry;
import primitives.machines.NarmsMachine;

public class NarmsAutoPilot extends Frames {
    
                                    
    final double dalpha = 0.05 ;
    double alpha;

    double newAngle;
    Coordinate oldPoint,newPoint;
    NarmsMachine machine;
    
    int strechedLeg = -1;
    
    public void start() { 
        run = true;
        machine = new NarmsMachine(frames[0].drawArea.getSize(),getParam("arms",5),1.3);
        frames[0].drawArea.setCurrentObject(machine);
        
        oldPoint = machine.center.toCoordinate();
        newAngle = Math.random()*Math.PI + Math.PI/2.0;
        newPoint = machine.getMaxPoint(newAngle);
        
        startThread(); }
        
    public void stop() {
        super.stop();
        machine = null;        
        newPoint = null;
        oldPoint = null;
        }
         
    public void changeFrames() { 
        // Interpolates from oldPoint (alpha 0) to newPoint (alpha 1), so alpha 0.5 gives the
        // halfway point. Moving the center by its difference from oneP lands the center on oneP.
        Coordinate oneP = Geomtry.getMidPoint(oldPoint,newPoint,1.0-alpha);
        if (alpha <= 1.05) {
             strechedLeg = 
                machine.moveCenterEx(oneP.x-machine.center.x,oneP.y-machine.center.y);
             alpha += dalpha;
             frames[0].drawArea.repaint();
             return;
        } else {
            alpha = 0;
            if (strechedLeg > -1) {
            machine.switchBend(strechedLeg);
    	    }
    	    oldPoint.move(oneP.x,oneP.y);
            newAngle +=  Math.random()*Math.PI*3.0/4.0 + Math.PI/4.0;
            newPoint = machine.getMaxPoint(newAngle);}
     };
    
};
