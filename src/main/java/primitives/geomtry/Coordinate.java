/*
 * Mutable point with double coordinates; every constructor goes through move. toPoint rounds each
 * axis with Math.rint, which rounds halves to even, so 2.5 becomes 2 and 3.5 becomes 4.
 */
package primitives.geomtry;

import java.awt.Point;

public class Coordinate {
    public double x,y;
    
    public Coordinate() { move(0.0,0.0); };
    
    public Coordinate(double ax,double ay) { move(ax,ay); };
    
    public Coordinate(Coordinate p) { move(p.x,p.y); };
    
    public Coordinate(Point p) { move(p.x,p.y); };
    
   
    public void move(double ax,double ay) {
        x=ax;y=ay;};
        
    public void move(Coordinate p) {
       x=p.x;y=p.y;};
    
    public void translate(double ax,double ay) {
        move(x+ax,y+ay);};
        
    public ExtPoint toPoint() {
        return new ExtPoint((int)Math.rint(x),(int)Math.rint(y));};
    
};
